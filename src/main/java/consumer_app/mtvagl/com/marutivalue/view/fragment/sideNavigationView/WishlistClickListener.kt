/*
 * Toggles the wishlist section of the profile screen, using fragment.sp.wishListProfile as the
 * state. When the flag is true the section is collapsed, so a tap shows rvWishList, hides the
 * other two lists, swaps the plus/minus icons and marks the other sections collapsed. On expand,
 * each entry's _id is passed to addWishListDB, then the list is bound to a RecentCarAdapter whose
 * item taps go to NavUserProfileWishlistItem. A tap while expanded resets the flag and leaves
 * collapsing to hideSections.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carlist.adapter.RecentCarAdapter
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.isNotNull
import consumer_app.mtvagl.com.marutivalue.showCustomAlert

class WishlistClickListener(private val fragment: NavUserProfileFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // Sent on every tap, before the branch, so both expand and collapse count here.
        fragment.controller.trackEvent(fragment.requireActivity(),"Profile_Wishlist","WishList_Nav","True Value | Profile",115)
        // Toggle: expand the wishlist section and collapse the others, or collapse it again
        if (fragment.sp.wishListProfile) {
            fragment.treasureTracking.logEvent("Expand-wishlist", "TRV-Profile", "Profile_Wishlist")
            // Visibility is set before the data check, so an empty wishlist still leaves the
            // section open, with only an alert shown.
            fragment.requireView().apply {
                findViewById<RecyclerView>(R.id.rvWishList).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvBookingHistory).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rvRecentlyViewed).visibility = View.GONE
                findViewById<ImageView>(R.id.ivPlusRecentlyViewed).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivMinusRecentlyViewed).visibility = View.GONE
                findViewById<ImageView>(R.id.ivWishListPlus).visibility = View.GONE
                findViewById<ImageView>(R.id.ivWishListMinus).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivPlusBooking).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivMinusBooking).visibility = View.GONE
            }
            // false now marks the wishlist expanded, so the next tap collapses it.
            fragment.sp.wishListProfile = false
            // the other two sections are collapsed now
            fragment.sp.bookingHistory = true
            fragment.sp.recentlyViewed = true
            fragment.controller.logScreenEvent(fragment.requireActivity(), "12", "Profile_MyWishlist","True Value | My Profile | My Wishlist")
            fragment.controller.trackEvent(fragment.requireActivity(), "Profile_MyWishlist", "profile_MyWishlist","True Value | My Profile | My Wishlist",12)
            // The wishlist must pass isNotNull and be non-empty (the size check repeats the same
            // test); otherwise the else branch shows an empty-wishlist alert.
            if (fragment.accountDetailViewModel.accountDetailList?.wishlist.isNotNull() &&
                fragment.accountDetailViewModel.accountDetailList?.wishlist!!.isNotEmpty() &&
                fragment.accountDetailViewModel.accountDetailList?.wishlist?.size!! > 0
            ) {
                val list = fragment.accountDetailViewModel.accountDetailList?.wishlist!!
                fragment.requireView().findViewById<TextView>(R.id.tvWishList).text = "Wishlist (${list.size})"
                // Every entry's _id goes to addWishListDB on each expand, so repeated expands pass
                // the same ids again.
                list.forEach { data ->
                    fragment.bottomHomeViewModel.addWishListDB(data._id)
                }
                val view = fragment.requireView().findViewById<RecyclerView>(R.id.rvWishList)
                view.apply {
                    isNestedScrollingEnabled = false
                    layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
                    // A new adapter is built on each expand, and the RecyclerView is handed to the
                    // item callback along with the fragment.
                    adapter = RecentCarAdapter(
                        this.context,
                        list,
                        fragment,
                        NavUserProfileWishlistItem(fragment, this)

                    )
                }
            } else {
                fragment.activity?.let { showCustomAlert(it, "Wishlist is empty") }
            }
        } else {
            fragment.treasureTracking.logEvent("Collapse-wishlist", "TRV-Profile", "Profile_Wishlist")
            fragment.sp.wishListProfile = true
            // hideSections collapses the views.
            fragment.hideSections()
        }
    }
}
