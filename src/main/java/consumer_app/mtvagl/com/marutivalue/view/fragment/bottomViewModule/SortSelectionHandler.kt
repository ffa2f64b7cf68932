/*
 * On the compare screen only a compare-sort event is tracked. Elsewhere three analytics events are
 * sent, one using keys looked up by position in the view model's sorting options. In every case
 * the listing state is then reset and reloaded, and the sheet is closed last.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog.BottomSheetCarListSorting
import timber.log.Timber

/**
 * Handles a sort option picked in the sorting bottom sheet: tracks it,
 * resets the loaded list and reloads it with the new sort key.
 */
internal class SortSelectionHandler(
    private val fragment: CarSearchListingFragment,
    private val sorting: BottomSheetCarListSorting
) : (String, Int) -> Unit {
    override fun invoke(key: String, position: Int) {
        if (fragment.listingType == "compare_carScreen") {
            fragment.tracking.trackEvent(
                key,
                "TRV-Compare-Sort",
                "Click_CompareButton"
            )
        } else {
            val map_event = HashMap<String, String>()
            map_event["SORT_SELECTED"] = key
            fragment.applicationController.logEventWithParams(
                sorting.requireActivity(),
                "6",
                "Search_SortByIcon",
                "True Value | Home | Car Search Result",
                map_event
            )

            fragment.tracking
                .trackEvent(key, "TRV-Listing-Sort", "Listing_SortByIcon")

            // Position must be a valid index into sortingOptions, or this lookup throws.
            fragment.applicationController.trackEvent(
                sorting.requireActivity(),
                fragment.carSearchViewModel.sortingOptions[position].SortingGAKey,
                fragment.carSearchViewModel.sortingOptions[position].SortingGAKeyValue,
                "Buy|Search Result Page | Listing page",
                159L
            )
        }
        fragment.pageCount = 0
        // Clears the existing list in place, or creates an empty one when it is null.
        fragment.carDetails?.clear() ?: run { fragment.carDetails = ArrayList() }
        fragment.scrollToTop = true
        fragment.sortEnabled = true
        fragment.sortingFilter = key
        // Timber.tag applies only to the next log call, so the message below is logged under
        // "TLOC".
        Timber.tag("TLOC")
        Timber.d("CarSearchListingFragment Sorting Menu")
        // Called after the resets above, so pageCount reads 0 and sortingFilter holds the new key
        // by this point.
        fragment.requestCarListingData()
        // The sheet closes only after the reload has been requested.
        sorting.dismiss()

    }
}
