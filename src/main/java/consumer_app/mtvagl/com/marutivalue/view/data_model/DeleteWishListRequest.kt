/*
 * Carries a car id and mobile number, either of which may be null.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class DeleteWishListRequest(

	val car_id: String?,

	val mobile: String?
)
