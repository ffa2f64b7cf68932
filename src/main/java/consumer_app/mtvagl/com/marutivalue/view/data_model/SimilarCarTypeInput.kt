/*
 * Query inputs for similar cars: car type, dealer city, car id and an integer budget range.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class SimilarCarTypeInput(
        val car_type: String,
        val dealerCity: String,
        val carID: String,
        val budgetmin: Int,
        val budgetmax: Int
        )
