/*
 * Holds car, dealer and listing fields for one booking history entry; every field except
 * introductionDate is a String or a list of strings.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class BookingHistoryDetailA(
    val randomId: String,
    val buyingNumber: String,
    val colorCode: String,
    val dealerAddress: String,
    val dealerCity: String,
    val dealerName: String,
    val dealerState: String,
    val fuelType: String,
    val carType: String,
    val price: String,
    val mfYear: String,
    val introductionDate: Long,
    val model: String,
    val detailUrl: String,
    val kmRun: String,
    val images: List<String>
)
