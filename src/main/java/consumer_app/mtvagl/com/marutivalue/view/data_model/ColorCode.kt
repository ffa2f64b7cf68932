/*
 * Wraps a list of filter entries under the single field buckets.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class ColorCode(
        val buckets: List<CommonFilterModel>
)
