/*
 * Switches the filter side panel to the category the user picked. The picked label decides which
 * one of ten filter RecyclerViews in the fragment's layout is shown, and the other nine are
 * hidden. The picked index then marks that row as selected in the fragment's filterTypeList, and
 * that list is refreshed. Nothing is stored here: panel visibility lives in the views, and the
 * selection lives in filterTypeList. The handler is a function object, so it can be passed
 * wherever an (Int, String) -> Unit callback is expected.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import app.ui.adapters.FilterTypeListAdapter
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.hideViews
import consumer_app.mtvagl.com.marutivalue.showViews

/**
 * view only supplies the context for the show and hide helpers; the panels themselves are looked
 * up in the fragment's root view, not inside this RecyclerView.
 */
class FilterSelectionHandler(val view: RecyclerView, private val fragment: ApplyCarFilterFragment): (Int, String) -> Unit {

    /**
     * p1 is the index of the picked entry in filterTypeList and p2 is its label. The label chooses
     * the panel and the index chooses the highlight, so both must refer to the same entry.
     */
    override fun invoke(p1: Int, p2: String) {
        // Labels are matched exactly and case-sensitively: "Fuel type" matches, but "Fuel Type"
        // falls through. An unmatched label changes no panel visibility, but the selection loop
        // below still runs with p1.
        when (p2) {
            "Car Age" -> {
                // Every branch follows the same pattern: first show the one panel that belongs to
                // the label, then hide the other nine. A matched label therefore leaves its own
                // panel as the only one this handler shows.
                view.context?.let {
                    it.showViews(fragment.view?.findViewById(R.id.rvCarAge))
                }

                view.context?.let {
                    it.hideViews(fragment.view?.findViewById(R.id.rvRange),
                        fragment.view?.findViewById(R.id.rvBudget),
                        fragment.view?.findViewById(R.id.rvBodyType),
                        fragment.view?.findViewById(R.id.rvBrandListView),
                        fragment.view?.findViewById(R.id.rvCarOwner),
                        fragment.view?.findViewById(R.id.rvKilometer),
                        fragment.view?.findViewById(R.id.rvFuelType),
                        fragment.view?.findViewById(R.id.rvColor),
                        fragment.view?.findViewById(R.id.rvTransmission)
                    )
                }
            }
            "Kilometer Run" -> {
                // Labels and panel ids are paired by hand and do not always share a word. Here
                // "Kilometer Run" maps to rvKilometer, and elsewhere "Owner" maps to rvCarOwner
                // and "Brand" to rvBrandListView.
                view.context.showViews(fragment.view?.findViewById(R.id.rvKilometer))

                view.context?.let {
                    it.hideViews(fragment.view?.findViewById(R.id.rvRange),
                        fragment.view?.findViewById(R.id.rvBudget),
                        fragment.view?.findViewById(R.id.rvBodyType),
                        fragment.view?.findViewById(R.id.rvBrandListView),
                        fragment.view?.findViewById(R.id.rvCarAge),
                        fragment.view?.findViewById(R.id.rvCarOwner),
                        fragment.view?.findViewById(R.id.rvFuelType),
                        fragment.view?.findViewById(R.id.rvColor),
                        fragment.view?.findViewById(R.id.rvTransmission)
                    )
                }
            }
            "Fuel type" -> {
                view.context.showViews(fragment.view?.findViewById(R.id.rvFuelType))

                view.context?.let {
                    it.hideViews(fragment.view?.findViewById(R.id.rvRange),
                        fragment.view?.findViewById(R.id.rvBudget),
                        fragment.view?.findViewById(R.id.rvBodyType),
                        fragment.view?.findViewById(R.id.rvBrandListView),
                        fragment.view?.findViewById(R.id.rvCarAge),
                        fragment.view?.findViewById(R.id.rvCarOwner),
                        fragment.view?.findViewById(R.id.rvKilometer),
                        fragment.view?.findViewById(R.id.rvColor),
                        fragment.view?.findViewById(R.id.rvTransmission)
                    )
                }
            }
            "Body Type" -> {
                view.context?.let {
                    it.showViews(fragment.view?.findViewById(R.id.rvBodyType))
                }

                view.context?.let {
                    it.hideViews(fragment.view?.findViewById(R.id.rvRange),
                        fragment.view?.findViewById(R.id.rvBudget),
                        fragment.view?.findViewById(R.id.rvBrandListView),
                        fragment.view?.findViewById(R.id.rvCarAge),
                        fragment.view?.findViewById(R.id.rvCarOwner),
                        fragment.view?.findViewById(R.id.rvKilometer),
                        fragment.view?.findViewById(R.id.rvFuelType),
                        fragment.view?.findViewById(R.id.rvColor),
                        fragment.view?.findViewById(R.id.rvTransmission)
                    )
                }
            }
            "Transmission" -> {
                view.context.showViews(fragment.view?.findViewById(R.id.rvTransmission))

                view.context?.let {
                    it.hideViews(fragment.view?.findViewById(R.id.rvRange),
                        fragment.view?.findViewById(R.id.rvBudget),
                        fragment.view?.findViewById(R.id.rvBodyType),
                        fragment.view?.findViewById(R.id.rvBrandListView),
                        fragment.view?.findViewById(R.id.rvCarAge),
                        fragment.view?.findViewById(R.id.rvCarOwner),
                        fragment.view?.findViewById(R.id.rvKilometer),
                        fragment.view?.findViewById(R.id.rvFuelType),
                        fragment.view?.findViewById(R.id.rvColor)
                    )
                }
            }
            "Brand" -> {
                // Each hide list names every other panel explicitly. A new panel must be added to
                // the hide list of all ten branches, given a branch of its own, and added to
                // FilterAggregationsHandler as well.
                view.context?.let {
                    it.showViews(fragment.view?.findViewById(R.id.rvBrandListView))
                }

                view.context?.let {
                    it.hideViews(fragment.view?.findViewById(R.id.rvRange),
                        fragment.view?.findViewById(R.id.rvBudget),
                        fragment.view?.findViewById(R.id.rvBodyType),
                        fragment.view?.findViewById(R.id.rvCarAge),
                        fragment.view?.findViewById(R.id.rvCarOwner),
                        fragment.view?.findViewById(R.id.rvKilometer),
                        fragment.view?.findViewById(R.id.rvFuelType),
                        fragment.view?.findViewById(R.id.rvColor),
                        fragment.view?.findViewById(R.id.rvTransmission)
                    )
                }
            }
            "Color" -> {
                view.context.showViews(fragment.view?.findViewById(R.id.rvColor))

                view.context.hideViews(fragment.view?.findViewById(R.id.rvRange),
                    fragment.view?.findViewById(R.id.rvBudget),
                    fragment.view?.findViewById(R.id.rvBodyType),
                    fragment.view?.findViewById(R.id.rvBrandListView),
                    fragment.view?.findViewById(R.id.rvCarAge),
                    fragment.view?.findViewById(R.id.rvCarOwner),
                    fragment.view?.findViewById(R.id.rvKilometer),
                    fragment.view?.findViewById(R.id.rvFuelType),
                    fragment.view?.findViewById(R.id.rvTransmission)
                )
            }
            "Owner" -> {
                // Picking "Owner" shows rvCarOwner and hides the rest, including rvRange, which is
                // the panel visible right after the filters are loaded.
                view.context.showViews(fragment.view?.findViewById(R.id.rvCarOwner))

                view.context?.let {
                    it.hideViews(fragment.view?.findViewById(R.id.rvRange),
                        fragment.view?.findViewById(R.id.rvBudget),
                        fragment.view?.findViewById(R.id.rvBodyType),
                        fragment.view?.findViewById(R.id.rvBrandListView),
                        fragment.view?.findViewById(R.id.rvCarAge),
                        fragment.view?.findViewById(R.id.rvKilometer),
                        fragment.view?.findViewById(R.id.rvFuelType),
                        fragment.view?.findViewById(R.id.rvColor),
                        fragment.view?.findViewById(R.id.rvTransmission)
                    )
                }
            }
            "Range" -> {
                // Picking "Range" restores the layout FilterAggregationsHandler leaves after
                // loading data: rvRange shown and the other nine hidden.
                view.context?.let {
                    it.showViews(fragment.view?.findViewById(R.id.rvRange))
                }

                view.context?.let {
                    it.hideViews(fragment.view?.findViewById(R.id.rvBudget),
                        fragment.view?.findViewById(R.id.rvBodyType),
                        fragment.view?.findViewById(R.id.rvBrandListView),
                        fragment.view?.findViewById(R.id.rvCarAge),
                        fragment.view?.findViewById(R.id.rvCarOwner),
                        fragment.view?.findViewById(R.id.rvKilometer),
                        fragment.view?.findViewById(R.id.rvFuelType),
                        fragment.view?.findViewById(R.id.rvColor),
                        fragment.view?.findViewById(R.id.rvTransmission)
                    )
                }
            }
            "Budget" -> {
                view.context?.let {
                    it.showViews(fragment.view?.findViewById(R.id.rvBudget))
                }

                view.context?.let {
                    it.hideViews(fragment.view?.findViewById(R.id.rvRange),
                        fragment.view?.findViewById(R.id.rvBodyType),
                        fragment.view?.findViewById(R.id.rvBrandListView),
                        fragment.view?.findViewById(R.id.rvCarAge),
                        fragment.view?.findViewById(R.id.rvCarOwner),
                        fragment.view?.findViewById(R.id.rvKilometer),
                        fragment.view?.findViewById(R.id.rvFuelType),
                        fragment.view?.findViewById(R.id.rvColor),
                        fragment.view?.findViewById(R.id.rvTransmission)
                    )
                }
            }

        }
        // Runs only when filterTypeList is non-null. Every entry's isSelected is rewritten so that
        // only the entry at p1 is true. For example, with four entries and p1 = 2, entries 0, 1
        // and 3 become false and entry 2 becomes true; if p1 is out of range, no entry stays
        // selected. Afterwards the adapter of rvFilterTypeAdapter is cast to FilterTypeListAdapter
        // and told its whole data set changed, so the highlights redraw. This expects the
        // fragment's view to be present and that adapter type to be set.
        fragment.filterTypeList?.let {
            // Visiting every index both clears any earlier selection and sets the new one in a
            // single pass.
            for (i in 0 until it.size) {
                fragment.filterTypeList!![i].isSelected = i == p1
            }
            (fragment.view!!.findViewById<RecyclerView>(R.id.rvFilterTypeAdapter).adapter as FilterTypeListAdapter).notifyDataSetChanged()
        }
    }
}
