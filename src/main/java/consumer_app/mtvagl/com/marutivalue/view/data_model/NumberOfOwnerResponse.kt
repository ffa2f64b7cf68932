/*
 * Pairs an owner-count string with a mutable flag marking whether it is selected.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class NumberOfOwnerResponse(var selected: Boolean,val numberOfOwner:String) {
}
