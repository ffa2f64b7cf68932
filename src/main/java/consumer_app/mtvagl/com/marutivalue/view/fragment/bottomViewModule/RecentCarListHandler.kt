/*
 * Handles a tap on a recent car by asking the fragment's viewModel for that car's details by its
 * id. Success goes to the detail navigation handler, failure to a toast, and an error to an alert
 * dialog, but only when the error carries a message.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.view.data_model.TopRatedCarList

class RecentCarListHandler(
    private val fragment: BottomHomeScreenFragment,
    private val view: RecyclerView
) : (TopRatedCarList) -> Unit {

    override fun invoke(list: TopRatedCarList) {
        fragment.viewModel.fetchCarDetails(
            modelId = list._id,
            onSuccess = RecentCarDetailHandler(
                fragment = fragment,
                list = list,
                view = view
            ),
            onFailure = RecentCarDetailErrorHandler(
                view = view
            ),
            onError = { message ->
                message?.let(RecentCarDetailMessageHandler(
                fragment = fragment
            )) }
        )
    }
}
