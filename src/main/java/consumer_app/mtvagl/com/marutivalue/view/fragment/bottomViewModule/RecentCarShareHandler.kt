/*
 * Only records a share analytics event tagged with the car name; no sharing happens here.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

class RecentCarShareHandler(
    private val fragment: BottomHomeScreenFragment
) : (String) -> Unit {

    override fun invoke(carName: String) {
        fragment.tracking.logEvent(
            "Popular Cars-$carName-share",
            "DHB-Home-Popular Cars ",
            "Home_PopularCars_CarDetail")
    }
}
