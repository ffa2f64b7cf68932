/*
 * Holds a user's profile as eleven non-null String values, covering names, postal address, social
 * type, mobile, email, id and image URL.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class UserProfileData (
        val UserName: String,
        val DisplayName: String,
        val Address: String,
        val City: String,
        val State: String,
        val PinCode: String,
        val SocialType: String,
        val MobileNumber: String,
        val EmailId: String,
        val UserId: String,
        val ImageUrl: String
)
