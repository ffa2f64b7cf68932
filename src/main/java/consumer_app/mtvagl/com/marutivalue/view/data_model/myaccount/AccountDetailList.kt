/*
 * Holds an id and a display name for one account detail entry.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount

data class AccountDetailList(
    val id: String,
    val accountDetailName: String
)
