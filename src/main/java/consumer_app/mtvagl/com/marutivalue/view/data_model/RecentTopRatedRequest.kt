/*
 * Carries one nullable city string as an immutable request value.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class RecentTopRatedRequest (
    val city: String?
)
