/*
 * Holds a single state name, one entry of a state list.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class StateInfo (
        val statename:String
)
