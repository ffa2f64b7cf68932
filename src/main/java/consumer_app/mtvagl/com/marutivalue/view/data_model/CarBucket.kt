/*
 * Holds a bucket key with its doc_count, stored as a string.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarBucket (val key: String,val doc_count: String)
