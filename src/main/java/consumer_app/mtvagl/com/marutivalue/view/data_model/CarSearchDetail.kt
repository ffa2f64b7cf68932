/*
 * Pairs a Double total with the list of CarDetailList hits.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarSearchDetail
(
        val total: Double,
        val hits : List<CarDetailList>
)
