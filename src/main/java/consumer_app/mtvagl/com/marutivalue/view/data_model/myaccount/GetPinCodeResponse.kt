/*
 * Pincode reply with code, message and status around a list of PinCodeCityList entries.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class GetPinCodeResponse(
						val code: Int,
						val message: String,
						val status: String,
						val data: List<PinCodeCityList>
						)
