/*
 * Pairs a duration string with a CarOwnerListAdapter; toString prints both fields.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import adapter.CarOwnerListAdapter

data class Direction(
    val duration: String,
    val lines: CarOwnerListAdapter

) {
    override fun toString(): String {
        return "Direction(duration=$duration, lines=$lines)"
    }
}
