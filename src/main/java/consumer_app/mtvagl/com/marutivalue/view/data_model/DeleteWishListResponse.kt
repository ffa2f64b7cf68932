/*
 * Holds an integer code with message, data and status strings, none nullable.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class DeleteWishListResponse(

	val code: Int,

	val message: String,

	val data: String,

	val status: String
)
