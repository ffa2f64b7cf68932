/*
 * Booking history reply: code, message and status wrapping a BookingHistoryData list.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class BookingHistoryResponse(
						val code: Int,
						val message: String,
						val data: List<BookingHistoryData>,
						val status: String
)
