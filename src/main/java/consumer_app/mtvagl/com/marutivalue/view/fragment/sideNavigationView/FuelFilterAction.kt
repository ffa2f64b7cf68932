/*
 * Gathers the keys of all checked fuel entries into the fragment's selectedFuelList and toggles
 * flag 7 on the filter-type adapter: applied when the list is non-empty, cleared when it is empty.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import app.ui.adapters.FilterTypeListAdapter
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.data_model.CommonFilterModel

class FuelFilterAction(
    private val fragment: ApplyCarFilterFragment,
    private val fuelList: List<CommonFilterModel>
) : () -> Unit {

    override fun invoke() {
        // Emptying the list before the loop means the result depends only on the flags at the time
        // of this call.
        if (fragment.selectedFuelList != null) {
            fragment.selectedFuelList!!.clear()
        } else {
            fragment.selectedFuelList = ArrayList()
        }
        for (i in fuelList.indices) {
            if (fuelList[i].isSelected) {
                fragment.selectedFuelList!!.add(fuelList[i].key)
            }
        }

        if (fragment.selectedFuelList != null) {
            // Two checked fuels give size 2, so flag 7 is marked applied.
            if (fragment.selectedFuelList!!.size > 0) {
                (fragment.requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter).adapter as FilterTypeListAdapter).markFilterApplied(
                    7
                )
            } else {
                (fragment.requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter).adapter as FilterTypeListAdapter).clearFilterApplied(
                    7
                )
            }
        }
    }
}
