/*
 * Carries a profile-update reply's code, message, status and updated user record.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class UpdateProfileResponse(val code:Int, val message:String, val status:String, val data: UserUpdatedData)
