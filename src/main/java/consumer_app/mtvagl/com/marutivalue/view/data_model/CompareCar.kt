/*
 * Pairs a title with a value, both as non-null strings.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CompareCar(
        val title: String,
        val value: String
)
