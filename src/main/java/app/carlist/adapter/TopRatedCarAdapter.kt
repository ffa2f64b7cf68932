/*
 * Binds top rated car listings into data-bound card rows: the layout binding receives the car
 * object, and price, year, fuel type, kilometres, model and city are also set on views found by
 * ID. The first image is loaded through Glide with a fix-up for non-https URLs. Like the recently
 * added adapter, this adapter is a CoroutineScope on the main dispatcher. Each bind launches
 * updateTopRatedWishlist and wires card, wishlist and share taps. The share listener receives a
 * listing URL built from the car's detailUrl and _id.
 */
package app.carlist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TopRatedCarBaseBinding
import listener.CarDetailListener
import com.bumptech.glide.Glide
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.capitalizeWords
import consumer_app.mtvagl.com.marutivalue.formatAmount
import consumer_app.mtvagl.com.marutivalue.view.adapter.updateTopRatedWishlist
import com.bumptech.glide.load.engine.DiskCacheStrategy
import consumer_app.mtvagl.com.marutivalue.view.data_model.TopRatedCarList
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TopRatedCarAdapter(
    @JvmField val context: Context,
    @JvmField val topRatedCarList: List<TopRatedCarList>,
    @JvmField val showWishList: Boolean,
    @JvmField val wishListStore: CarDetailListener,
    @JvmField val onCarClick: (car: TopRatedCarList) -> Unit,
    @JvmField val onCarIdClick: (carID: String) -> Unit,
    @JvmField var onCarUrlChanged: (id: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CoroutineScope {
    /**
     * This holds only the binding from the most recent onCreateViewHolder call. Each holder keeps
     * its own binding in topRatedCarBinding, and onBindViewHolder uses that one.
     */
    var binding: TopRatedCarBaseBinding? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater comes from the adapter's context rather than parent.context, so rows take
        // the theme of the context passed to the constructor.
        binding = TopRatedCarBaseBinding.inflate(LayoutInflater.from(context), parent, false)
        return PopularCarViewHolder(binding!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = (holder as PopularCarViewHolder)
        val topRatedCar = topRatedCarList[position]
        // Assigning the layout variable lets the layout's binding expressions read this car. The
        // text views below are also set directly by ID.
        view.topRatedCarBinding.topRatedCarList = topRatedCar
        val carModel = topRatedCar._source.model.capitalizeWords()
        // The image handling matches RecentlyAddedCarAdapter: images must be non-empty, https URLs
        // load as they are, and other URLs get "http" replaced with "https" and load as a bitmap
        // with full disk caching.
        val carImages: String = topRatedCar._source.images[0]
        if (carImages.startsWith("https")) {
            Glide.with(context).load(carImages)
        } else {
            val url1 = carImages.replace("http", "https")
            Glide.with(context).asBitmap().load(url1)
        }.diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(view.itemView.findViewById<ImageView>(R.id.ivCarImage))
        val carPrice =
            "${context.getString(R.string.rupee)} ${formatAmount(topRatedCar._source.price.toDouble())}"
        val carKm = "${formatAmount(topRatedCar._source.kmRun.toDouble())} Km"
        val carYear = topRatedCar._source.mfYear
        view.itemView.findViewById<TextView>(R.id.tvPrice).text = carPrice
        view.itemView.findViewById<TextView>(R.id.tvFuelType).text =
            "$carYear | ${topRatedCar._source.fuelType.capitalizeWords()} | $carKm"
        view.itemView.findViewById<TextView>(R.id.tvCarName).text = carModel
        view.itemView.findViewById<TextView>(R.id.tvCity).text = topRatedCar._source.dealerCity.capitalizeWords()
        // wishlist state shared with the bind coroutine
        val carIsWishList = Ref.IntRef()
        // This uses a new zeroed IntRef on each bind and runs on the main dispatcher under
        // coroutineScope, so cancelling that Job stops any pending wishlist updates.
        this.launch { updateTopRatedWishlist(this@TopRatedCarAdapter, carIsWishList, topRatedCar, view) }
        // The car is looked up by the holder's position when the tap happens, so a row that has
        // moved since it was bound still reports its current car.
        view.itemView.findViewById<CardView>(R.id.clCarDetailScreen).setOnClickListener { onCarClick(topRatedCarList[view.adapterPosition]) }
        view.itemView.findViewById<AppCompatImageView>(R.id.ivWishList).setOnClickListener(
            WishlistClickListener(
                this,
                topRatedCar,
                view,
                position
            )
        )
        // The URL is built by string concatenation: base path, then detailUrl, a slash, then _id.
        // For example, detailUrl "swift-vxi" and _id "42" end the URL with "swift-vxi/42".
        val url = "https://www.usedcars.example//buy-car/" + topRatedCar._source.detailUrl + "/" + topRatedCar._id
        view.itemView.findViewById<AppCompatImageView>(R.id.ivShare).setOnClickListener(
            ShareClickListener(
                this,
                url,
                carModel,
                carKm,
                carYear,
                carPrice
            )
        )
    }

    override fun getItemCount(): Int {
        return topRatedCarList.size
    }

    /**
     * The scope Job is a var so it can be swapped for a fresh Job after cancellation.
     * coroutineContext reads it on every access, so later launches use whichever Job is current.
     */
    var coroutineScope: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = coroutineScope + Dispatchers.Main

    class PopularCarViewHolder(val topRatedCarBinding: TopRatedCarBaseBinding) :
        RecyclerView.ViewHolder(topRatedCarBinding.root)
}
