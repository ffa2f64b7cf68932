/*
 * Carries a single SocialId string, which may be null when constructed.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class GetSocialInputRequest( val SocialId: String?)
