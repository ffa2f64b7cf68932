/*
 * One entry in a pincode reply, all non-null Strings: Name, BranchType and DeliveryStatus, then
 * Circle through Country, and the Pincode.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class PinCodeCityList(
						val Name: String,
						val BranchType: String,
						val DeliveryStatus: String,
						val Circle: String,
						val District: String,
						val Division: String,
						val Region: String,
						val Block: String,
						val State: String,
						val Country: String,
						val Pincode: String
						)
