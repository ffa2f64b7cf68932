/*
 * Carries the fields of one car listing as plain values; overallRating is the only var, so it
 * alone can be reassigned after the object is built.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

/**
 * Only images is nullable, so readers must handle null before iterating it; price is a String
 * while emi is a Double, so price must be parsed before any arithmetic.
 */
data class CarSearchDetailSource(
        val carAge: Int,
        val carType : String,
        val colorCode: String,
        val createdDate: String,
        val dealerAddress: String,
        val dealerCity: String,
        val dealerCode: String,
        val dealerName: String,
        val dealerState: String,
        val emi: Double,
        val fuelType: String,
        val frameRating: String,
        val mfYear: Int,
        val model: String,
        val name: String,
        val numberOfOwner: Int,
        val parent: String,
        val price: String,
        val priceLabel: String,
        val registrationNumber: String,
        val transmissionType: String,
        val trvCertified: Boolean,
        val variant: String,
        val warrantyTime: String,
        val detailUrl: String,
        val zone: String,
        var overallRating: Int,
        val kmRun: Int,
        val buyingNumber: String,
        val current_stage: String,
        val images: List<String>?
)
