/*
 * Gathers the dealer, pricing, usage, image and location fields for one car into a single record;
 * every field is fixed except overallRating, which can be reassigned.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import java.util.ArrayList

/**
 * price and kmRun may be null while mfYear and introductionDate may not; images is a
 * java.util.ArrayList, so its contents can still change although the reference is val.
 */
data class CarDetailScreenData(
    val randomId: String,
    val buyingNumber: String,
    val colorCode: String,
    val dealerAddress: String,
    val dealerCity: String,
    val dealerName: String,
    val dealerState: String,
    val dealerPhone: String,
    val fuelType: String,
    val carType: String,
    val price: Long?,
    val mfYear: Long,
    val kmRun: Long?,
    val introductionDate: Long,
    val warrantyTime: String,
    val transmissionType: String,
    val numberOfOwner: Int,
    val images: ArrayList<String>,
    var overallRating: Int,
    val trvCertified: Boolean,
    val model: String,
    val variant: String,
    val detailUrl: String,
    val current_stage: String,
    val location: CarDetailLocation?
)
