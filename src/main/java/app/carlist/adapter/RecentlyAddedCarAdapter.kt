/*
 * Binds recently added car listings into card rows showing city, price, year, fuel type,
 * kilometres, model and the first image loaded through Glide. The adapter is its own
 * CoroutineScope, running on the main dispatcher under a replaceable Job. Each bind launches
 * updateRecentlyAddedWishIcon with the adapter, a fresh IntRef, the car and the holder. Card taps
 * call onCarClick with the car at the holder's current adapter position, while the wishlist and
 * share icons get listener objects built from this bind's values.
 */
package app.carlist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import listener.CarDetailListener
import com.bumptech.glide.Glide
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.capitalizeWords
import consumer_app.mtvagl.com.marutivalue.formatAmount
import consumer_app.mtvagl.com.marutivalue.view.adapter.updateRecentlyAddedWishIcon
import com.bumptech.glide.load.engine.DiskCacheStrategy
import consumer_app.mtvagl.com.marutivalue.view.data_model.RecentlyAddedCarList
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RecentlyAddedCarAdapter(
    @JvmField val context: Context,
    @JvmField val recentlyAddedCarList: List<RecentlyAddedCarList>,
    @JvmField val showWishList: Boolean,
    @JvmField val wishListStore: CarDetailListener,
    @JvmField var onCarClick: (car: RecentlyAddedCarList) -> Unit,
    @JvmField var onWishListClick: (id: String) -> Unit,
    @JvmField var onShareClick: (carID: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CoroutineScope {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recently_added_car_list, parent, false)
        return RecentlyAddedCarViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RecentlyAddedCarViewHolder
        val recentCar = recentlyAddedCarList[position]
        val carModel = recentCar._source.model.capitalizeWords()
        holder.itemView.findViewById<TextView>(R.id.tvCity).text = recentCar._source.dealerCity.capitalizeWords()
        // images must have at least one entry, because element 0 is read on every bind.
        val carImages: String = recentCar._source.images[0]
        // An https URL is loaded as it is. Any other URL has every "http" replaced with "https"
        // and is loaded as a bitmap. Both branches yield a Glide request that then gets full disk
        // caching and targets ivCarImage.
        if (carImages.startsWith("https")) {
            Glide.with(context).load(carImages)
        } else {
            val url1 = carImages.replace("http", "https")
            Glide.with(context).asBitmap().load(url1)
        }.diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.ivCarImage))
        // Price and kilometres are converted to Double and passed through formatAmount. The price
        // gets the rupee string resource as a prefix and the distance gets a "Km" suffix.
        val carPrice =
            "${context.getString(R.string.rupee)} ${formatAmount(recentCar._source.price.toDouble())}"
        val carKm = "${formatAmount(recentCar._source.kmRun.toDouble())} Km"
        val carYear = recentCar._source.mfYear
        holder.itemView.findViewById<TextView>(R.id.tvPrice).text = carPrice
        holder.itemView.findViewById<TextView>(R.id.tvFuelType).text =
            "$carYear | ${recentCar._source.fuelType.capitalizeWords()} | $carKm"
        holder.itemView.findViewById<TextView>(R.id.tvCarName).text = carModel

        // wishlist state shared with the bind coroutine
        val carIsWishList = Ref.IntRef()
        // The coroutine runs on Dispatchers.Main under coroutineScope, so it can touch the
        // holder's views. The IntRef starts at 0 and is created anew for each bind, so no state
        // carries over from an earlier bind of the same holder.
        this.launch { updateRecentlyAddedWishIcon(this@RecentlyAddedCarAdapter, carIsWishList, recentCar, holder) }
        // The position is read when the tap happens, not when the row is bound, so the clicked car
        // matches the row's current place in the list.
        holder.itemView.findViewById<CardView>(R.id.clCarDetailScreen).setOnClickListener { onCarClick(recentlyAddedCarList[holder.adapterPosition]) }
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivWishList).setOnClickListener(
            WishlistClickListener(
                this,
                recentCar,
                holder,
                position
            )
        )
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivShare).setOnClickListener(
            ShareClickListener(
                recentCar,
                this,
                carModel,
                "$carKm",
                carYear,
                carPrice
            )
        )
    }

    override fun getItemCount(): Int {
        return recentlyAddedCarList.size
    }

    inner class RecentlyAddedCarViewHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * Cancelling this Job cancels every wishlist coroutine launched from binds. After a cancel, it
     * must be replaced with a new Job, because launches in a cancelled scope do not run.
     */
    var coroutineScope: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = coroutineScope + Dispatchers.Main
}
