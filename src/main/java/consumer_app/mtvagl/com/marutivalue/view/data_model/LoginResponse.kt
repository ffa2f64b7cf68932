/*
 * Holds a login reply of code, message, status and LoginData, each nullable.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class LoginResponse(
    val code: String?,
    val message: String?,
    val status: String?,
    val data: LoginData?
)
