/*
 * Handles clicks on the state and city fields of the outlet locator, with the action picked by the
 * mode passed in. Mode 0 only warns when the state field is empty, and mode 1 opens the fragment's
 * autocomplete. Any other mode loads the states if there are none yet, or otherwise shows a state
 * picker whose choice goes to the fragment's selectStateFun.
 */
package app.fragment.listeners

import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Toast
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.OutletLocatorFragment
import search.ui.ContextSearchDialogFragment
import logging.AppLog

class OutletLocatorCityListener(
    val outletFragment: OutletLocatorFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (mode) {
            0 -> {
                // A state field with any text does nothing here, and only a length of 0 shows the
                // toast.
                if (outletFragment.requireView()
                        .findViewById<AutoCompleteTextView>(R.id.tv_auto_complete_state)
                        .text
                        .toString()
                        .length == 0
                ) {
                    Toast.makeText(
                        outletFragment.requireContext(),
                        "Please select state first",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            1 -> {
                outletFragment.launchAutocomplete()
            }
            else -> {
                // A null or empty state list calls fetchStates, so no dialog is shown on this
                // click.
                if (outletFragment.stateInfos?.isNotEmpty() != true) {
                    outletFragment.fetchStates()
                } else {
                    val stateNames = outletFragment.stateNames as ArrayList<String>
                    val fragmentManager = outletFragment.childFragmentManager
                    // The dialog reads its entries from a shared field
                    ContextSearchDialogFragment.items = stateNames
                    val dialog = ContextSearchDialogFragment()

                    dialog.arguments = Bundle()
                    // The method reference sends the chosen state straight to the fragment.
                    dialog.listener = outletFragment::selectStateFun
                    dialog.show(fragmentManager, "ClientsDialogFragment")

                    AppLog.d("StateListDebug:")
                    AppLog.log(outletFragment.stateInfos.toString())
                }
            }
        }
    }
}
