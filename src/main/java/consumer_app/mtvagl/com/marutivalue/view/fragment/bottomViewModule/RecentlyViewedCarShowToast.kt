/*
 * Shows each received message as a toast through the fragment's context, and does nothing if the
 * fragment currently has no context.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import consumer_app.mtvagl.com.marutivalue.showToast

class RecentlyViewedCarShowToast(private val fragment: BottomHomeScreenFragment) : Function1<String, Unit> {
    override fun invoke(message: String) {
        fragment.context?.showToast(message)
    }
}
