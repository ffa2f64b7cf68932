/*
 * Records analytics when a listed car is shared. Only the home car-list screen logs a params
 * event, whose label depends on the buy-car flag, plus a tracking event. Every call ends with a
 * listing share event.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

/** Tracks the sharing of a listed car. */
internal class ShareHandler(
    private val fragment: CarSearchListingFragment
) : (String, String, String) -> Unit {
    override fun invoke(name: String, variant: String, price: String) {
        val eventParams = HashMap<String, String>()
        // For example, name "Swift" and variant "VXi" give "Swift VXi"; the price is stored
        // unchanged.
        eventParams["CAR_SHARE"] = "$name $variant"
        eventParams["CAR_PRICE"] = price

        // Both conditions must hold; other listing types or screens get only the final event.
        if (fragment.listingType == "CarListScreen" && fragment.screenType == "home"
        ) {
            if (fragment.buyCarHomeScreen == "buyCarHomeScreen") {
                fragment.applicationController.logEventWithParams(
                    fragment.requireActivity(),
                    "19",
                    "Search_Share",
                    "True Value | Buy Car",
                    eventParams
                )
            } else {
                fragment.applicationController.logEventWithParams(
                    fragment.requireActivity(),
                    "19",
                    "Search_Share",
                    "True Value | Home | Car Search Result",
                    eventParams
                )
            }

            fragment.applicationController.trackEvent(
                fragment.requireActivity(),
                "Buy_Share",
                "ShareClick_Nav",
                "Buy|Search Result Page | Listing page",
                157L
            )
        }

        // Sent for every share, whatever the screen.
        fragment.tracking.trackEvent(
            "$name-share",
            "TRV-Listing",
            "Listing_Share"
        )
    }
}
