/*
 * Sets the car detail screen's wish-list icon from the local database and records the result in
 * fragment.wishlisted. This is a suspend function, so it must be called from a coroutine. It
 * returns early, leaving the icon and the flag unchanged, when the fragment has no view or
 * context.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import android.widget.ImageView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.db.TVDatabase
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenResponse

class WishListIconUpdater(
    private val fragment: CarDetailScreenFragment,
    private val response: CarDetailScreenResponse
) {
    suspend fun updateWishListIcon() {
        val wishListIcon = fragment.view?.findViewById<ImageView>(R.id.ivWishList) ?: return
        val context = fragment.context ?: return
        val db = TVDatabase.getDatabase(context)
        val count = db.wishListDao.getWishListCount(response.data._id)
        // Only a count of exactly 1 means wishlisted. A count of 0, or a duplicate count such as
        // 2, shows the plain like icon.
        val isWishList:Boolean = (count == 1)
        if (isWishList) {
            wishListIcon.setImageResource(R.drawable.ic_das_wishlist)
        } else {
            wishListIcon.setImageResource(R.drawable.ic_like)
        }
        fragment.wishlisted = isWishList

    }
}
