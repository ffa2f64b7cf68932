/*
 * Carries a code, message and status alongside a mutable list of CityInfo entries.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CityList (   val code: Int,
                        val message: String,
                        val status: String,
                        var data: MutableList<CityInfo> = arrayListOf() )
