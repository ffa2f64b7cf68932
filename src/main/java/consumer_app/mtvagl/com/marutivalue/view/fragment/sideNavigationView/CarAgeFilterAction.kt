/*
 * Copies the year entries whose isSelected flag is set into the fragment's selectedYear list, then
 * marks flag 4 as applied on the filter-type adapter when at least one was kept, or clears it
 * otherwise.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import app.ui.adapters.FilterTypeListAdapter
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.data_model.YearDataModel

class CarAgeFilterAction(
    private val fragment: ApplyCarFilterFragment,
    private val yearList: List<YearDataModel>
) : () -> Unit {

    override fun invoke() {
        // Clearing in place keeps the list object the fragment already holds; a new list is made
        // only when the field is null.
        if (fragment.selectedYear != null) {
            fragment.selectedYear!!.clear()
        } else {
            fragment.selectedYear = ArrayList()
        }
        // The whole model is stored, not a key, in list order.
        for (i in yearList.indices) {
            if (yearList[i].isSelected) {
                fragment.selectedYear!!.add(yearList[i])
            }
        }
        if (fragment.selectedYear != null) {
            if (fragment.selectedYear!!.size > 0) {
                (fragment.requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter).adapter as FilterTypeListAdapter).markFilterApplied(
                    4
                )
            } else {
                (fragment.requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter).adapter as FilterTypeListAdapter).clearFilterApplied(
                    4
                )
            }
        }
    }
}
