/*
 * Pairs a BookingHistoryDetail under _source with its _id.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class BookingHistoryData(
    val _id: String,
    val _source: BookingHistoryDetail
)
