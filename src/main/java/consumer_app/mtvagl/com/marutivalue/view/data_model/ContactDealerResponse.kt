package consumer_app.mtvagl.com.marutivalue.view.data_model

//---------------------Contact Dealer Response----------------
data class ContactDealerResponse(val code: Int, val message: String, val status: String)
