/*
 * Pairs a text title with an integer value as one immutable record.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class Certification (val title:String,val value:Int)
