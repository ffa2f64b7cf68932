package consumer_app.mtvagl.com.marutivalue.view.data_model

/**
 * Data class for Contact US request
 */
data class ContactUsRequest(val Name: String, //Name
                            val Mobile: String, //Mobile
                            val Message: String,  //Message
                            val verified: Boolean,   //verified
                            val Email: String  // Email

)
