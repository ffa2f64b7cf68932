/*
 * Holds a car search result: an integer took count, with hits and aggregations that may be null.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarListData(
        val took: Int,
        val hits: CarSearchDetail?,
        val aggregations: FilterAggregations?
)
