/*
 * Toggles the recently viewed section of the profile screen using the sp.recentlyViewed flag,
 * where true means collapsed and about to open. Expanding hides the wishlist and booking lists and
 * swaps the plus and minus icons. It also marks the other two sections as collapsed and fills a
 * horizontal list from the stored recently viewed map. Collapsing hands the view reset to the
 * fragment's hideSections and then sets the flag again. Each branch sends its own tracking event.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import app.carlist.adapter.CarListAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.isNotNull
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetail

internal class RecentlyViewedClick(private val fragment: NavUserProfileFragment) :
    Function1<View, Unit> {

    override fun invoke(view: View) {
        // Sent on every tap, whether the section is expanding or collapsing; requireActivity
        // requires an attached fragment.
        fragment.controller.trackEvent(
            fragment.requireActivity(),
            "Profile_RecentlyViewed", "RecentlyViewed_Nav",
            "Auto Bazaar | Profile", 117L
        )

        // For example, a flag of true expands the section and stores false, so the next tap takes
        // the else branch and collapses it.
        if (fragment.sp.recentlyViewed) {
            // requireView throws if the fragment has no view, so the views are looked up on its
            // current root each time.
            val root = fragment.requireView()
            root.findViewById<RecyclerView>(R.id.rvWishList).visibility = View.GONE
            root.findViewById<RecyclerView>(R.id.rvBookingHistory).visibility = View.GONE
            root.findViewById<RecyclerView>(R.id.rvRecentlyViewed).visibility = View.VISIBLE
            root.findViewById<ImageView>(R.id.ivPlusRecentlyViewed).visibility = View.GONE
            root.findViewById<ImageView>(R.id.ivMinusRecentlyViewed).visibility = View.VISIBLE

            // Reset the plus and minus icons of the other sections
            root.findViewById<ImageView>(R.id.ivWishListPlus).visibility = View.VISIBLE
            root.findViewById<ImageView>(R.id.ivWishListMinus).visibility = View.GONE
            root.findViewById<ImageView>(R.id.ivPlusBooking).visibility = View.VISIBLE
            root.findViewById<ImageView>(R.id.ivMinusBooking).visibility = View.GONE

            fragment.sp.recentlyViewed = false
            // the other two sections are collapsed now
            fragment.sp.wishListProfile = true
            fragment.sp.bookingHistory = true
            // The map values become a list that is then reversed, so the entry last in the map's
            // iteration order is shown first. With an empty map, the title, layout manager and
            // adapter keep whatever they held before.
            fragment.sp.recentlyViewedCarList.let {
                if (it.isNotNull() && !it.isEmpty() && it.size > 0) {
                    val recentlyViewedList = ArrayList<CarDetail>().apply {
                        it.forEach {
                            this.add(it.value)
                        }
                    }
                    recentlyViewedList.reverse()
                    // The count comes from the list, so three stored cars give the title "Recently
                    // Viewed (3)".
                    root.findViewById<TextView>(R.id.tvRecentlyViewed).text =
                        "Recently Viewed (${recentlyViewedList.size})"
                    root.findViewById<RecyclerView>(R.id.rvRecentlyViewed).apply {
                        // With nested scrolling turned off, the enclosing scroll container handles
                        // vertical scrolling while this row scrolls sideways.
                        this.isNestedScrollingEnabled = false
                        this.layoutManager =
                            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        // A new adapter is built on each expand. The third argument is true only
                        // when login details exist. RecentCarClick gets this RecyclerView so that
                        // detail navigation and toasts go through it.
                        this.adapter = CarListAdapter(
                            context, recentlyViewedList, fragment.sp.loginDetails !=
                                    null, fragment,
                            RecentCarClick(
                                fragment,
                                this
                            ), RecentCarIgnore, RecentCarCustomAlert(fragment)
                        )
                    }
                }
            }
            fragment.treasureTracking.trackEvent(
                "Expand-recently viewed",
                "ABZ-Profile",
                "Profile_RecentlyViewed"
            )
        } else {
            // The collapse path leaves the visibility reset to hideSections, then sets the flag to
            // true so the next tap expands again.
            fragment.treasureTracking.trackEvent(
                "Collapse-recently viewed",
                "ABZ-Profile",
                "Profile_RecentlyViewed"
            )
            fragment.hideSections()
            fragment.sp.recentlyViewed = true
        }
    }
}
