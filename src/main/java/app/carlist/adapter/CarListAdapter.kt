/*
 * Binds stored recently viewed cars into card rows. Each bind fills the image, price,
 * year/fuel/km, model and city from the car's _source, starts a coroutine that sets the heart
 * icon, and attaches listeners for the card, heart and share. The adapter is its own
 * CoroutineScope: coroutines run on the main dispatcher under the coroutineScope job, so
 * cancelling that job stops pending icon updates. The card listener looks up the car by the
 * holder's position at tap time, while the heart and share listeners get the car captured at bind.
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
import com.bumptech.glide.Glide
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.capitalizeWords
import consumer_app.mtvagl.com.marutivalue.formatAmount
import consumer_app.mtvagl.com.marutivalue.view.adapter.updateRecentlyViewedWishIcon
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listener.CarDetailListener
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * The recently viewed cars (stored CarDetail items), on the same card as the other carousels. A
 * tap goes to onItemClick, share tells onShareClick the car name, and a heart tap while logged out
 * hands the please-login text to onCarUrlChanged.
 */
class CarListAdapter(
    @JvmField val context: Context,
    @JvmField val items: List<CarDetail>,
    @JvmField val showWishList: Boolean,
    @JvmField val wishListStore: CarDetailListener,
    @JvmField var onItemClick: (CarDetail) -> Unit,
    @JvmField var onShareClick: (String) -> Unit,
    @JvmField var onCarUrlChanged: (String) -> Unit
) : RecyclerView.Adapter<CarListAdapter.CarListViewHolder>(), CoroutineScope {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarListViewHolder =
        CarListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recently_added_car_list, parent, false))

    override fun onBindViewHolder(holder: CarListViewHolder, position: Int) {
        val car = items[position]
        val carModel = capitalizeWords(car._source.model).orEmpty()
        car._source.images.firstOrNull()?.let { image ->
            Glide.with(context).load(if (image.startsWith("https")) image else image.replace("http", "https"))
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.ivCarImage))
        }
        // A missing price or km reading is shown as formatAmount(0.0) rather than failing. The
        // rupee string prefixes the price.
        val carPrice = "${context.getString(R.string.rupee)} ${formatAmount((car._source.price ?: 0L).toDouble())}"
        val carKm = "${formatAmount((car._source.kmRun ?: 0L).toDouble())} Km"
        holder.itemView.findViewById<TextView>(R.id.tvPrice).text = carPrice
        holder.itemView.findViewById<TextView>(R.id.tvFuelType).text =
            "${car._source.mfYear} | ${capitalizeWords(car._source.fuelType)} | $carKm"
        holder.itemView.findViewById<TextView>(R.id.tvCarName).text = carModel
        holder.itemView.findViewById<TextView>(R.id.tvCity).text = capitalizeWords(car._source.dealerCity)
        // The heart follows the local wishlist table.
        launch { updateRecentlyViewedWishIcon(this@CarListAdapter, Ref.IntRef(), car, holder) }
        // The car is read from items at tap time using adapterPosition, not the position captured
        // at bind.
        holder.itemView.findViewById<CardView>(R.id.clCarDetailScreen).setOnClickListener { onItemClick(items[holder.adapterPosition]) }
        // WishlistClickListener gets this adapter, whose @JvmField fields expose wishListStore,
        // showWishList and the callbacks to Java code, along with the car, the holder and the bind
        // position.
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivWishList).setOnClickListener(WishlistClickListener(this, car, holder, position))
        // The share listener receives the same model, km and price strings that the card shows.
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivShare).setOnClickListener(
            ShareClickListener2(car, this, carModel, carKm, car._source.mfYear, carPrice)
        )
    }

    override fun getItemCount(): Int = items.size

    class CarListViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /** Parent of the bind coroutines. */
    var coroutineScope: Job = Job()

    /**
     * This is recomputed on each access, so if coroutineScope is replaced with a new Job, later
     * launches use the new job.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope + Dispatchers.Main
}
