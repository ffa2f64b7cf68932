/*
 * Holds contact details and a car id, plus a verified flag, p_buy_id and source_type.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

/**
 * CarId comes before Email here, unlike ContactDealerOTPRequest, so positional arguments must
 * follow this order.
 */
data class ContactDealerRequest(
        val Name: String,
        val Mobile: String,
        val CarId: String,
        val Email: String,
        val verified: Boolean,
        val p_buy_id: String,
        val source_type: String
)
