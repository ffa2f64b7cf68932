/*
 * Rebuilds the fragment's selectedBudget list from the isSelected flags in its budgetDataList,
 * then tells the filter-type adapter that flag 1 is applied when anything was selected, or clears
 * it when nothing was.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import app.ui.adapters.FilterTypeListAdapter
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R

class BudgetFilterAction(
    private val fragment: ApplyCarFilterFragment
) : () -> Unit {

    override fun invoke() {
        // Clears an existing list in place, keeping the same list object; a new list is created
        // only when the field is null.
        if (fragment.selectedBudget != null) {
            fragment.selectedBudget!!.clear()
        } else {
            fragment.selectedBudget = ArrayList()
        }
        // budgetDataList must be non-null here, or the !! throws; flags [true, false, true] select
        // items 0 and 2.
        for (i in 0 until fragment.budgetDataList!!.size) {
            if (fragment.budgetDataList!![i].isSelected) {
                fragment.selectedBudget!!.add(fragment.budgetDataList!![i])
            }
        }
        if (fragment.selectedBudget != null) {
            if (fragment.selectedBudget!!.size > 0) {
                (fragment.requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter).adapter as FilterTypeListAdapter).markFilterApplied(
                    1
                )
            } else {
                (fragment.requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter).adapter as FilterTypeListAdapter).clearFilterApplied(
                    1
                )
            }
        }
    }
}
