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
    var imageUrl: String
        @JvmName("imageUrlAlias") get() = ImageUrl
        @JvmName("imageUrlAlias") set(value) { ImageUrl = value }
    val name: String @JvmName("nameAlias") get() = getName()
    val address: String @JvmName("addressAlias") get() = Address
    val pinCode: String @JvmName("pinCodeAlias") get() = PinCode
    val city: String @JvmName("cityAlias") get() = City
    val state: String @JvmName("stateAlias") get() = State

    fun getName(): String
    {
        return if (UserName.hasValue()) UserName
        else if (DisplayName.hasValue()) DisplayName
        else ""
    }
}
