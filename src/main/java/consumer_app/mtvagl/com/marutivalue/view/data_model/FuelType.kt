/*
 * Wraps a list of CommonFilterModel buckets; FilterAggregations holds one in its FuelTypes field.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class FuelType(
    val buckets: List<CommonFilterModel>
)
