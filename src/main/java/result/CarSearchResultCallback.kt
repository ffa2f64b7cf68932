package result

import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant
import consumer_app.mtvagl.com.marutivalue.view.data_model.ApplyCarFilterResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailList
import consumer_app.mtvagl.com.marutivalue.view.view_model.CarSearchListViewModel
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import io.reactivex.functions.Consumer
import org.koin.java.KoinJavaComponent

/**
 * Routes one car search page by its code. Codes 1 to 5 are the result kinds the listing shows
 * (1 the cars asked for; 2 to 5 other cars offered when none match, taken from viewsimilardata
 * when the server sends it): onResult(code, total count, test drives booked, cars, city range).
 * The page's filter aggregations are kept on the view model (and in preferences) for the filter
 * screen. Code 101 hides the loader and goes to onAlert, any other code to onFailure.
 */
class CarSearchResultCallback(
    private val viewModel: CarSearchListViewModel,
    private val onResult: (Int, String?, Int?, List<CarDetailList>, Int?) -> Unit,
    private val onFailure: (String?) -> Unit,
    private val onAlert: (String) -> Unit
) : Consumer<ApplyCarFilterResponse> {

    override fun accept(response: ApplyCarFilterResponse) {
        when (response.code) {
            in 1..5 -> {
                val page = if (response.code == 1) response.data else response.viewsimilardata ?: response.data
                response.data?.aggregations?.let {
                    viewModel.filterAggregations = it
                    KoinJavaComponent.get<ApplicationPreference>(ApplicationPreference::class.java).saveFilterAggregation(it)
                }
                val hits = page?.hits
                onResult(response.code, hits?.total?.toLong()?.toString(), response.btdCount, hits?.hits ?: emptyList(), response.currentCityRange)
            }
            ApplicationConstant.ERROR_CODE -> {
                viewModel.onFilterResult(false, "")
                onAlert(response.message ?: "")
            }
            else -> onFailure(response.message)
        }
    }
}
