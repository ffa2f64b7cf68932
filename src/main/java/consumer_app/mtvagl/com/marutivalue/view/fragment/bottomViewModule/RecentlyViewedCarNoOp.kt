/*
 * Message handler that ignores the message it receives and does nothing.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

object RecentlyViewedCarNoOp : Function1<String, Unit> {
    override fun invoke(message: String) = Unit
}
