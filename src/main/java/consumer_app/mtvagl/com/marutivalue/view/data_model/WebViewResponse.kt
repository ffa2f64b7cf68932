/*
 * Holds six strings, one per information page such as about-us or FAQ.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class WebViewResponse (val aboutUs:String,val faq:String,val carrer:String,val privacyPolicy:String,
                            val termOfUse:String,val customerQuery:String)
