/*
 * Shows a list of cars in a RecyclerView, where each entry's type picks one of four row kinds: car
 * details, a no-data prompt, a city summary, or a progress row added after the last entry.
 * getItemViewType picks the kind, onCreateViewHolder inflates its binding, and onBindViewHolder
 * fills it and wires taps to the click listener classes and the callbacks passed in.
 * markComparedCars flags cars whose id is in compareList, both at construction and after each
 * updateList. The adapter is its own coroutine scope on the main dispatcher, which it uses to read
 * each bound car's wishlist state from the database.
 */
package consumer_app.mtvagl.com.marutivalue.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.checkbox.MaterialCheckBox
import app.carlist.adapter.CarActionClickListener
import app.carlist.adapter.CompareOrShareClickListener
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.capitalizeWords
import consumer_app.mtvagl.com.marutivalue.capitalizeWordsLocale
import consumer_app.mtvagl.com.marutivalue.formatAmount
import consumer_app.mtvagl.com.marutivalue.hasValue
import consumer_app.mtvagl.com.marutivalue.db.TVDatabase
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailList
import consumer_app.mtvagl.com.marutivalue.view.data_model.DataBindingModel
import app.databinding.BlankFilterBaseBinding
import app.databinding.CarDetailBinding
import app.databinding.LoadingBinding
import app.databinding.UsedCarsBaseBinding
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listener.CarDetailListener
import timber.log.Timber

class CarSearchListAdapter(
    var city: String?,
    @JvmField val context: Context,
    @JvmField var carList: MutableList<CarDetailList?>,
    var compareList: ArrayList<String>,
    @JvmField val showCompareBox: Boolean,
    @JvmField val wishlistHelper: CarDetailListener,
    @JvmField var onWishlistClick: (CarDetailList?, String) -> Unit,
    @JvmField var onCarClick: (String, String, String) -> Unit,
    @JvmField var onBrowseClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CoroutineScope {

    /**
     * View type codes. getItemViewType returns them and onCreateViewHolder matches on them; any
     * code other than 0, 2 or 3 inflates the progress row.
     */
    companion object {
        const val CAR_DATA_LAYOUT = 0
        const val PROGRESS_LAYOUT = 1
        const val NO_DATA_LAYOUT = 2
        const val CITY_DATA_LAYOUT = 3
    }

    /**
     * Initialisers run in declaration order, so this runs before job is set; markComparedCars only
     * reads the constructor lists, so it does not depend on job.
     */
    init {
        markComparedCars()
    }

    /**
     * Parent job of every launch in onBindViewHolder; joined with Dispatchers.Main, so each
     * launched block resumes on the main thread, where it can change the row's views.
     */
    private var job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    class BuyCarDetailViewHolder(val binding: CarDetailBinding) : RecyclerView.ViewHolder(binding.root)
    class ProgressViewHolder(val binding: LoadingBinding) : RecyclerView.ViewHolder(binding.root)
    class CityDataViewHolder(val binding: UsedCarsBaseBinding) : RecyclerView.ViewHolder(binding.root)
    class NoDataFoundViewHolder(val binding: BlankFilterBaseBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BuyCarDetailViewHolder) {
            val car = carList[position]

            car!!._source?.let {
                if (!it.images.isNullOrEmpty()) {
                    val url: String = it.images[0]!!
                    (if (url.startsWith("https")) Glide.with(context).asBitmap().load(url)
                    else Glide.with(context).asBitmap().load(url.replace("http", "https")))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.itemView.findViewById<AppCompatImageView>(R.id.ivCarImage))
                }
                // Stage "O", matched ignoring case, marks a booked car: the booked banner shows
                // and the test-drive button hides, and any other stage reverses both.
                if(it.current_stage.equals("O", true)){
                    holder.binding.bookedCarLayout.visibility = View.VISIBLE
                    holder.binding.bookTestDriveButton.visibility = View.GONE
                }else{
                    holder.binding.bookedCarLayout.visibility = View.GONE
                    holder.binding.bookTestDriveButton.visibility = View.VISIBLE
                }
            }
            holder.itemView.findViewById<AppCompatImageView>(R.id.tvWishList)
                .setOnClickListener(
                    CarActionClickListener(
                        car,
                        this,
                        holder,
                        position,
                    )
                )

            // The checkbox shows the _compared flag that markComparedCars set on this entry.
            holder.itemView.findViewById<MaterialCheckBox>(R.id.cbCompare).isChecked = carList[position]?._compared!!
            holder.itemView.findViewById<MaterialCheckBox>(R.id.cbCompare).setOnClickListener(
                CompareOrShareClickListener(
                    this,
                    position,
                    car,
                )
            )
            // Test drive and contact dealer share CarActionClickListener and are told apart by the
            // last argument, 1 or 2.
            holder.binding.bookTestDriveButton.setOnClickListener(
                CarActionClickListener(
                        this,
                        holder,
                        car,
                        position,
                        1
                )
            )

            // The EMI tap passes the whole list, the position and the car's stage to
            // wishlistHelper under the action "emiCalculator".
            holder.binding.emiView.setOnClickListener {
                wishlistHelper.onDetailsListReceived(position, "emiCalculator", car._id, carList, car._source?.current_stage)
            }

            holder.binding.contactDealerButton.setOnClickListener(
                CarActionClickListener(
                    this,
                    holder,
                    car,
                    position,
                    2
                )
            )

            // Share passes (car, this, position), while compare passes (this, position, car); this
            // argument order selects which CompareOrShareClickListener constructor runs.
            holder.binding.shareImage.setOnClickListener(
                CompareOrShareClickListener(
                    car,
                    this,
                    position
                )
            )

            // A row tap opens the car; its stage lets the handler stop at booked ("O") cars.
            holder.binding.rootCard.setOnClickListener {
                // The entry is read again from carList when the tap happens, not captured when the
                // row is bound.
                onWishlistClick(carList[position], carList[position]?._source?.current_stage ?: "")
            }

            // The rating falls back to 0 when the car has no _source.
            holder.binding.ratingBar.rating = carList[position]?._source?.let { it.overallRating.toFloat() } ?: 0f

            // The badge and the warranty line show only when trvCertified is exactly true; a null
            // value hides them.
            if (car._source?.trvCertified == true) {
                holder.binding.trueValueBadge.visibility = View.VISIBLE
                holder.binding.warrantyDetailLayout.visibility = View.VISIBLE
            } else {
                holder.binding.trueValueBadge.visibility = View.GONE
                holder.binding.warrantyDetailLayout.visibility = View.GONE
            }

            // Builds the texts for the binding model. For example, a warrantyTime of "1 Year"
            // gives the line "1 Year Warranty | 3 Free Service".
            car._source?.let { holder.binding.model = DataBindingModel(
                "",
                "${it.warrantyTime} Warranty | 3 Free Service",
                it.overallRating.toFloat(),
                "${capitalizeWords(it.name)} ${capitalizeWordsLocale(it.variant)}",
                "${it.mfYear} | ${capitalizeWords(it.fuelType)} | ${formatAmount(it.kmRun.toDouble())} Km",
                "${context.getString(R.string.rupee)} ${formatAmount(it.price.toDouble())}",
                capitalizeWords(it.dealerCity).toString()
            )
            }

            // Each bind starts a database query for this car, and a null id is queried as "". A
            // count of exactly 1 sets the filled icon and wishlist = true; 0 or any other count
            // sets the other icon and false.
            launch {
                val wishlistCount = TVDatabase.getDatabase(context).getWishListDao().getWishlistCount(car._id ?: "")
                if (wishlistCount == 1) {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.tvWishList).setImageResource(R.drawable.add_wishlist)
                    car.wishlist = true
                } else {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.tvWishList).setImageResource(R.drawable.ic_likee)
                    car.wishlist = false
                }
            }
        } else if (holder is NoDataFoundViewHolder) {
            val car = carList[position]

            // subType picks the prompt: 2 similar cars, 3 all cars with the city appended, 4
            // nearby cars, 5 a fixed text. Cases 2 to 4 switch to a city-free string when city has
            // no value, and any other subType sets no text.
            when(car?.subType) {
                2 -> {
                    holder.binding.browseCarsText.text = when {
                        city.hasValue() -> context.resources.getString(R.string.browse_similar_cars_in_city, capitalizeWords(city))
                        else -> context.resources.getString(R.string.browse_similar_cars)
                    }
                }
                3 -> {
                    holder.binding.browseCarsText.text = when {
                        city.hasValue() -> context.resources.getString(R.string.browse_all_cars) + " ${capitalizeWords(city)}"
                        else -> context.resources.getString(R.string.browse_all_cars)
                    }
                }
                4 -> {
                    holder.binding.browseCarsText.text = when {
                        city.hasValue() -> context.resources.getString(R.string.browse_nearby_cars_in_city, capitalizeWords(city))
                        else -> context.resources.getString(R.string.browse_cars)
                    }
                }
               5 -> {
                   holder.binding.browseCarsText.text = context.resources.getString(R.string.browse_all_car)
               }
            }
        } else if (holder is CityDataViewHolder) {
            // Shows totalCount as given. The test-drive line hides when btdCount is null or empty.
            val car = carList[position]!!
            holder.binding.usedCarsText.text = car.totalCount
            if (car.btdCount.isNullOrEmpty()) {
                holder.binding.bookTestDriveText.visibility = View.GONE
            } else {
                holder.binding.bookTestDriveText.visibility = View.VISIBLE
                holder.binding.bookTestDriveText.text = "${car.btdCount} customers have booked test drives in your city. Don't miss out."
            }
        } else if (holder is ProgressViewHolder) {
            // On every bind the progress row reads a shared flag; INVISIBLE keeps the row's space
            // while hiding the spinner.
            holder.binding.progressBar.isIndeterminate = true
            if (ApplicationConstant.CarListingModule.INSTANCE.getSHOW_BOTTOM_PROGRESS()) {
                holder.binding.progressBar.visibility = View.VISIBLE
            } else {
                holder.binding.progressBar.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds each row view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            CAR_DATA_LAYOUT -> {
                BuyCarDetailViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.buy_car_detail_list,
                        parent,
                        false
                    )
                )
            }
            NO_DATA_LAYOUT -> {
                NoDataFoundViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.no_data_found_row,
                        parent,
                        false
                    )
                )
            }
            CITY_DATA_LAYOUT -> {
                CityDataViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.city_data_row,
                        parent,
                        false
                    )
                )
            }
            else -> {
                ProgressViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_progress,
                        parent,
                        false
                    )
                )
            }
        }
    }

    // One row more than the list: the bottom progress row, once there are rows to page.
    override fun getItemCount(): Int = if (carList.isEmpty()) 0 else carList.size + 1

    /**
     * The row after the list is the bottom progress row. Type 2 entries show the no-data row and
     * type 3 entries show the city summary. Everything else at an index inside the list is a car
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        // The size check comes first, so the extra index is never read from carList. For example,
        // with 5 entries, positions 0 to 4 map to entries and position 5 is the progress row. A
        // null entry matches neither type check and becomes a car row.
        return when {
            position == carList.size   -> {
                PROGRESS_LAYOUT
            }
            carList[position] != null && carList[position]!!.type == 2 -> {
                NO_DATA_LAYOUT
            }
            carList[position] != null && carList[position]!!.type == 3 -> {
                CITY_DATA_LAYOUT
            }
            else -> {
                return CAR_DATA_LAYOUT
            }
        }
    }

    //update search data in adapter
    fun updateList(list: List<CarDetailList?>) {
        // The adapter gets its own new list and reports it empty before filling it. The entries
        // are copied by reference, so flags set later also show on the caller's objects.
        carList = ArrayList()
        notifyDataSetChanged()
        carList.addAll(list)
        markComparedCars()
        notifyDataSetChanged()
    }

    /**
     * Checks only compareList[0] and, when the size is exactly 2, compareList[1], ignoring case.
     * It only sets _compared to true and never clears it. For example, ["a","B"] marks the cars
     * with ids "a" and "b", and with a single id only index 0 is checked.
     */
    fun markComparedCars() {
        Timber.tag("TAG").d("COMPARE *********" + compareList)
        if (compareList.isNotEmpty() && compareList.size > 0) {
            carList.forEach { car ->
                if (compareList[0].equals(car?._id, true) || (compareList.size == 2 && compareList[1].equals(car?._id, true))) {
                    car?._compared = true
                }
            }
        }
    }
}
