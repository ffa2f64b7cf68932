/*
 * Groups a LoginData record with its OnlineBookedHistory list and AccountWishlist list into one
 * value.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData

data class UseData(
        val OnlineBookedHistory: List<OnlineBookedHistory>,
        val wishlist: List<AccountWishlist>,
        val userData: LoginData
)
