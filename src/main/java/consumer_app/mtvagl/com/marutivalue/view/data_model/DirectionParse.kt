/*
 * Holds a duration string and a route as nested lists of string-keyed maps; toString prints both.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class DirectionParse(
    val duration: String,
    val route: List<List<HashMap<String, String>>>

) {
    override fun toString(): String {
        return "DirectionParse(duration=$duration, route=$route)"
    }
}
