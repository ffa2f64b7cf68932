/*
 * Runs a side navigation drawer whose header shows either a guest prompt or the logged-in user's
 * name, number and photo, above an expandable menu built from fixed labels. onViewCreated reads
 * login data from a shared account view model, fills the header, and registers a callback so later
 * profile edits refresh the name and picture. It also wires the profile, edit and login taps and
 * the menu list's listeners. NavigationMenuClick starts the barcode scanner with this fragment as
 * the result target. onActivityResult then opens scanned web URLs in a web view screen or shows an
 * alert, and profile pictures load through Glide once their path is made absolute.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.journeyapps.barcodescanner.CaptureActivity
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.capitalizeWords
import consumer_app.mtvagl.com.marutivalue.hasValue
import consumer_app.mtvagl.com.marutivalue.setDebouncedClickListener
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.showDialogFragment
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.CustomAlert
import consumer_app.mtvagl.com.marutivalue.view.activity.AppLoginActivity
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity
import consumer_app.mtvagl.com.marutivalue.view.activity.QRCodeWebviewActivity
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog.EditProfileBottomSheet
import consumer_app.mtvagl.com.marutivalue.view.view_model.AccountDetailViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel
import app.fragment.listeners.AnalyticsHelper
import app.fragment.listeners.FilterChildClickListener
import app.fragment.listeners.GroupExpandListener
import app.fragment.listeners.MenuGroupClickListener
import app.callbacks.WebPagesViewModel
import com.google.android.gms.analytics.Tracker
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.zxing.integration.android.IntentIntegrator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber
import app.carlist.adapter.NavigationExpandableAdapter
import java.io.Serializable

@Suppress("UNREACHABLE_CODE")
class SideNavigationFragment : Fragment() {
    companion object {
        private const val defaultGroupIndex : Int = 0
    }

    /**
     * Koin's sharedViewModel gives the activity-scoped instance, so these view models and any
     * callback set on them are shared with other fragments of the same host activity.
     */
    val scanViewModel: WebPagesViewModel by sharedViewModel()

    val accountViewModel: AccountDetailViewModel by sharedViewModel()

    val homeViewModel: BottomHomeScreenViewModel by sharedViewModel()

    /**
     * Group labels in display order. buildChildMap reads positions 0 to 14 of this list, so a list
     * with fewer than 15 entries makes it throw IndexOutOfBoundsException.
     */
    var menuItems = listOf(
        "Buy", "Sell", "Compare", "EMI Calculator",
        "True Value Advantage", "Scan QR Code", "FeedBack",
        "Customer query", "FAQs", "Privacy Policy", "Term of Use",
        "Advertising Preference", "Contact Us", "Showrooms", "Call",
    )

    private lateinit var navigationAdapter: NavigationExpandableAdapter
    val applicationController: ApplicationController by inject()
    /**
     * Null until onViewCreated fetches it from applicationController.
     */
    var userSession: Tracker? = null
    val treasureTracking: TreasureTracking by inject()

    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 49374 is the request code the barcode scanner is started with
        if (requestCode == 49374 || requestCode == 49374) {
            // Returns the scanner's result for this request, and a cancelled scan gives a result
            // whose contents are null.
            val scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            // Nothing happens when scanResult or its contents are null.
            scanResult?.contents?.let { qrPayload ->
                if (!Patterns.WEB_URL.matcher(qrPayload).matches()) {
                    activity?.let {
                        it.showCustomAlert(
                            "Invalid QR Code"
                        )
                    }
                    return
                } else {
                    // The scanned text is handed to QRCodeWebviewActivity under the extra key
                    // "url".
                    val representation = Intent(context, QRCodeWebviewActivity::class.java)
                    representation.putExtra("url", qrPayload)
                    startActivity(representation)
                }

            }
        }
    }



    // Starts the barcode scanner for the "Scan QR Code" menu entry
    inner class NavigationMenuClick(private val fragment: SideNavigationFragment) : Function0<Unit> {
        /**
         * Builds the scan intent from the integrator's settings and starts it with
         * IntentIntegrator.REQUEST_CODE, the request code onActivityResult checks before parsing.
         */
        override fun invoke() {

            // Started for this fragment, so the result comes back to its onActivityResult.
            val navigationCheckPoint = IntentIntegrator.forSupportFragment(fragment)
            // When no capture activity has been set on the integrator, the library's
            // CaptureActivity is used.
            if (navigationCheckPoint.captureActivity == null) {
                navigationCheckPoint.captureActivity = CaptureActivity::class.java
            }
            val scanIntent = Intent(fragment.requireActivity(), navigationCheckPoint.captureActivity)
            scanIntent.action = "com.google.zxing.client.android.SCAN"
            // With CLEAR_TOP, an already running scanner in the task is reused and the activities
            // above it are closed, instead of a second copy being stacked.
            scanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            scanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
            // Extra options set on the integrator are copied one by one. Numbers and booleans go
            // in as Serializable, Bundles as bundles, and any other value (for example a String)
            // as its toString() text.
            for ((key, value) in navigationCheckPoint.moreExtras) {
                when (value) {
                    is Int, is Long, is Boolean, is Double, is Float -> scanIntent.putExtra(key, value as Serializable)
                    is Bundle -> scanIntent.putExtra(key, value)
                    else -> scanIntent.putExtra(key, value.toString())
                }
            }
            fragment.startActivityForResult(scanIntent, IntentIntegrator.REQUEST_CODE)
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tracker is fetched again each time the view is created.
        userSession = applicationController.getTracker()
        // A null result from loginDataProvider means a guest. The result decides which header
        // group is visible and which texts are filled.
        accountViewModel.loginDataProvider.invoke()?.let {
            requireView().findViewById<Group>(R.id.groupGuest).visibility = View.GONE
            requireView().findViewById<Group>(R.id.groupLoginData).visibility = View.VISIBLE
            if (it.ImageUrl.hasValue()) {
                loadProfileImage(it.ImageUrl!!)
            }
            if (it.getName().hasValue()) {
                requireView().findViewById<TextView>(R.id.tvName).text = it.getName().capitalizeWords()
            } else {
                // A logged-in user without a name still sees the guest greeting, even though the
                // guest group is hidden.
                requireView().findViewById<TextView>(R.id.tvName).text = "Hi Guest"
            }
            if (it.MobileNumber.hasValue()) {
                requireView().findViewById<TextView>(R.id.tvContactNumber).text = it.MobileNumber
            }
        } ?: run {
            requireView().findViewById<Group>(R.id.groupGuest).visibility = View.VISIBLE
            requireView().findViewById<Group>(R.id.groupLoginData).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvName).text = "Hi Guest"
        }
        // Assigning onResult replaces any earlier callback on the shared view model. When it is
        // invoked, only non-empty values update the header, so a missing name leaves the current
        // text unchanged.
        accountViewModel.onResult = { userImage: String?, userName: String? ->
            if (userImage.hasValue()) {
                loadProfileImage(userImage!!)
            }
            if (userName.hasValue()) {
                requireView().findViewById<TextView>(R.id.tvName).text = userName.capitalizeWords()
            }
        }
        val profileLayout = requireView().findViewById<ConstraintLayout>(R.id.profile_layout)

        // The login state is checked again at tap time. A logged-in user triggers both analytics
        // events, navigation to the account screen and a drawer close. A guest gets the login
        // prompt alert.
        profileLayout.setDebouncedClickListener {
            accountViewModel.loginDataProvider.invoke()?.let {
                val analyticsFirstInput = AnalyticsHelper.setupAnalytics(
                    this, "requireActivity()", applicationController, "4", "Menu_Profile", "Auto Select | Home"
                )
                analyticsFirstInput.trackEvent(
                    this.requireActivity(),
                    "Menu_Profile",
                    "ProfileIconClick",
                    "Auto Select | Profile",
                    112
                )
                treasureTracking.trackEvent(
                    "Profile", "AS-Navigation-Menu", "Menu_Profile"
                )
            // The nav controller is looked up through the host activity's nav host, so the cast
            // fails if this fragment is placed in any other activity.
            Navigation.findNavController(
                    activity as CarDashboardHomeActivity, R.id.nav_host_fragment_dashboard
                ).navigate(R.id.accountScreenFragment)
            (activity as CarDashboardHomeActivity).closeDrawer()
        } ?: run {
            activity?.let {
                CustomAlert(
                    it, it.getString(R.string.please_login), "Auto Select"
                ).show()
            }
        }
    }

    val btnEdit = requireView().findViewById<TextView>(R.id.tvEdit)
    btnEdit.setDebouncedClickListener {
        val analyticsSecondInput = AnalyticsHelper.setupAnalytics(
            this, "requireActivity()", applicationController, "12", "EditProfileIconClick", "Auto Select | My Profile | Edit Profile"
        )
            analyticsSecondInput.trackEvent(
        this.requireActivity(),
        "EditProfileIconClick",
        "profile_EditProfile",
        "Auto Select | My Profile | Edit Profile",
        12
        )
        // Showing the sheet through childFragmentManager ties its lifetime to this fragment.
        childFragmentManager.showDialogFragment(EditProfileBottomSheet())
    }

    val btnLogin = requireView().findViewById<TextView>(R.id.tvLogin)
    btnLogin.setDebouncedClickListener {

        treasureTracking.trackEvent(
            "Login", "AS-Navigation-Menu", "Event_Name_Not_Defined"
        )

        // The host activity is finished right after the login screen starts, so going back from
        // login does not return to this drawer.
        startActivity(Intent(activity, AppLoginActivity::class.java))
        activity?.finish()
    }

    // Each group label is mapped to an empty child list, so every group has zero children. The
    // adapter receives the activity as its context.
    navigationAdapter = NavigationExpandableAdapter(requireActivity(), menuItems, buildChildMap())
    requireView().findViewById<ExpandableListView>(R.id.expandableListView).setAdapter(navigationAdapter)
    requireView().findViewById<ExpandableListView>(R.id.expandableListView).setOnGroupExpandListener(GroupExpandListener(this))
    requireView().findViewById<ExpandableListView>(R.id.expandableListView).setOnGroupClickListener(MenuGroupClickListener(this))
    val filterListViewXML = requireView().findViewById<ExpandableListView>(R.id.expandableListView)
    // Group expand, group click and child click handling is delegated to listener objects that
    // each receive this fragment.
    filterListViewXML.setOnChildClickListener(FilterChildClickListener(this))

}



    /**
     * Keys are the label strings themselves, so two identical labels in menuItems would collapse
     * into one map entry.
     */
    fun buildChildMap(): HashMap<String, List<String>> {
        val northChild = ArrayList<String>()
        northChild.add("North")
        northChild.add("South")
        northChild.add("East")
        northChild.add("West")


        val map = HashMap<String, List<String>>()
        map[menuItems[0]] = emptyList()
        map[menuItems[1]] = emptyList()
        map[menuItems[2]] = emptyList()
        map[menuItems[3]] = emptyList()
        map[menuItems[4]] = emptyList()
        map[menuItems[5]] = emptyList()
        map[menuItems[6]] = emptyList()
        map[menuItems[7]] = emptyList()
        map[menuItems[8]] = emptyList()
        map[menuItems[9]] = emptyList()
        map[menuItems[10]] = emptyList()
        map[menuItems[11]] = emptyList()
        map[menuItems[12]] = emptyList()
        map[menuItems[13]] = emptyList()
        map[menuItems[14]] = emptyList()
        return map
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_side_navigation, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Timber.tag applies only to the next log call, so the "onResume" line below is logged
        // under "VTAG".
        Timber.tag("VTAG")
        Timber.d("onResume")
    }
    private fun loadProfileImage(imagePath: String) {
        var imagePath = imagePath
        if (imagePath.contains("https://www.usedcars.example/")) {
            if (!imagePath.contains("https")) {
                imagePath = imagePath.replace("http", "https")
            }
        } else {
            imagePath = "https://www.usedcars.example/$imagePath"
            if (!imagePath.contains("https")) {
                imagePath = imagePath.replace("http", "https")
            }
        }


        // DiskCacheStrategy.ALL keeps both the original and the resized image on disk. ic_user is
        // shown in the profile image view while loading.
        Glide.with(requireContext())
            .load(Uri.parse(imagePath))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_user)
            .into(requireView().findViewById<ImageView>(R.id.img_drawable_profile_image))

    }
}
