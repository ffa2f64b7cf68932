/*
 * Pairs an integer took value with one CarAggreation aggregations object.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarModelData (
    val took: Int,
    val aggregations: CarAggreation
)
