/*
 * Holds the one vehicle registration number that a registration request sends.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney

data class VehicleRegistrationRequest(

	val regNumber: String
)
