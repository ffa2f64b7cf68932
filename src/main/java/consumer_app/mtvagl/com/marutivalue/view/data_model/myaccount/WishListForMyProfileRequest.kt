/*
 * Wraps a single mobile String, the only field of this request.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class WishListForMyProfileRequest (
    val mobile: String
)
