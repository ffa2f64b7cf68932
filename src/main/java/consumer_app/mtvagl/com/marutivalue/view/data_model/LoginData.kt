package consumer_app.mtvagl.com.marutivalue.view.data_model

import consumer_app.mtvagl.com.marutivalue.hasValue

data class LoginData(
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
    var ImageUrl: String,
)
{
    /**
     * Prefers UserName, falls back to DisplayName when UserName lacks a value, else returns an
     * empty string.
     */
    // The fields under the names the screens read them by.
    val mobileNumber: String @JvmName("mobileNumberAlias") get() = MobileNumber
    val emailId: String @JvmName("emailIdAlias") get() = EmailId
    val imageUrl: String @JvmName("imageUrlAlias") get() = ImageUrl

    fun getName(): String
    {
        return if (UserName.hasValue()) UserName
        else if (DisplayName.hasValue()) DisplayName
        else ""
    }
}
