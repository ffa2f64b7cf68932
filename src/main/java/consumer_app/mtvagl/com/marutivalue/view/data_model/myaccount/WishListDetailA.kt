/*
 * Holds a fuller wishlisted-car record that adds dealer name, address, city and state, colour,
 * buying number and a detail URL.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

/**
 * Unlike WishListDetail, introductionDate here is a Long, not a String, so the two types cannot
 * share that value without a conversion.
 */
data class WishListDetailA (
    val randomId: String,
    val buyingNumber: String,
    val colorCode: String,
    val dealerAddress: String,
    val dealerCity: String,
    val dealerName: String,
    val dealerState: String,
    val fuelType: String,
    val model: String,
    val introductionDate: Long,
    val detailUrl: String,
    val carType: String,
    val price: String,
    val mfYear: String,
    val kmRun: String,
    val images: List<String>
)
