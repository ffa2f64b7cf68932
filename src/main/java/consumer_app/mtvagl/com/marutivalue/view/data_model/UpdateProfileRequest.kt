/*
 * Bundles nine String profile values, including PinCode and SocialType, under capitalised property
 * names; none is nullable.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class UpdateProfileRequest(
    val Address: String,
    val City: String,
    val DisplayName: String,
    val EmailAddress: String,
    val MobileNumber: String,
    val Name: String,
    val PinCode: String,
    val State: String,
    val SocialType : String
)
