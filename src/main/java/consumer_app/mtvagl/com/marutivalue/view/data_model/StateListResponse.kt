/*
 * Wraps only a string id for a state list response.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class StateListResponse (val id: String)
