/*
 * Holds the criteria for one filtered car listing request: lists of chosen car age, budget and
 * kilometre ranges, models, variants, fuel, colour, transmission, owners and cities, plus paging,
 * sorting and an optional current location.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

/**
 * Every property is a nullable var with a default, so ApplyCarFilterInput() builds with no
 * arguments; most lists start null, but dealerCode starts as an empty list, pageNumber at 0 and
 * CarCityRange at 1.
 */
data class ApplyCarFilterInput (
    var carAge: List<CarAge>?=null,
    var budgetRange: List<BudgetRange>? = null,
    var kilometers: List<KMRun>?=null,
    var pageNumber: Int? = 0,
    var dealerCode: List<String>? = ArrayList(),
    var sortingFilter: String? ="",
    var category: String? = "",
    var modeltype: List<String>? = null,
    var varientType: List<String>? = null,
    var certifiedCars: List<Boolean>? = null,
    var CarCityRange:Int ?= 1,
    var carBodyType: List<String>?=null,
    var ownertype:List<Int>?=null,
    var fuelType:List<String>?=null,
    var CarColor:List<String>?=null,
    var transmissionType:List<String>?=null,
    var listingCity:List<String>?=null,
    var location: CurrentCityLocation?=null,
    var dealerCity:List<String>?=null,
    var bookedCars: List<String>? = null
)
