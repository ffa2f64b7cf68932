/*
 * Refreshes a car-list row's wishlist icon from the database: the DAO result for the CarDetail
 * goes into the shared IntRef, then picks the ivWishList drawable and the car's wishlist flag.
 */
package consumer_app.mtvagl.com.marutivalue.view.adapter

import app.carlist.adapter.CarListAdapter
import androidx.appcompat.widget.AppCompatImageView
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.db.TVDatabase
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetail
import kotlin.jvm.internal.Ref

// Reads the car's wishlist state from the database and updates the icon and the model to match.
suspend fun updateRecentlyViewedWishIcon(
    adapter: CarListAdapter,
    wishFlag: Ref.IntRef,
    car: CarDetail,
    viewHolder: CarListAdapter.CarListViewHolder
) {
    wishFlag.element = TVDatabase.getDatabase(adapter.context).getWishListDao().isWishListed(car._id)
    // A result of 1 selects add_wishlist and true; every other value selects ic_likee and false.
    if (wishFlag.element == 1) {
        viewHolder.itemView.findViewById<AppCompatImageView>(R.id.ivWishList).setImageResource(R.drawable.add_wishlist)
        car.wishlist = true
    } else {
        viewHolder.itemView.findViewById<AppCompatImageView>(R.id.ivWishList).setImageResource(R.drawable.ic_likee)
        car.wishlist = false
    }
}
