/*
 * Wraps a single list of CommonFilterModel entries under the name buckets.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class TransmissionTypes(
    val buckets: List<CommonFilterModel>
)
