/*
 * Carries a car id and a mobile number, both nullable, as one request.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class AddWishListRequest (val car_id: String?, val mobile: String?)
