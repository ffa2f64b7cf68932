/*
 * Holds the list of ModelBucket entries read from a buckets field.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class Models(
    val buckets: List<ModelBucket>
)
