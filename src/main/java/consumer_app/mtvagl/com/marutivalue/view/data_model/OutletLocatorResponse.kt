/*
 * Holds an integer code, a message and a LocatorResult payload.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class OutletLocatorResponse(val code: Int, val message: String, val data: LocatorResult)
