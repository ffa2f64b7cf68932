/*
 * Copies every kilometre-run entry whose isSelected flag is set into the fragment's selectedKmRun
 * list, then marks flag 6 as applied on the filter-type adapter when something was copied, and
 * clears it otherwise.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import app.ui.adapters.FilterTypeListAdapter
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.data_model.KmRunDataModel

class KmRunFilterAction(
    private val fragment: ApplyCarFilterFragment,
    private val kmRunList: List<KmRunDataModel>
) : () -> Unit {

    override fun invoke() {
        // An existing list is cleared in place, so its object is kept; a null field is replaced
        // with a new empty list.
        if (fragment.selectedKmRun != null) {
            fragment.selectedKmRun!!.clear()
        } else {
            fragment.selectedKmRun = ArrayList()
        }
        for (i in kmRunList.indices) {
            // The model itself is stored, in list order.
            if (kmRunList[i].isSelected) {
                fragment.selectedKmRun!!.add(kmRunList[i])
            }
        }

        if (fragment.selectedKmRun != null) {
            if (fragment.selectedKmRun!!.size > 0) {
                (fragment.requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter).adapter as FilterTypeListAdapter).markFilterApplied(
                    6
                )
            } else {
                (fragment.requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter).adapter as FilterTypeListAdapter).clearFilterApplied(
                    6
                )
            }
        }
    }
}
