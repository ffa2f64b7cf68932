/*
 * Handles a tap on a city-range radio row. It first blocks the tap when no city is selected and
 * location permission is missing. Otherwise it toggles single-choice selection across the
 * fragment's cityRangeData, stores the chosen key in selectedCityRange and sets or clears flag 0
 * on the filter-type adapter.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import app.ui.adapters.FilterAdapter
import app.ui.adapters.FilterTypeListAdapter
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.hasLocationPermissions

class CityRangeFilterAction(
    private val fragment: ApplyCarFilterFragment,
    private val cityRecyclerView: RecyclerView
) : (FilterAdapter.FilterViewHolder) -> Unit {

    override fun invoke(holder: FilterAdapter.FilterViewHolder) {
        // Without a chosen city and without location access, undo the check and ask for a location
        if (!fragment.sharedViewModel.value.isCitySelected) {
            if (!fragment.requireContext().hasLocationPermissions()) {
                holder.binding.radioButton.isChecked = false
                holder.binding.nameText.setTextColor(
                    ContextCompat.getColor(
                        cityRecyclerView.context,
                        R.color.text_black
                    )
                )
                fragment.homeViewModel.onError?.invoke(fragment.getString(R.string.select_location))
                return
            }
        }

        // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not bound to a row;
        // then no index matches and every row is unchecked.
        val position = holder.adapterPosition
        for (i in fragment.cityRangeData.indices) {
            val model = fragment.cityRangeData[i]
            if (i == position) {
                // Tapping the checked row unchecks it and empties the stored range, and the break
                // leaves later rows as they were. With flags [false, true, false], a tap on row 2
                // gives [false, false, true].
                if (model.isSelected) {
                    model.isSelected = false
                    fragment.selectedCityRange = ""
                    (fragment.requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter).adapter as FilterTypeListAdapter).clearFilterApplied(
                        0
                    )
                    break
                } else {
                    model.isSelected = true
                    fragment.selectedCityRange = model.key
                    (fragment.requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter).adapter as FilterTypeListAdapter).markFilterApplied(
                        0
                    )
                }
            } else {
                model.isSelected = false
            }
        }
        // Several rows may have changed, so the whole list is redrawn.
        cityRecyclerView.adapter?.notifyDataSetChanged()
    }
}
