/*
 * Pairs a kilometre-count string with a mutable flag marking whether it is selected.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class NumberOfKmResponse(var selected: Boolean, val numberOfKm: String) {
}
