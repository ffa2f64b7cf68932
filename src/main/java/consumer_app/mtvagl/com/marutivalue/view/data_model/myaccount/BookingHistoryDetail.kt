/*
 * Holds the car fields for one booking history entry; every field is a String or a list of
 * strings.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class BookingHistoryDetail(
    val images: List<String>,
    val carType: String,
    val model: String,
    val price: String,
    val name: String,
    val mfYear: String,
    val fuelType: String,
    val introductionDate: String,
    val kmRun: String
)
