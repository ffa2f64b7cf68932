/*
 * Takes freshly received FilterAggregations and resets the shared search view model's filters with
 * them. It then has the owning ApplyCarFilterFragment rebuild its filters and leaves the Range
 * list as the only filter panel shown. The handler is a function object, so it can be passed
 * wherever a (FilterAggregations) -> Unit callback is expected.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.hideViews
import consumer_app.mtvagl.com.marutivalue.showViews
import consumer_app.mtvagl.com.marutivalue.view.data_model.FilterAggregations

class FilterAggregationsHandler(private val fragment: ApplyCarFilterFragment) : (FilterAggregations) -> Unit {

    override fun invoke(p1: FilterAggregations) {
        var defaultPosition = ApplyCarFilterFragment.defaultPosition
        // The view model is reset with the new aggregations before the fragment's initFilters is
        // called.
        fragment.searchViewModel.resetFilters(p1)

        fragment.initFilters()

        // Both visibility steps run only while the fragment has a context: rvRange is shown and
        // the other nine filter lists are hidden.
        fragment.context?.let {
            it.showViews(fragment.view?.findViewById(R.id.rvRange))
        }

        fragment.context?.let {
            it.hideViews(fragment.view?.findViewById(R.id.rvBudget),
                fragment.view?.findViewById(R.id.rvBodyType),
                fragment.view?.findViewById(R.id.rvBrandListView),
                fragment.view?.findViewById(R.id.rvCarAge),
                fragment.view?.findViewById(R.id.rvCarOwner),
                fragment.view?.findViewById(R.id.rvKilometer),
                fragment.view?.findViewById(R.id.rvFuelType),
                fragment.view?.findViewById(R.id.rvColor),
                fragment.view?.findViewById(R.id.rvTransmission)
            )
        }
    }

}
