/*
 * Holds the CityDealerList entries together with a separate DealerLabel string.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney

data class ResultDealer(val result : List<CityDealerList>,val DealerLabel : String)
