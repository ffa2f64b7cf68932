/*
 * Holds one mutable cityname string that may be left out when constructing.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CityInfoOutLookLocator (
    var cityname : String ="")
