/*
 * Holds one car entry: an id, nullable source details, changeable wishlist and compare flags,
 * count strings and integer type codes.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarDetailList(val _id:String?,
						 val _source: CarSearchDetailSource?,
						 var wishlist: Boolean,
						 var _compared: Boolean = false,
						 var totalCount: String? = "",
						 var btdCount : String? = "",
						 var type : Int = 0,
						 val subType: Int = 0)
