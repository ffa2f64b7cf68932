/*
 * Holds the code, message, status and image URL returned by a user image update.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class UpdateUserImageResponse( val code: Int,
                                    val message: String,
                                    val status: String,
                                    val imageurl: String
)
