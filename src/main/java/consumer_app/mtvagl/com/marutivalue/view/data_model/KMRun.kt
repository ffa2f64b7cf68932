/*
 * Holds a nullable Min and Max; omitted arguments default to 1 and 10000000.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class KMRun(
    val Min: Int?=1,
    val Max: Int?=10000000
)
