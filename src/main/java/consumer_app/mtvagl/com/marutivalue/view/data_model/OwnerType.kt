/*
 * Wraps a list of CommonFilterModel buckets as one immutable value.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class OwnerType(
    val buckets: List<CommonFilterModel>
)
