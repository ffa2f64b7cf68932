/*
 * Holds one listed car's details; price, year, kilometres and colour stay Strings, so any
 * arithmetic or sorting needs parsing first.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class TopRatedCarDetail(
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
    val kmRun: String,
    val model: String,
    val detailUrl: String,
    val images: List<String>
)
