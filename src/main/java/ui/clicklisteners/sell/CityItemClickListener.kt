/*
 * Handles item picks from a city list for two screens, with the constructor used choosing the
 * mode. In the sell form it publishes the picked CityDealerList to the view model and logs. In the
 * outlet locator it shows the picked city string as the hint of the city field.
 */
package ui.clicklisteners.sell

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.CityDealerList
import consumer_app.mtvagl.com.marutivalue.view.fragment.sellModule.SellCarDetailFormFragment
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.OutletLocatorFragment
import logging.AppLog

/**
 * The private primary constructor ties each mode value to its fragment type, so the casts below
 * match.
 */
class CityItemClickListener private constructor(
    //0 -> SellCarDetailFormFragment
    //1 -> OutletLocatorFragment
    val switch: Int,
    val context: Any
) : AdapterView.OnItemClickListener {

    constructor(context: SellCarDetailFormFragment) : this(SELL_CAR_DETAIL_FORM_FRAGMENT, context)

    constructor(context: OutletLocatorFragment) : this(OUTLET_LOCATOR_FRAGMENT, context)

    override fun onItemClick(
        adapterView: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        when (switch) {
            SELL_CAR_DETAIL_FORM_FRAGMENT -> {
                val context = context as SellCarDetailFormFragment
                // In the sell form the adapter holds CityDealerList items, and the chosen one is
                // stored in cityDealerLiveData.
                val selectedDealer =
                    adapterView?.getItemAtPosition(position) as CityDealerList
                context.sellJourneyViewModel.cityDealerLiveData.value = selectedDealer
                AppLog.debug("TLOC")
                // This logs cityDealerResult, which is a separate value from the
                // cityDealerLiveData set just above.
                AppLog.info("sellJourneyViewModel.selectedDealer :${context.sellJourneyViewModel.cityDealerResult.value}")
            }
            else -> {
                val context = context as OutletLocatorFragment
                // The adapter's items must be Strings here, and the city is set as the field's
                // hint rather than its text.
                val city = adapterView?.adapter?.getItem(position) as String
                context.requireView().findViewById<AutoCompleteTextView>(R.id.tvSelectCity)
                    .setHint(city)
            }
        }
    }

    companion object {
        private const val SELL_CAR_DETAIL_FORM_FRAGMENT = 0
        private const val OUTLET_LOCATOR_FRAGMENT = 1
    }
}
