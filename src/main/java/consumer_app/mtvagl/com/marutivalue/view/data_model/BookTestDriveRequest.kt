/*
 * Groups the test-drive booking fields, with a verified flag and p_buy_id where the OTP request
 * has an OTP.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class BookTestDriveRequest(
        val Name:String,
        val Mobile:String,
        val CarId:String,
        val Email:String,
        val verified:Boolean,
        val p_buy_id:String,
        val source_type:String)
