/*
 * Pairs an integer range with a mutable selection flag.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class DealerRange(
    var range: Int,
    var isSelected: Boolean
)
