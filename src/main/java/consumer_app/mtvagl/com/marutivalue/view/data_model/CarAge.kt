/*
 * Holds an age span whose bounds default to 0 and 35.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarAge(
        val From: Int = 0,
        val To: Int = 35
)
