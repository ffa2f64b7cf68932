/*
 * Routes a click on the outlet locator screen to one action picked by the mode given at
 * construction: 0 opens the fragment's autocomplete, 1 switches to the device location with a 10
 * km radius and resets the city search, 2 goes back, and any other value opens a city picker. The
 * listener keeps no state of its own, and every action reads or writes the fragment it holds.
 */
package app.fragment.listeners

import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.OutletLocatorFragment
import search.ui.SearchDialogFragment
import logging.AppLog

// Click actions of the outlet locator screen, picked by mode
class OutletLocatorActionListener(
    val outletFragment: OutletLocatorFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                outletFragment.launchAutocomplete()
            }

            1 -> {
                if ("navigator" == "navigator") {
                    // The radius and location mode are written before the permission check below,
                    // so both are already set when that check runs.
                    outletFragment.selectedKm = "10"
                    outletFragment.locationMode = "UseMyLocation"
                    outletFragment.requireView()
                        .findViewById<View>(R.id.dealer_list_bottom_sheet)
                        .findViewById<RecyclerView>(R.id.rvKM).visibility = View.VISIBLE

                    AppLog.d("TAG")
                    AppLog.log("nav button")
                    outletFragment.checkLocationPermission()

                    // The city field's dropdown selection and text are cleared, then the
                    // fragment's city list and search fields, so no earlier city choice is left
                    // once location mode is on.
                    outletFragment.requireView().findViewById<AutoCompleteTextView>(R.id.tv_auto_complete_city)
                        .clearListSelection()
                    outletFragment.requireView().findViewById<AutoCompleteTextView>(R.id.tv_auto_complete_city)
                        .setText("")
                    outletFragment.cityInfos?.clear()
                    outletFragment.clearSearchFields()
                    outletFragment.showkm = false
                }
            }

            2 -> {
                outletFragment.requireActivity().onBackPressed()
            }
            else -> {
                // A null city list and an empty one both count as no data, because isNotEmpty() !=
                // true is true for either, so the user gets a toast instead of a dialog.
                if (outletFragment.cityInfos?.isNotEmpty() != true) {
                    Toast.makeText(outletFragment.requireContext(), "Select state first ", Toast.LENGTH_SHORT).show()
                } else {
                    val cityNames = outletFragment.cityNames as ArrayList<String>
                    val fragmentManager = outletFragment.childFragmentManager
                    // The dialog reads its entries from a shared field
                    SearchDialogFragment.items = cityNames
                    val dialog = SearchDialogFragment()
                    dialog.arguments = Bundle()
                    // When a city is picked, the dialog hands its search text and id to the
                    // fragment's selectCityFun.
                    dialog.setHistory { searchString, id ->
                        outletFragment.selectCityFun(
                            searchString,
                            id
                        )
                    }
                    dialog.show(fragmentManager, "CityDialogFragment")
                    AppLog.d("StateListDebug:")
                    AppLog.log(outletFragment.stateInfos.toString())
                }
            }
        }
    }
}
