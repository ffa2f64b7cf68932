/*
 * Holds a response's code, message, status and list of WishListData entries.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class WishListForMyProfileResponse(

    val code: Int,
    val message: String,
    val data: List<WishListData>,
    val status: String
)
