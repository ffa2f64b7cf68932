/*
 * Wraps the list of DealerList entries held in its result field.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class LocatorResult(
    val result: List<DealerList>,
)
