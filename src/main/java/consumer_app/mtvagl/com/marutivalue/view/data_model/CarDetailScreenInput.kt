/*
 * Wraps a single car_id string, which may be null.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarDetailScreenInput(
    val car_id: String?
)
