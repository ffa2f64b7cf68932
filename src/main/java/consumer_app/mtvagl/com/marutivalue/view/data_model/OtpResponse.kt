/*
 * Holds a response's code, message and status strings plus its LoginData payload.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class OtpResponse(val code: String, val message: String, val status: String, val data: LoginData)
