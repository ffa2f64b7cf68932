/*
 * Unlike UpdateUserImageResponse, this declares message, status and imageurl nullable.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class UploadImageResponse(
    val code: Int,
    val message: String?,
    val status: String?,
    val imageurl: String?
)
