/*
 * Holds one bucket: a key, its doc_count and nested models.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class BrandModelBucket(
        val key: String,
        val doc_count: Int,
        val models: Models
)
