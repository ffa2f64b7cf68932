/*
 * The options list belongs to the CarSearchListViewModel shared with the activity. Its selected
 * marks therefore last between openings of the sheet and are visible to the listing. On a tap, the
 * marks are updated first and the listener is told afterwards.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carlist.adapter.CarSortingAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.view_model.CarSearchListViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Sort sheet of the car listing: shows CarSearchListViewModel.sortingOptions and reports the
 * picked option's key and position to sortedSelectionListener; the picked option stays marked.
 */
class BottomSheetCarListSorting : BottomSheetDialogFragment() {

    /**
     * Activity-scoped through Koin's sharedViewModel, so this is the same instance the listing
     * screen uses.
     */
    private val searchViewModel: CarSearchListViewModel by sharedViewModel()

    @JvmField
    var sortedSelectionListener: ((String, Int) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.bottom_sheet_car_list_sorting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val options = searchViewModel.sortingOptions
        view.findViewById<RecyclerView>(R.id.rvSorting).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = CarSortingAdapter(requireContext(), options) { position, key ->
                options.forEachIndexed { i, option -> option.isSelected = i == position }
                // With no listener set, a tap only moves the mark.
                sortedSelectionListener?.invoke(key, position)
            }
        }
    }
}
