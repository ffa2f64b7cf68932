/*
 * Wraps dealer results from ResultDealer with a numeric code, message and status.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney

data class GetCarDealerResponse(val code : Int,val message : String,val data : ResultDealer,val status : String)
