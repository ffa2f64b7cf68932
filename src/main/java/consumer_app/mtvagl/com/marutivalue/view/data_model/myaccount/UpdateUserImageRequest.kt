/*
 * Request that pairs an image String with the Mobile and SocialType values.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class UpdateUserImageRequest(
    val image: String,
    val Mobile:String,
    val SocialType:String
)
