/*
 * Carries the profile fields for an update request; every field, including PinCode and
 * MobileNumber, is a non-null String.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class UpdateUserProfileRequest(
        val Address: String,
        val City: String,
        val DisplayName: String,
        val EmailAddress: String,
        val MobileNumber: String,
        val Name: String,
        val PinCode: String,
        val State: String,
        val SocialType: String
)
