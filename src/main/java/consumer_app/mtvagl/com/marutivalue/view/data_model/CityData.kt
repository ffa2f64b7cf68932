/*
 * Wraps a read-only list of CityListName entries in a single data holder.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CityData (  val cityList: List<CityListName>)
