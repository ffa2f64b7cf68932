/*
 * Handles group taps in two expandable lists, and the fragment that built the listener decides
 * what a tap does. In the car filter list, a tap toggles a model row's checkbox and text colour,
 * and it adds the model name to the fragment's selectedModelVariantsList or removes it. Unchecking
 * also clears that model's variant selections. Filter entry 3 in the filter-type adapter is then
 * marked or cleared. In the side navigation list, the tapped group's label is looked up in
 * menuItems and mapped to an action that sends analytics, then navigates, dials or starts
 * scanning, and finally closes the drawer. Both paths read and change state owned by the fragment,
 * so that fragment must be attached, with its view created, when a tap arrives.
 */
package app.fragment.listeners

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder as ScreenHitBuilder
import app.ui.adapters.BrandModelListAdapter
import app.ui.adapters.FilterTypeListAdapter
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.runDelayed
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.ApplyCarFilterFragment
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.SideNavigationFragment

/**
 * kind selects the branch in onGroupClick, and fragment is stored as Any; because the primary
 * constructor is private, kind can only be paired with the matching fragment type through the two
 * secondary constructors, which keeps the cast at the start of each branch from failing.
 */
class MenuGroupClickListener private constructor(private val kind: Int, private val fragment: Any)
    : ExpandableListView.OnGroupClickListener {

    /**
     * Kind 0 routes taps to the model checkbox logic; kind 1 below routes them to the side menu
     * actions.
     */
    constructor(fragment: ApplyCarFilterFragment): this(0,fragment)
    constructor(fragment: SideNavigationFragment): this(1,fragment)
    /**
     * The return value tells ExpandableListView whether the tap is consumed: true skips its
     * default expand or collapse, and false lets it toggle the group. The filter branch always
     * returns true and expands or collapses the group itself, while every path of the menu branch
     * returns false.
     */
    override fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean {
        when(kind){
            0 -> {
                val fragment = fragment as ApplyCarFilterFragment
                val modelAdapter =
                    parent.expandableListAdapter as BrandModelListAdapter

                // groupPosition indexes brandList directly, so the adapter must order its groups
                // the same way as brandList; an out-of-range position throws.
                val model = modelAdapter.brandList[groupPosition]
                // Both views are looked up inside the tapped row v, so the group row layout must
                // contain tvName and checkBox.
                val mName = v.findViewById<TextView>(R.id.tvName)
                val mCheckBox = v.findViewById<CheckBox>(R.id.checkBox)
                // The row's checkbox state decides which way the toggle goes, and model.isSelected
                // is kept in step with it in both branches.
                if (mCheckBox.isChecked) run {
                    mCheckBox.isChecked = false
                    // Text colour follows the checkbox: text_black when unchecked, colorPrimary
                    // when checked.
                    mName.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_black))
                    if (fragment.selectedModelVariantsList.containsKey(model.modelName))
                        fragment.selectedModelVariantsList.remove(model.modelName)
                    model.isSelected = false

                    // reset the child selection
                    val modelBuckets = fragment.modelBuckets
                    // When modelBuckets is null, no variant flags are cleared. Otherwise only the
                    // first bucket whose modelName matches, ignoring case, is reset: for model
                    // "abc" a bucket named "ABC" matches, each of its variant buckets is
                    // deselected, and the loop stops.
                    if (modelBuckets != null) {
                        for (bucket in modelBuckets) {
                            val mbRaw = bucket.variant.buckets
                            if (bucket.modelName.equals(model.modelName, ignoreCase = true)) {
                                for (variantBucket in mbRaw) {
                                    variantBucket.isSelected = false
                                }
                                break
                            }
                        }
                    }

                } else run {
                    // Checking a model also expands its group, so its variants show at once.
                    mCheckBox.isChecked = true
                    parent.expandGroup(groupPosition)
                    mName.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimary))
                    // The model is recorded with a null value; if the name is already a key, its
                    // stored value is replaced by null and the size stays the same.
                    fragment.selectedModelVariantsList.put(model.modelName, null)
                    model.isSelected = true
                }
                if (fragment.selectedModelVariantsList != null) {
                    // The number of recorded models decides the mark on filter entry 3. Unchecking
                    // the only checked model leaves size 0 and clears the mark, while checking a
                    // first model makes size 1 and marks it.
                    val selectedItems: Int = fragment.selectedModelVariantsList.size
                    // The filter-type RecyclerView is found in the fragment's own view, so
                    // rvFilterTypeAdapter must hold a FilterTypeListAdapter or the cast throws.
                    val adapter = fragment.requireView().findViewById<RecyclerView>(R.id.rvFilterTypeAdapter).adapter as FilterTypeListAdapter
                    if (selectedItems == 0) {
                        adapter.clearFilterApplied(3)
                    } else
                        adapter.markFilterApplied(3)

                    // Refreshing the whole model adapter redraws rows whose isSelected or variant
                    // flags were changed above.
                    modelAdapter.notifyDataSetChanged()
                    if (!mCheckBox.isChecked) {
                        // After an uncheck, the group is collapsed through runDelayed with zero
                        // delay rather than inline; because true is returned, the list does not
                        // collapse it by itself.
                        runDelayed(0L) { parent.collapseGroup(groupPosition) }
                    }
                }
                return true
            }
            else -> {
                // The cast check smart-casts fragment for the rest of the branch; kind 1 is only
                // set by the SideNavigationFragment constructor.
                fragment as SideNavigationFragment
                // onDismiss and onPosition(2) run for every menu tap, even one whose label matches
                // no case below; either call is skipped when its callback is null.
                fragment.homeViewModel.onDismiss?.invoke()
                fragment.homeViewModel.onPosition?.invoke(2)
                val defaultPosition = groupPosition
                // The group position picks the label from menuItems, so that list must follow the
                // order of the groups in the drawer; the label text, not the position, then
                // selects the action.
                val menuText = fragment.menuItems[defaultPosition]
                // Labels are matched exactly and case-sensitively, so text such as "FeedBack" and
                // "Term of Use" must match menuItems character for character. An unmatched label
                // returns false without closing the drawer.
                when (menuText) {
                    "Buy" -> {
                        // Buy and Compare both open carSearchListingFragment with the same
                        // "buyFragment" and "listingPage" entries; only the "listingType" value
                        // tells the two apart.
                        val bundleStage = Bundle()
                        bundleStage.putString("buyFragment", "buyFragment")
                        bundleStage.putString("listingType", "CarListScreen")
                        bundleStage.putString("listingPage", "nav")
                        fragment.treasureTracking.trackClick("Buy","TRV-Navigation-Menu", "Menu_BuyCar")

                        // Each branch passes its own fixed integer as the last trackEvent
                        // argument.
                        fragment.applicationController.trackEvent(
                            fragment.requireActivity(),
                            "Menu_Buy",
                            "BuyClick_Nav",
                            "True Value | Navigation Menu",
                            119
                        )
                        // The drawer is closed after the when block, once this navigation has been
                        // issued.
                        fragment.activity?.findNavController(R.id.nav_host_fragment_dashboard)?.navigate(R.id.carSearchListingFragment,bundleStage)
                    }
                    "Sell" -> {
                        fragment.treasureTracking.trackClick("Sell","TRV-Navigation-Menu","Menu_SellCar" )

                        fragment.applicationController.trackEvent(
                            fragment.requireActivity(),
                            "Menu_Sell",
                            "SellClick_Nav",
                            "True Value | Navigation Menu",
                            120
                        )
                        // Sell calls onPosition a second time, with 1, after the shared call with
                        // 2 above.
                        fragment.homeViewModel.onPosition?.invoke(1)

                        // Sell navigates without a bundle.
                        fragment.activity?.findNavController(R.id.nav_host_fragment_dashboard)?.navigate(R.id.bottomSellCarFragment2)
                    }
                    "Compare" -> {
                        val bundle = Bundle()
                        bundle.putString("buyFragment", "buyFragment")
                        bundle.putString("listingType", "compare_carScreen")
                        bundle.putString("listingPage", "nav")
                        // Compare is one of the branches that also log a screen event with "4".
                        // Buy, Sell, Showrooms, Contact Us, Advertising Preference and the
                        // advantage entry send only trackClick and trackEvent, and Call sends no
                        // analytics at all.
                        fragment.applicationController.logScreenEvent(
                            fragment.requireActivity(),
                            "4",
                            "Menu_Compare",
                            "True Value | Home"
                        )
                        fragment.applicationController.trackEvent(
                            fragment.requireActivity(),
                            "Menu_Compare",
                            "CompareClick_Nav",
                            "True Value | Navigation Menu",
                            123
                        )
                        //Treasure Tracking
                        fragment.treasureTracking.trackClick("Compare","TRV-Navigation-Menu","Menu_Compare" )

                        fragment.activity?.findNavController(R.id.nav_host_fragment_dashboard)?.navigate(R.id.carSearchListingFragment,bundle)
                    }
                    "Showrooms" -> {
                        //Treasure Tracking
                        fragment.treasureTracking.trackClick("OutletLocatorClick","OutletLocatorClick","Menu_OutletLocator" )

                        fragment.applicationController.trackEvent(
                            fragment.requireActivity(),
                            "Menu_OutletLocator",
                            "OutletLocatorClick_Nav",
                            "True Value | Navigation Menu",
                            122
                        )
                        // Showrooms passes a "UseMyLocation" entry to the outlet locator. This
                        // branch navigates through requireActivity, so a detached fragment throws
                        // here instead of skipping navigation.
                        val outletLocatorBundle = Bundle()
                        outletLocatorBundle.putString("UseMyLocation", "UseMyLocation")
                        fragment.requireActivity().findNavController(R.id.nav_host_fragment_dashboard)
                            .navigate(R.id.outletLocatorFragment, outletLocatorBundle)
                    }
                    "FeedBack" -> {
                        fragment.applicationController.logScreenEvent(
                            fragment.requireActivity(),
                            "4",
                            "Menu_Feedback",
                            "True Value | Home"
                        )
                        fragment.applicationController.trackEvent(
                            fragment.requireActivity(),
                            "Menu_Feedback",
                            "FeedbackClick",
                            "True Value | Navigation Menu",
                            125
                        )
                        //Treasure Tracking
                        fragment.treasureTracking.trackClick("Feedback","TRV-Navigation-Menu" ,"Menu_Feedback")
                        // FeedBack gets the controller through Navigation with a non-null
                        // assertion on the activity cast, so a null activity throws here.
                        Navigation.findNavController(
                            (fragment.activity as CarDashboardHomeActivity?)!!,
                            R.id.nav_host_fragment_dashboard
                        ).navigate(R.id.navFeedbackFragment)
                    }
                    "Call" -> {
                        (fragment.activity as CarDashboardHomeActivity?)!!.closeDrawer()
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call, so no call permission is needed.
                        val call = Intent(
                            Intent.ACTION_DIAL,
                            Uri.fromParts("tel", "18005550100", null)
                        )
                        fragment.requireActivity().startActivity(call)
                        // Call closes the drawer itself before dialing and returns here, which
                        // skips the shared closeDrawer after the when block.
                        return false
                    }
                    "True Value Advantage" -> {
                        // The advantage, FAQs, Customer query, Term of Use and Privacy Policy
                        // entries all open webViewFragment. Each passes a value from
                        // scanViewModel.webPages under its own key, plus a second key holding a
                        // fixed string.
                        val advantageBundle = Bundle()
                        advantageBundle.putString("trueValueAdvantage", fragment.scanViewModel.webPages.aboutUs)
                        advantageBundle.putString("trueValueAdvantageKey", "trueValueAdvantageValue")
                        //TreasureTracking
                        fragment.treasureTracking.trackClick("True Value Advantages","TRV-Navigation-Menu" ,"Menu_Advantage")

                        fragment.applicationController.trackEvent(
                            fragment.requireActivity(),
                            "Menu_TrueValueAdvantage",
                            "TrueValueAdvantageClick",
                            "True Value | Navigation Menu",
                            121
                        )
                        fragment.requireActivity().findNavController(R.id.nav_host_fragment_dashboard)
                            .navigate(R.id.webViewFragment, advantageBundle)
                    }
                    "EMI Calculator" -> {
                        // EMI Calculator passes a single "sideMenu" entry to its destination.
                        val emiBundle = Bundle()
                        emiBundle.putString("sideMenu", "sideMenu")
                        fragment.applicationController.logScreenEvent(
                            fragment.requireActivity(),
                            "4",
                            "MenuEMICalc",
                            "True Value | Home"
                        )
                        fragment.applicationController.trackEvent(
                            fragment.requireActivity(),
                            "Menu_EMICalc",
                            "EMICalcClick_Nav",
                            "True Value | Navigation Menu",
                            124
                        )
                        //Treasure Tracking
                        fragment.treasureTracking.trackClick("EMI Calculator","TRV-Navigation-Menu" ,"Menu_EMICalc")

                        fragment.activity?.findNavController(R.id.nav_host_fragment_dashboard)
                            ?.navigate(R.id.navEMICalculatorFragment, emiBundle)
                    }
                    "Scan QR Code" -> {
                        fragment.treasureTracking.trackClick("Scan QR Code","TRV-Navigation-Menu","Menu_ScanQR" )

                        fragment.applicationController.logScreenEvent(
                            fragment.requireActivity(),
                            "4",
                            "Menu_ScanQR",
                            "True Value | Home"
                        )
                        fragment.applicationController.trackEvent(
                            fragment.requireActivity(),
                            "Menu_ScanQR",
                            "ScanQRClick",
                            "True Value | Navigation Menu",
                            127
                        )
                        // Besides the click and event calls above, Scan QR Code reports the scan
                        // screen three more ways: trackScreen, the userSession hit below and
                        // trackView.
                        fragment.applicationController.trackScreen(
                            fragment.requireActivity(),
                            "True Value | Scan QR Code"
                        )

                        // The "&cd" value set here is carried by the screen-view hit that is built
                        // and sent on the next line; when userSession is null, both steps are
                        // skipped.
                        fragment.userSession?.set("&cd", "True Value | Scan QR Code")
                        fragment.userSession?.send(ScreenHitBuilder().build())

                        fragment.treasureTracking.trackView("True Value | Scan QR Code")

                        // NavigationMenuClick is an inner class of the fragment; it is constructed
                        // with the fragment and invoked at once.
                        fragment.NavigationMenuClick(fragment).invoke()
                        // The drawer closes after a 200 ms delay instead of immediately; the
                        // scanner's result comes back to the fragment.
                        runDelayed(200L) { (fragment.activity as CarDashboardHomeActivity?)?.closeDrawer() }
                        // Returning here skips the immediate closeDrawer after the when block, so
                        // the delayed close above is the only one.
                        return false
                    }
                    "Contact Us" -> {
                        //Treasure Tracking
                        fragment.treasureTracking.trackClick("Contact-Us","TRV-Navigation-Menu","Menu_ContactUsSubmit" )

                        fragment.applicationController.trackEvent(
                            fragment.requireActivity(),
                            "Menu_ContactUs",
                            "ContactUs_Nav",
                            "True Value | Navigation Menu",
                            133
                        )
                        // Contact Us and Advertising Preference navigate without arguments.
                        fragment.activity?.findNavController(R.id.nav_host_fragment_dashboard)
                            ?.navigate(R.id.navContactUsFragment)
                    }
                    "FAQs" -> {
                        val faqData = Bundle()
                        fragment.applicationController.logScreenEvent(
                            fragment.requireActivity(),
                            "4",
                            "Menu_Faq",
                            "True Value | Home"
                        )
                        fragment.applicationController.trackEvent(
                            fragment.requireActivity(),
                            "Menu_Faq",
                            "FaqClick",
                            "True Value | Navigation Menu",
                            128
                        )
                        //Treasure Tracking
                        fragment.treasureTracking.trackClick("FAQs","TRV-Navigation-Menu" ,"Menu_Faq")

                        faqData.putString("faq", fragment.scanViewModel.webPages.faq)
                        faqData.putString("faqKey", "faqValue")
                        fragment.requireActivity().findNavController(R.id.nav_host_fragment_dashboard)
                            .navigate(R.id.webViewFragment, faqData)
                    }
                    "Customer query" -> {
                        // Customer query sends no trackClick, unlike the other web-page entries.
                        val customerData = Bundle()
                        fragment.applicationController.logScreenEvent(
                            fragment.requireActivity(),
                            "4",
                            "Menu_Complaint",
                            "True Value | Home"
                        )
                        fragment.applicationController.trackEvent(
                            fragment.requireActivity(),
                            "Menu_CustomerQuery",
                            "CustomerQueryClick",
                            "True Value | Navigation Menu",
                            132
                        )
                        customerData.putString(
                            "customerQuery",
                            fragment.scanViewModel.webPages.customerQuery
                        )
                        customerData.putString(
                            "customerQueryValue",
                            "customerQueryValue"
                        )
                        fragment.requireActivity().findNavController(R.id.nav_host_fragment_dashboard)
                            .navigate(R.id.webViewFragment, customerData)
                    }
                    "Advertising Preference" -> {
                        fragment.treasureTracking.trackClick("Advertising Preferences","TRV-Navigation-Menu" ,"Menu_Advertising")

                        fragment.applicationController.trackEvent(
                            fragment.requireActivity(),
                            "Menu_AdvertisingPreference",
                            "AdvertisingPreferenceClick",
                            "True Value | Navigation Menu",
                            130
                        )
                        fragment.activity?.findNavController(R.id.nav_host_fragment_dashboard)
                            ?.navigate(R.id.navAdvertisingPreference)
                    }
                    "Term of Use" -> {
                        val termData = Bundle()
                        fragment.applicationController.logScreenEvent(
                            fragment.requireActivity(),
                            "4",
                            "Menu_TermsOfUse",
                            "True Value | Home"
                        )
                        fragment.applicationController.trackEvent(
                            fragment.requireActivity(),
                            "Menu_TermsOfUse",
                            "TermsOfUseClick",
                            "True Value | Navigation Menu",
                            131
                        )
                        fragment.treasureTracking.trackClick("terms of Use","TRV-Navigation-Menu", "Menu_TermsOfUse")

                        termData.putString(
                            "termOfUse",
                            fragment.scanViewModel.webPages.termOfUse
                        )
                        termData.putString(
                            "termOfUseKey",
                            "termOfUseValue"
                        )
                        fragment.requireActivity().findNavController(R.id.nav_host_fragment_dashboard)
                            .navigate(R.id.webViewFragment, termData)
                    }
                    "Privacy Policy" -> {
                        // Privacy Policy follows the same order as Term of Use: logScreenEvent,
                        // trackEvent, trackClick, then the bundle and the navigation.
                        val privacyData = Bundle()
                        fragment.applicationController.logScreenEvent(
                            fragment.requireActivity(),
                            "4",
                            "Menu_PrivacyPolicy",
                            "True Value | Home"
                        )
                        fragment.applicationController.trackEvent(
                            fragment.requireActivity(),
                            "Menu_PrivacyPolicy",
                            "PrivacyPolicyClick",
                            "True Value | Navigation Menu",
                            129
                        )
                        //Treasure Tracking
                        fragment.treasureTracking.trackClick("Privacy Policy","TRV-Navigation-Menu","Menu_PrivacyPolicy" )

                        privacyData.putString(
                            "privacyPolicy",
                            fragment.scanViewModel.webPages.privacyPolicy
                        )
                        privacyData.putString(
                            "privacyPolicyKey",
                            "privacyPolicyValue"
                        )
                        fragment.requireActivity().findNavController(R.id.nav_host_fragment_dashboard)
                            .navigate(R.id.webViewFragment, privacyData)
                    }
                    else -> return false
                }
                (fragment.activity as CarDashboardHomeActivity?)!!.closeDrawer()
            }
        }
        // Every side-menu path that reaches this line has closed the drawer; returning false lets
        // ExpandableListView toggle the tapped group as usual.
        return false
    }
}
