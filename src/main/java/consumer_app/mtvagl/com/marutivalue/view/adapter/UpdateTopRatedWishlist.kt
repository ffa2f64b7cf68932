/*
 * Looks up whether a top-rated car is wishlisted, stores the count in wishlistData, and sets both
 * the holder's icon and the car's wishlist flag. A count of 1 means wishlisted and any other count
 * means not. Being suspend, it must be called from a coroutine that can touch views.
 */
package consumer_app.mtvagl.com.marutivalue.view.adapter

import androidx.appcompat.widget.AppCompatImageView
import app.carlist.adapter.TopRatedCarAdapter
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.db.TVDatabase
import consumer_app.mtvagl.com.marutivalue.view.data_model.TopRatedCarList
import kotlin.jvm.internal.Ref

suspend fun updateTopRatedWishlist(
    topRatedCarAdapter: TopRatedCarAdapter,
    wishlistData: Ref.IntRef,
    car: TopRatedCarList,
    adapterHolder: TopRatedCarAdapter.PopularCarViewHolder,
) {
    // The count goes into the caller's IntRef, so the caller can read it after this returns.
    wishlistData.element =
        TVDatabase.getDatabase(topRatedCarAdapter.context).getWishListDao().getWishlistCount(car._id)
    if (wishlistData.element == 1) {
        adapterHolder.itemView.findViewById<AppCompatImageView>(R.id.ivWishList)
            .setImageResource(R.drawable.add_wishlist)
        car.wishlist = true
    } else {
        adapterHolder.itemView.findViewById<AppCompatImageView>(R.id.ivWishList)
            .setImageResource(R.drawable.ic_likee)
        car.wishlist = false
    }
}
