/*
 * Sign-in payload where name and email may be null but the mobile number may not.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class SocialInputRequest (
       val Name:String?,
       val MobileNumber:String,
       val EmailAddress:String?)
