/*
 * A string callback that discards its message; RecentlyViewedClick hands it to CarListAdapter as
 * one of its callbacks.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

internal object RecentCarIgnore : Function1<String, Unit> {

    override fun invoke(message: String) {
    }
}
