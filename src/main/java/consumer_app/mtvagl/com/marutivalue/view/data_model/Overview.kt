/*
 * Holds three display strings (an image reference, a title and a value) as one immutable record.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class Overview(
    val image: String,
    val title: String,
    val value: String
)
