/*
 * Pairs an integer id with a car model name string.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarModelDetails (
    val id: Int,
    val carModel: String
)
