/*
 * Holds CarBucket entries alongside an integer document-count error upper bound.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarModel (
    val doc_count_error_upper_bound: Int,
    val buckets: MutableList<CarBucket>
)
