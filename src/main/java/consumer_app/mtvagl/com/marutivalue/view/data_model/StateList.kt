/*
 * Response with code, message, status and a mutable state list that defaults to empty.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class StateList (
        val code:Int,
        val message:String,
        val status:String,

        var data: MutableList<StateInfo> = arrayListOf())
