/*
 * Refreshes the fragment's selectedColorList with the keys of the checked colors, then marks flag
 * 8 as applied on the filter-type adapter if any key was added, or clears it if none was.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import app.ui.adapters.FilterTypeListAdapter
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.data_model.CommonFilterModel

class ColorFilterAction(
    private val fragment: ApplyCarFilterFragment,
    private val colorList: List<CommonFilterModel>
) : () -> Unit {

    override fun invoke() {
        // Clears in place rather than replacing, keeping the same list object; a fresh list is
        // built only when the field is null.
        if (fragment.selectedColorList != null) {
            fragment.selectedColorList!!.clear()
        } else {
            fragment.selectedColorList = ArrayList()
        }
        for (i in colorList.indices) {
            if (colorList[i].isSelected) {
                // Stores the key string, not the model, so two checked colors with equal keys add
                // that key twice.
                fragment.selectedColorList!!.add(colorList[i].key)
            }
        }

        if (fragment.selectedColorList != null) {
            if (fragment.selectedColorList!!.size > 0) {
                (fragment.requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter).adapter as FilterTypeListAdapter).markFilterApplied(
                    8
                )
            } else {
                (fragment.requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter).adapter as FilterTypeListAdapter).clearFilterApplied(
                    8
                )
            }
        }
    }
}
