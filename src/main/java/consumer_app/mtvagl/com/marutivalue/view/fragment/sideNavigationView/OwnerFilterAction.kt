/*
 * Turns the keys of checked owner entries into integers, stores them in the fragment's
 * selectedOwnerList, and then marks flag 5 on the filter-type adapter as applied or cleared
 * depending on whether any were kept.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import app.ui.adapters.FilterTypeListAdapter
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.data_model.CommonFilterModel

class OwnerFilterAction(
    private val fragment: ApplyCarFilterFragment,
    private val ownerList: List<CommonFilterModel>
) : () -> Unit {

    override fun invoke() {
        if (fragment.selectedOwnerList != null) {
            fragment.selectedOwnerList!!.clear()
        } else {
            fragment.selectedOwnerList = ArrayList()
        }
        for (i in ownerList.indices) {
            if (ownerList[i].isSelected) {
                // Every checked key must be a decimal integer string, or toInt throws
                // NumberFormatException; "2" gives 2.
                fragment.selectedOwnerList!!.add(ownerList[i].key.toInt())
            }
        }

        if (fragment.selectedOwnerList != null) {
            // An empty list, when nothing is checked, clears flag 5.
            if (fragment.selectedOwnerList!!.size > 0) {
                (fragment.requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter).adapter as FilterTypeListAdapter).markFilterApplied(
                    5
                )
            } else {
                (fragment.requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter).adapter as FilterTypeListAdapter).clearFilterApplied(
                    5
                )
            }
        }
    }
}
