/*
 * Pairs a ColorCodes string with a CarModel held in Car_Models.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarAggreation(val ColorCodes: String, val Car_Models: CarModel)
