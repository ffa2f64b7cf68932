/*
 * Carries a single mobile number string in a field named Mobile.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class LoginInputRequest(
    val Mobile: String
)
