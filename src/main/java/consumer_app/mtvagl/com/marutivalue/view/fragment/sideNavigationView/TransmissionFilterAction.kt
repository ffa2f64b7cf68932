/*
 * Rebuilds the fragment's selectedTransmission list from the keys of the filter models whose
 * isSelected is true. It then marks or clears slot 9 in the filter-type adapter, depending on
 * whether any key was collected.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R
import app.ui.adapters.FilterTypeListAdapter
import consumer_app.mtvagl.com.marutivalue.view.data_model.CommonFilterModel

class TransmissionFilterAction(
    private val fragment: ApplyCarFilterFragment,
    private val filterModels: List<CommonFilterModel>
) :
    Function0<Unit> {
    override fun invoke() {
        /*
        * 9 for  transmission filter
        * */
        if (fragment.selectedTransmission != null)
            // The list is cleared in place, so anything else holding the same reference sees the
            // new contents. A null list is replaced with a new one.
            fragment.selectedTransmission!!.clear()
        else
            fragment.selectedTransmission = ArrayList()
        for (i in filterModels.indices) {
            if (filterModels[i].isSelected)
                fragment.selectedTransmission!!.add(filterModels[i].key)
        }

        if (fragment.selectedTransmission != null) {
            // For example, two selected models out of five give size 2 and markFilterApplied(9),
            // and none selected gives size 0 and clearFilterApplied(9).
            if (fragment.selectedTransmission!!.size > 0) {
                (fragment.requireView().findViewById(R.id.rvFilterTypeAdapter) as RecyclerView).adapter
                    .run { (this as FilterTypeListAdapter).markFilterApplied(9) }
            } else {
                (fragment.requireView().findViewById(R.id.rvFilterTypeAdapter) as RecyclerView).adapter
                    .run { (this as FilterTypeListAdapter).clearFilterApplied(9) }
            }
        }
    }
}
