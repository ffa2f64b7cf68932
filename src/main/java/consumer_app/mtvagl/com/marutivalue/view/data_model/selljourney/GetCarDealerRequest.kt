/*
 * Carries a single city name as the dealer lookup request body.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney

data class GetCarDealerRequest(val CITY_NAME : String)
