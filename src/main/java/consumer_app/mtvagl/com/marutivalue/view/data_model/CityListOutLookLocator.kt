/*
 * Carries a code, message and status with a mutable list of CityInfoOutLookLocator entries, empty
 * by default.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CityListOutLookLocator (   val code: Int,
                        val message: String,
                        val status: String,
                        var data:  MutableList<CityInfoOutLookLocator> = arrayListOf() )
