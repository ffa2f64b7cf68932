package consumer_app.mtvagl.com.marutivalue.view.data_model

/**
 * Data structure for an address component
 */
data class AddressComponent (
    var long_name:String = "",
    var short_name:String = "",
    var types:List<String> = arrayListOf()
)
