/*
 * A booking history request that carries only a mobile string.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class BookingHistoryRequest(
    val mobile: String
)
