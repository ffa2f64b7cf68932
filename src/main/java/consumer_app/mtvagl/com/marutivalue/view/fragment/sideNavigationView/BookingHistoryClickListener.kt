/*
 * Toggles the booking history section of the profile screen, using fragment.sp.bookingHistory as
 * the state. When the flag is true the section is collapsed, so a tap expands it, hides the other
 * two lists, swaps the plus/minus icons and marks the other sections collapsed. On expand the list
 * is filled from OnlineBookedHistory through an OnlineBookingAdapter, and taps on its items go to
 * BookingHistoryItemCallback. A tap while expanded resets the flag and leaves collapsing to
 * hideSections.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carlist.adapter.OnlineBookingAdapter
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.isNotNull
import consumer_app.mtvagl.com.marutivalue.showCustomAlert

class BookingHistoryClickListener(private val fragment: NavUserProfileFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // Sent on every tap, before the branch, so both expand and collapse count here.
        fragment.controller.trackEvent(fragment.requireActivity(),"Profile_BTDBookingHistory","TestDriveBookingHistory_Nav","True Value | Profile",116)
        // Toggle: expand the booking history section and collapse the others, or collapse it again
        if (fragment.sp.bookingHistory) {
            // Visibility is set before the data check, so an empty history still leaves the
            // section open, with only an alert shown.
            fragment.requireView().apply {
                findViewById<RecyclerView>(R.id.rvWishList).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rvBookingHistory).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvRecentlyViewed).visibility = View.GONE
                findViewById<ImageView>(R.id.ivPlusRecentlyViewed).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivMinusRecentlyViewed).visibility = View.GONE
                findViewById<ImageView>(R.id.ivWishListPlus).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivWishListMinus).visibility = View.GONE
                findViewById<ImageView>(R.id.ivPlusBooking).visibility = View.GONE
                findViewById<ImageView>(R.id.ivMinusBooking).visibility = View.VISIBLE
            }
            // false now marks this section expanded, so the next tap takes the collapse branch.
            fragment.sp.bookingHistory = false
            // the other two sections are collapsed now
            fragment.sp.wishListProfile = true
            fragment.sp.recentlyViewed = true
            // The history must pass isNotNull and be non-empty (the size check repeats the same
            // test); otherwise the else branch shows an empty-history alert.
            if (fragment.accountDetailViewModel.accountDetailList?.OnlineBookedHistory.isNotNull() &&
                fragment.accountDetailViewModel.accountDetailList?.OnlineBookedHistory!!.isNotEmpty() &&
                fragment.accountDetailViewModel.accountDetailList?.OnlineBookedHistory?.size!! > 0
            ) {
                val historyList = fragment.accountDetailViewModel.accountDetailList?.OnlineBookedHistory
                // The header carries the count; for example, three bookings give "Booking History
                // (3)".
                fragment.requireView().findViewById<TextView>(R.id.tvBookingHistory).text =
                    "Booking History (${historyList?.size})"
                fragment.requireView().findViewById<RecyclerView>(R.id.rvBookingHistory)
                    .apply {
                        isNestedScrollingEnabled = false
                        layoutManager = LinearLayoutManager(this.context,LinearLayoutManager.HORIZONTAL, false)
                        // A fresh adapter is built on each expand; the RecyclerView is passed on
                        // so the detail callback can find the nav controller from it.
                        adapter = OnlineBookingAdapter(this.context, historyList!!, fragment,
                            BookingHistoryItemCallback(fragment, this))
                    }
            } else {
                fragment.activity?.let { showCustomAlert(it, "Booking history is empty") }
            }
            // These events are sent whether or not the history was empty.
            fragment.treasureTracking.logEvent("Expand-booking history", "TRV-Profile", "Profile_BookingHistory")
            fragment.controller.logScreenEvent(fragment.requireActivity(), "12","Profile_BookedTestDrives", "True Value | My Profile | Booked Test Drive")
            fragment.controller.trackEvent(fragment.requireActivity(), "Profile_BookedTestDrives","profile_BookedTestDrives", "True Value | My Profile | Booked Test Drive",12)
        }
        else {
            fragment.treasureTracking.logEvent("Collapse-booking history", "TRV-Profile", "Profile_BookingHistory")
            fragment.sp.bookingHistory = true
            // hideSections collapses the views.
            fragment.hideSections()
        }
    }
}
