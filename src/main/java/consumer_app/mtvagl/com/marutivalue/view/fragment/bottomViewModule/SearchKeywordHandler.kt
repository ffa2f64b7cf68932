package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

/** Stores a new search query and resets paging, sort and filter state. */
internal class SearchKeywordHandler(
    private val fragment: CarSearchListingFragment
) : (String?) -> Unit {
    override fun invoke(query: String?) {
        // A null query leaves all state unchanged. A new query clears the sort, price range and
        // filters and restarts at page 0.
        query?.let {
            fragment.searchedCarName = it
            fragment.sortingFilter = ""
            fragment.pageCount = 0
            fragment.carSearchViewModel.budgetList = null
            fragment.carSearchViewModel.isFilterApplied = false
            fragment.carSearchViewModel.isSortApplied = false
        }
    }
}
