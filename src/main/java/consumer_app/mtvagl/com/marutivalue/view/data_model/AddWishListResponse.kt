/*
 * Holds a reply's numeric code, message, string data and status text.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class AddWishListResponse(val code: Int, val message: String, val data: String, val status: String)
