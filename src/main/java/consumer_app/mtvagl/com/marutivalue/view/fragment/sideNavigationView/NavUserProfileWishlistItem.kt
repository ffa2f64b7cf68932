/*
 * For a wishlist entry, asks bottomHomeViewModel to fetch car details by the entry's _id. The
 * details go to NavUserProfileWishlistCarDetail, and the other two callback slots both get a
 * NavUserProfileWishlistError.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import androidx.recyclerview.widget.RecyclerView
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.AccountWishlist

internal class NavUserProfileWishlistItem(val fragment: NavUserProfileFragment, val view: RecyclerView) : Function1<AccountWishlist, Unit> {
    override fun invoke(wishlist: AccountWishlist) {
        fragment.bottomHomeViewModel.fetchCarDetails(wishlist._id, NavUserProfileWishlistCarDetail(view, fragment), NavUserProfileWishlistError(view), NavUserProfileWishlistError(view))
    }
}
