/*
 * Holds a profile update result: a numeric code, message and status, plus a LoginData record that
 * is declared non-null.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData

data class UpdateUserProfileResponse(val code: Int,
                                     val message: String,
                                     val status: String,
                                     val data: LoginData)
