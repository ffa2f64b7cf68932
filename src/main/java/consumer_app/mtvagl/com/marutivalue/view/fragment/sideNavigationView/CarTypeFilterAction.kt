/*
 * Collects the key of every checked car type into the fragment's selectedCarTypeList, then sets or
 * clears flag 2 on the filter-type adapter depending on whether that list ended up non-empty.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import app.ui.adapters.FilterTypeListAdapter
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.data_model.CommonFilterModel

class CarTypeFilterAction(
    private val fragment: ApplyCarFilterFragment,
    private val carTypeList: List<CommonFilterModel>
) : () -> Unit {

    override fun invoke() {
        // The list is emptied before refilling, so each call reflects only the current checks and
        // never keeps entries from earlier calls.
        if (fragment.selectedCarTypeList != null) {
            fragment.selectedCarTypeList!!.clear()
        } else {
            fragment.selectedCarTypeList = ArrayList()
        }

        for (i in carTypeList.indices) {
            if (carTypeList[i].isSelected) {
                fragment.selectedCarTypeList!!.add(carTypeList[i].key)
            }
        }

        if (fragment.selectedCarTypeList != null) {
            // With no checked types the size is 0, so flag 2 is cleared.
            if (fragment.selectedCarTypeList!!.size > 0) {
                (fragment.requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter).adapter as FilterTypeListAdapter).markFilterApplied(
                    2
                )
            } else {
                (fragment.requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter).adapter as FilterTypeListAdapter).clearFilterApplied(
                    2
                )
            }
        }
    }
}
