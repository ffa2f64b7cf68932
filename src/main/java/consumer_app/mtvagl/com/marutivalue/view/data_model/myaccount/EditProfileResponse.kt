/*
 * Profile edit reply that pairs code, message and status with one UseData.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class EditProfileResponse(
						val code:Int,
						val message:String,
						val status:String,
						val data: UseData
						)
