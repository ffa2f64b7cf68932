/*
 * Holds a filter result: a required car list, plus an optional similar-car list, status, city
 * range and count.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class ApplyCarFilterResponse(
    val code: Int,
    val message: String?,
    val data: CarListData,
    val currentCityRange : Int?,
    val viewsimilardata:CarListData?,
    val status: String?,
    val btdCount :Int?
)
