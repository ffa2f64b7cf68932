/*
 * Binds similar-car data into data-bound cards. The binding gets the car object, and each bind
 * also fills the image, price, year/fuel/km, model, city and warranty text by hand. Like the
 * recently viewed adapter, it is its own CoroutineScope on the main dispatcher, parented by
 * coroutineScope, and each bind launches a wishlist-icon update. Card taps go through ClickHandler
 * with the holder. The heart goes through WishlistClickListener and share through
 * ShareClickListener, both built with the car captured at bind time.
 */
package app.carlist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SimilarCarItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.capitalizeWords
import consumer_app.mtvagl.com.marutivalue.formatAmount
import consumer_app.mtvagl.com.marutivalue.utils.ClickHandler
import consumer_app.mtvagl.com.marutivalue.view.adapter.updateSimilarCarWishIcon
import consumer_app.mtvagl.com.marutivalue.view.data_model.SimilarCarListData
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listener.CarDetailListener

/**
 * The similar-cars row of the car detail screen (similar_car_list rows). A card tap hands the car
 * to onItemClick, the heart goes through WishlistClickListener to wishListStore, and share to
 * ShareClickListener, as in the other car carousels.
 */
class SimilarCarsAdapter(
    @JvmField val context: Context,
    @JvmField val items: List<SimilarCarListData>,
    @JvmField val showWishList: Boolean,
    @JvmField val wishListStore: CarDetailListener,
    @JvmField val onItemClick: (car: SimilarCarListData) -> Unit,
    @JvmField val onShareClick: (carName: String) -> Unit,
    @JvmField var onCarUrlChanged: (message: String) -> Unit
) : RecyclerView.Adapter<SimilarCarsAdapter.SimilarCarViewHolder>(), CoroutineScope {

    /**
     * Parent job of every icon-update coroutine. Cancelling it cancels any that are still pending.
     */
    var coroutineScope: Job = Job()

    /**
     * Built on each read, so a replaced job takes effect for later launches.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope + Dispatchers.Main

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimilarCarViewHolder =
        SimilarCarViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.similar_car_list, parent, false)
        )

    override fun onBindViewHolder(holder: SimilarCarViewHolder, position: Int) {
        val car = items[position]
        // Hands the car to the layout's own expressions before the direct text writes below.
        holder.binding.setCarData(car)
        val carModel = car._source.model.capitalizeWords()
        // Only the first image is used, with http rewritten to https as in the recently viewed
        // list. DiskCacheStrategy.ALL keeps both the original and the resized image in Glide's
        // disk cache.
        car._source.images.firstOrNull()?.let { image ->
            Glide.with(context).load(if (image.startsWith("https")) image else image.replace("http", "https"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.itemView.findViewById<ImageView>(R.id.ivCarImage))
        }
        // Price and km arrive as strings. Text that does not parse as a number, such as "12,000",
        // falls back to 0.0.
        val carPrice = "${context.getString(R.string.rupee)} ${formatAmount(car._source.price.toDoubleOrNull() ?: 0.0)}"
        val carKm = "${formatAmount(car._source.kmRun.toDoubleOrNull() ?: 0.0)} Km"
        holder.itemView.findViewById<TextView>(R.id.tvPrice).text = carPrice
        holder.itemView.findViewById<TextView>(R.id.tvFuelType).text =
            "${car._source.mfYear} | ${car._source.fuelType.capitalizeWords()} | $carKm"
        holder.itemView.findViewById<TextView>(R.id.tvCarName).text = carModel
        holder.itemView.findViewById<TextView>(R.id.tvCity).text = car._source.dealerCity.capitalizeWords()
        holder.itemView.findViewById<TextView>(R.id.tvCarWarranty).text = car._source.warrantyTime
        // Each bind gives the icon coroutine a fresh mutable int holder.
        val wishFlag = Ref.IntRef()
        launch { updateSimilarCarWishIcon(this@SimilarCarsAdapter, wishFlag, car, holder) }
        // ClickHandler receives this adapter and the holder rather than a car object.
        holder.binding.cardView.setOnClickListener(ClickHandler(this, holder))
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivWishList)
            .setOnClickListener(WishlistClickListener(this, car, holder, position))
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivShare).setOnClickListener(
            ShareClickListener(car, this, carModel, carKm, car._source.mfYear, carPrice)
        )
    }

    override fun getItemCount(): Int = items.size

    class SimilarCarViewHolder(val binding: SimilarCarItemBinding) : RecyclerView.ViewHolder(binding.root)
}
