/*
 * Holds the numeric code, message and status returned for a booking request.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class BookTestDriveResponse (
        val code:Int,
        val message:String,
        val status:String)
