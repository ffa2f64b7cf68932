/*
 * Request that carries a single pincode, held as a String.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class GetPinCodeRequest(
    val pincode: String
)
