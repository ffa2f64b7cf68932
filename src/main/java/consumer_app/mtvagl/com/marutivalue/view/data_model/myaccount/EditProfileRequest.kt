/*
 * Profile edit request in which MobileNumber may be null but SocialType may not.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class EditProfileRequest(val MobileNumber: String?,
                              val SocialType: String)
