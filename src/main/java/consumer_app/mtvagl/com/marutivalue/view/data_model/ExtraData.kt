/*
 * Groups certification, compare-car and overview lists; none is nullable, though each may be
 * empty.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class ExtraData(

	val certification: List<Certification>,

	val comparecars: List<CompareCar>,

	val overview: List<Overview>
)
