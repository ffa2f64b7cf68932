/*
 * Pairs an image string with the Mobile and SocialType values.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class UploadImageRequest(val image: String,
                              val Mobile: String,
                              val SocialType: String)
