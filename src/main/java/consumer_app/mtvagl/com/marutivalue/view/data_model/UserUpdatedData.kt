/*
 * Holds the updated user profile returned inside UpdateProfileResponse; all eleven fields are
 * non-null Strings, including PinCode and MobileNumber.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class UserUpdatedData(val UserName:String, val DisplayName:String, val Address:String, val City:String,
                           val State:String, val PinCode:String, val SocialType:String, val MobileNumber:String,
                           val EmailId:String, val UserId:String, val ImageUrl:String)
