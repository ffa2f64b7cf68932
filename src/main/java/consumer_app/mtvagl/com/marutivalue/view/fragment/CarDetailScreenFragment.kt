/*
 * Shows one used car's detail screen. It observes the shared view model's selectedCarDetail, and
 * on each emission it fills the views, records the car in the saved recently viewed list, requests
 * similar cars within a price band and sets up an EMI calculator driven by three seek bars. Clicks
 * go to small listener classes, most declared below, that hold the fragment and read its public
 * fields, such as carDetailResponse, wishlisted and the two shared view models. Compare selection
 * lives in three parallel lists on the activity-scoped view model, so picks made on two different
 * detail screens can form one pair. The map reports back through onMapReady and centres on
 * whatever dealer coordinates are held at that moment.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment

import app.carlist.adapter.BannerPagerAdapter
import app.carlist.adapter.TitledPagerAdapter
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.callbacks.BottomHomeErrorCallback
import app.callbacks.BottomHomeLoadingCallback
import app.callbacks.BottomHomeLoadingToggle
import app.callbacks.BottomHomeResponseConsumer
import app.cardetail.ActionClickListener
import app.cardetail.CarDetailActionListener
import app.cardetail.CarDetailClickListener
import app.cardetail.CompareCarClickListener
import app.cardetail.RequestHelper
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.tabs.TabLayout
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.capitalizeWords
import consumer_app.mtvagl.com.marutivalue.capitalizeWordsLocale
import consumer_app.mtvagl.com.marutivalue.formatAmount
import consumer_app.mtvagl.com.marutivalue.distanceInKm
import consumer_app.mtvagl.com.marutivalue.isNetworkAvailable
import consumer_app.mtvagl.com.marutivalue.isNotNull
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.utils.DynamicHeightViewPager
import consumer_app.mtvagl.com.marutivalue.view.data_model.BudgetDataModel
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailList
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.SimilarCarListData
import consumer_app.mtvagl.com.marutivalue.view.data_model.SimilarCarTypeInput
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.CarSearchListViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listener.CarDetailListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber
import androidx.navigation.findNavController
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.view.data_model.AddWishListResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarInfo
import consumer_app.mtvagl.com.marutivalue.view.data_model.DeleteWishListResponse
import app.cardetail.ToastHelper
import app.cardetail.WishlistAddTrackObserver
import app.cardetail.WishlistRemoveTrackObserver

class CarDetailScreenFragment : Fragment(), CarDetailListener, SeekBar.OnSeekBarChangeListener,
    OnMapReadyCallback, CoroutineScope {

    /**
     * Koin injects these lazily on first access. The two view models come from the host activity,
     * so their state, such as the compare lists and selectedCarDetail, is shared with the
     * activity's other fragments.
     */
    val applicationController: ApplicationController by inject()
    val treasureTracking: TreasureTracking by inject()
    val sp: ApplicationPreference by inject()
    val carDetailViewModel: BottomHomeScreenViewModel by sharedViewModel()
    val carSearchViewModel: CarSearchListViewModel by sharedViewModel()
    // The listeners and Java helpers reach the shared view model and the tracker under these names.
    val homeViewModel get() = carDetailViewModel
    val viewModel get() = carDetailViewModel
    val trackingController get() = treasureTracking
    /**
     * Google Analytics tracker, fetched in onViewCreated. Its "&cd" screen-name field is set in
     * onResume and again before booking a test drive.
     */
    var analytics: Tracker? = null
    /**
     * Latest response delivered by selectedCarDetail. The click listeners below read it, and it
     * carries the _compared flag that onCompareClicked flips and onResume copies back onto the
     * checkbox.
     */
    @JvmField var carDetailResponse: CarDetailScreenResponse? = null
    var carId: String? = null
    @JvmField var budgetData: BudgetDataModel? = null
    /**
     * Value of the loan-price seek bar. setupLoanSliders sets it before any seek bar listener can
     * fire, which is what allows onProgressChanged to read it with !!.
     */
    var downPayment: Int? = null
    var carPrice: Int? = null
    var googleMap: GoogleMap? = null
    @JvmField var wishlisted: Boolean = false
    @JvmField var dealerPhone: String = ""
    /**
     * Starting values match what the sliders can produce: loanMonths is the month progress plus 6,
     * and interestRate is at least 1%. Along the slider path, therefore, the denominator (1+r)^n -
     * 1 in updateEmi stays above zero.
     */
    var loanMonths: Int = 6
    var interestRate: Float = 1.0f
    /**
     * Interest progress is counted in tenths of a percent and is floored to multiples of this
     * step, which gives 0.5% increments.
     */
    val interestStep = 5

    /**
     * A value of 0.0 here means unknown. The distance label is hidden while currentLatitude is
     * 0.0, and null dealer coordinates are read as 0.0 both when measuring and when centring the
     * map.
     */
    var distanceKm: Double? = 0.0
    @JvmField var dealerLatitude: Double? = 0.0
    @JvmField var dealerLongitude: Double? = 0.0
    var currentLatitude: Double? = 0.0
    var currentLongitude: Double? = 0.0
    /**
     * Read by index in onDetailsFailed to put the similar car's model into its tracking event.
     */
    var similarCars: MutableList<SimilarCarListData> = mutableListOf()
    /**
     * Coroutines started with launch in this fragment run on the main thread under this Job.
     */
    var job = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Called once the dealer SupportMapFragment has a map. It stores the map, moves the camera to
     * zoom 14 on the coordinates held at that moment and adds one marker there with the map_marker
     * icon.
     */
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        // If the map becomes ready before selectedCarDetail delivers, dealerLatitude and
        // dealerLongitude still hold 0.0 and the camera centres on 0,0. Nothing here re-centres
        // the camera later.
        val center = LatLng(dealerLatitude ?: 0.0, dealerLongitude ?: 0.0)
        googleMap?.apply {
            moveCamera(CameraUpdateFactory.newLatLngZoom(center, 14.0f))
            moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(center, 14.0f, 0.0f, 0.0f)))
            val markers = ArrayList<Any?>()
            val dealerMarker = MarkerOptions()
                .position(center)
                .title("")
                .snippet("")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_marker))
            markers.add(googleMap?.addMarker(dealerMarker))
        }
    }

    /**
     * No-op: this screen takes no action on this CarDetailListener callback.
     */
    override fun onDetailsListReceived(
        position: Int,
        from: String?,
        carName: String?,
        carDetailList: List<CarDetailList>,
        message: String?
    ) {
    }

    /**
     * No-op, like onDetailsListReceived.
     */
    override fun onCarDetailsReceived(
        url: String?,
        i: Int,
        carName: List<CarDetailList>,
        from: String?,
        isSuccess: Boolean,
        message: String?
    ) {
    }

    /**
     * Used here as the wishlist toggle for a tapped similar car. from must be "similarCar",
     * wishList picks add (true) or remove (false), and a null carId does nothing. Both paths check
     * the network first and show the no-internet alert instead of calling the view model.
     */
    override fun onDetailsFailed(
        from: String?,
        position: Int,
        carId: String?,
        wishList: Boolean
    ) {
        if (from == "similarCar") {
            if (wishList) {
                if (carId != null) {
                    activity?.let { ctx ->
                        if (isNetworkAvailable(ctx)) {
                            carDetailViewModel.addWishList(
                                carId,
                                AddSimilarCarWishListSuccessHandler(this),
                                AddSimilarCarWishListErrorHandler(this),
                                AddSimilarCarWishListMessageHandler(this)
                            )
                        } else {
                            showCustomAlert(ctx, getString(R.string.no_internet))
                        }
                    }
                    // This tracking event is sent even when there is no network. It reads the
                    // model of similarCars at the given position, so position must be a valid
                    // index into that list.
                    treasureTracking.trackEvent("Similar Car-${similarCars[position]._source.model}-wishlist", "TRV-Car-Detail-Similar Car",
                        "Event_Name_Not_Defined")
                }
            } else if (carId != null) {
                activity?.let { ctx ->
                    if (isNetworkAvailable(ctx)) {
                        carDetailViewModel.removeWishList(
                            carId,
                            DeleteSimilarCarWishListSuccessHandler(this),
                            DeleteSimilarCarWishListErrorHandler(this),
                            DeleteSimilarCarWishListMessageHandler(this)
                        )
                    } else {
                        showCustomAlert(ctx, getString(R.string.no_internet))
                    }
                }
            }

        }
    }

    /**
     * Adds a car to the wishlist through the shared view model. The results come back on the
     * AddWishList handler classes below, and nothing happens when the fragment has no activity.
     */
    fun addToWishList(id: String) {
        activity?.let { ctx ->
            if (isNetworkAvailable(ctx)) {
                carDetailViewModel.addWishList(
                    id,
                    AddWishListSuccessHandler(this),
                    AddWishListErrorHandler(this),
                    AddWishListMessageHandler(this)
                )
            } else {
                showCustomAlert(ctx, getString(R.string.no_internet))
            }
        }
    }

    /**
     * Same as addToWishList, but for removal, using the DeleteWishList handlers.
     */
    fun deleteWishList(id: String) {
        activity?.let { ctx ->
            if (isNetworkAvailable(ctx)) {
                carDetailViewModel.removeWishList(
                    id,
                    DeleteWishListSuccessHandler(this),
                    DeleteWishListErrorHandler(this),
                    DeleteWishListMessageHandler(this)
                )
            } else {
                showCustomAlert(ctx, getString(R.string.no_internet))
            }
        }
    }

    /**
     * Prepares the EMI calculator for a car price. Each listener is attached before its progress
     * is set, so setting a progress that differs from the current value runs onProgressChanged and
     * fills the label and the EMI at once. downPayment is assigned first because those callbacks
     * read it with !!. This runs on every emission that has a price, resetting all three sliders.
     */
    fun setupLoanSliders(price: Int) {
        // Down payment defaults to 80% of the car price
        downPayment = price * 80 / 100
        // The slider runs from 0 to the full price. For example, a price of 500000 gives max
        // 500000 and a starting down payment of 500000 * 80 / 100 = 400000.
        requireView().findViewById<AppCompatSeekBar>(R.id.loanPriceSeekbar).max = price
        requireView().findViewById<TextView>(R.id.tvMaxLoanPrice).text =
            getString(R.string.rupee) + " " + formatAmount(price.toDouble())
        requireView().findViewById<AppCompatSeekBar>(R.id.loanPriceSeekbar).setOnSeekBarChangeListener(this)
        requireView().findViewById<AppCompatSeekBar>(R.id.loanPriceSeekbar).progress = downPayment as Int
        requireView().findViewById<AppCompatSeekBar>(R.id.interestAmount).setOnSeekBarChangeListener(this)
        // Progress 140 snaps to an interest rate of 14.0% in onProgressChanged.
        requireView().findViewById<AppCompatSeekBar>(R.id.interestAmount).progress = 140
        requireView().findViewById<AppCompatSeekBar>(R.id.sbLoanMonth).setOnSeekBarChangeListener(this)
        // Progress 54 gives a loan period of 54 + 6 = 60 months.
        requireView().findViewById<AppCompatSeekBar>(R.id.sbLoanMonth).progress = 54
    }

    /**
     * Toggles this car in the pending comparison pair. The pair is kept as three parallel lists on
     * the shared view model (display name, car id, current_stage) that are read index by index.
     * The second pick opens a confirmation dialog with entries 0 and 1. For example, ticking car A
     * shows "Select one more car to compare"; opening car B and ticking it then shows the dialog
     * for A and B.
     */
    fun onCompareClicked() {
        carDetailResponse?.let { response ->
            val variant = response.data._source.variant
            val model = response.data._source.model
            val currentStage = response.data._source.current_stage
            // _compared is stored on the response object itself, so it lasts only as long as that
            // response does; onResume copies it back to the checkbox.
            if (!response.data._compared) {
                // A car already picked for comparison can't be picked again as the second car.
                if (carDetailViewModel.wishListCarIds.contains(carId)) {
                    activity?.let { showCustomAlert(it, "Could not compare same car") }
                } else {
                    treasureTracking.trackEvent("$model-Add to Compare", "TRV-Car-Detail", "ViewDetails_Compare")
                    applicationController.logScreenEvent(
                        requireActivity(),
                        "8",
                        "ViewDetails_Compare",
                        "True Value | Compare | Comparison Result"
                    )
                    applicationController.trackCdpEvent(
                        requireActivity(),
                        "ViewDetails_Compare",
                        "AddCompareClick",
                        "True Value | View Details ",
                        175L
                    )
                    // The car is flagged and appended before the size check, so the count already
                    // includes it.
                    response.data._compared = true
                    carDetailViewModel.wishListNames.add("$model $variant")
                    carDetailViewModel.wishListCarIds.add(carId!!)
                    carDetailViewModel.wishListModels.add(currentStage)
                    if (carDetailViewModel.wishListCarIds.size > 1) {
                        val firstCarName: String = carDetailViewModel.wishListNames[0]
                        val secondCarName: String = carDetailViewModel.wishListNames[1]
                        val firstCarId = carDetailViewModel.wishListCarIds[0]
                        val secondCarId = carDetailViewModel.wishListCarIds[1]
                        val firstCarStatus: String = carDetailViewModel.wishListModels[0]
                        val secondCarStatus: String = carDetailViewModel.wishListModels[1]
                        val cbCompare = requireView().findViewById<MaterialCheckBox>(R.id.cbCompare)
                        // The dialog can't be dismissed by back or an outside tap; only the Yes
                        // and No buttons act on it, through their listeners.
                        val dialogView = LayoutInflater.from(context).inflate(R.layout.compare_car_dialog, null)
                        val builder = AlertDialog.Builder(context).setView(dialogView)
                        builder.setCancelable(false)
                        val dialog = builder.show()
                        dialog.findViewById<TextView>(R.id.tvCompareCarName).text =
                            "Are you sure you want to compare \n ${capitalizeWords(firstCarName)} and ${capitalizeWords(secondCarName)}"
                        dialog.findViewById<Button>(R.id.btnYes).setOnClickListener(
                            CompareCarClickListener(
                                cbCompare,
                                this,
                                firstCarName,
                                secondCarName,
                                dialog,
                                firstCarId,
                                secondCarId,
                                firstCarStatus,
                                secondCarStatus
                            )
                        )
                        dialog.findViewById<Button>(R.id.btnNo).setOnClickListener(ActionClickListener(cbCompare, this, dialog))
                        // The lists are emptied as soon as the dialog is shown, before the user
                        // answers, so the next pick starts a new pair.
                        carDetailViewModel.wishListNames.clear()
                        carDetailViewModel.wishListModels.clear()
                        carDetailViewModel.wishListCarIds.clear()
                    } else {
                        activity?.let { showCustomAlert(it, "Select one more car to compare") }
                    }
                }
            } else {
                // Unticking clears the flag and removes this car's entries from each list by value
                // rather than by index.
                response.data._compared = false
                requireView().findViewById<MaterialCheckBox>(R.id.cbCompare).isChecked = false
                carDetailViewModel.wishListNames.remove("$model $variant")
                carDetailViewModel.wishListModels.remove(currentStage)
                carDetailViewModel.wishListCarIds.remove(carId!!)
            }
        }
    }

    /**
     * Page transformer for the image pager. A page within one width of centre shrinks and fades
     * with distance, down to 65% scale and 30% opacity. Pages further away become fully
     * transparent and keep their scale. For position 0.5, scale is max(0.65, 0.5) = 0.65 and alpha
     * is max(0.3, 0.5) = 0.5.
     */
    fun applyPageTransform(view: View, position: Float) {
        var alpha = 0.0f
        if (!(position < -1.0f) && position <= 1.0f) {
            view.scaleX = Math.max(0.65f, 1f - Math.abs(position))
            view.scaleY = Math.max(0.65f, 1f - Math.abs(position))
            alpha = Math.max(0.3f, 1f - Math.abs(position))
        }
        view.alpha = alpha
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Re-sends the screen view each time the screen resumes and re-syncs the compare checkbox from
     * the response's _compared flag.
     */
    override fun onResume() {
        super.onResume()

        applicationController.trackScreenView(requireActivity(), "True Value | Home | Car Search Result | View Details")
        // analytics is null when onViewCreated got no tracker; the ?. and the null check then skip
        // the tracker calls.
        analytics?.set("&cd", "True Value | Home | Car Search Result | View Details")
        if (analytics != null) {
            RequestHelper.applyDefaults(analytics!!)
        }
        carDetailResponse?.apply {
            // view?. leaves the checkbox alone when there is no view.
            view?.findViewById<CheckBox>(R.id.cbCompare)?.isChecked = data._compared
        }
        carDetailViewModel.onPosition?.invoke(2)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // The dealer map loads asynchronously, so onMapReady may run before or after the first car
        // detail arrives.
        analytics = applicationController.getTracker()

        (childFragmentManager.findFragmentById(R.id.mapFragDealer) as? SupportMapFragment)?.getMapAsync(this)
        // The saved location is used only when both coordinates are non-zero. Otherwise the
        // current position stays 0.0 and the distance label is hidden later.
        if (sp.latitude != 0.0f && sp.longitude != 0.0f) {
            currentLatitude = sp.latitude.toDouble()
            currentLongitude = sp.longitude.toDouble()
        }
        // These click handlers are set before any car data arrives. The wishlist one is replaced
        // by WishListClickListener once selectedCarDetail emits, because a view holds a single
        // click listener.
        requireView().findViewById<ImageView>(R.id.ivWishList).setOnClickListener(
            CarDetailClickListener(
                this,
                CarDetailScreenFragment.ZERO_VALUE
            )
        )
        requireView().findViewById<TextView>(R.id.btnNavigate).setOnClickListener(
            CarDetailActionListener(
                this,
                CarDetailScreenFragment.ZERO_VALUE
            )
        )
        requireView().findViewById<TextView>(R.id.btnCall).setOnClickListener(
            CarDetailClickListener(
                this,
                CarDetailScreenFragment.ZERO_VALUE + 1
            )
        )

        // Runs on every selectedCarDetail emission while the view exists. Each time, it rebuilds
        // the whole screen from the response and starts a new similar-car request.
        val itemObserver = Observer<CarDetailScreenResponse> { response ->
            carDetailResponse = response
            val data = response.data

            Timber.tag("VTAG").d("################# Added to viewed list ${data._source.variant}")

            // The saved map is used as insertion-ordered: keys.first() is taken as the oldest car,
            // and remove-then-put moves a car to the newest end.
            val recentlyViewedCar = sp.recentlyViewedCarList

            // listCarId drives the membership check and the logs; listCarModel is only logged.
            val listCarId = ArrayList<String>()
            val listCarModel = ArrayList<String>()
            var i = 0
            for ((key, value) in recentlyViewedCar) {
                Timber.tag("CTAG").d("Car Model ----> ${value._source.model}" + " , id -> $key")
                listCarId += key
                listCarModel += "$i : $key : " + value._source.model
                i++
            }

            Timber.tag("CTAG").d("before carId List " + listCarId)
            Timber.tag("CTAG").d("before carModelList   $listCarModel")

            // Keep at most 10 recently viewed cars, evicting the oldest entry and moving re-viewed cars to the end
            if (listCarId.isNotEmpty()) {

                if (!listCarId.contains(data._id)) {

                    // At 10 entries, a new car evicts the oldest key before it is added, so the
                    // size stays 10. For example, with cars 1 to 10 saved and car 11 viewed, car 1
                    // is dropped and car 11 goes last.
                    if (recentlyViewedCar.size == 10) {

                        val lastCarId = recentlyViewedCar.keys.first()

                        Timber.tag("CTAG").d("lastCarId Id : $lastCarId")

                        val lastElement = recentlyViewedCar[lastCarId]
                        val model = lastElement?.let { element ->
                            element._source.model
                        }

                        Timber.tag("CTAG").d("deleted from element $model")

                        recentlyViewedCar.remove(lastCarId)
                        recentlyViewedCar[data._id] = data
                        listCarId.remove(lastCarId)
                        Timber.tag("CTAG").d("deleted from Id list $model")
                        listCarId.add(data._id)
                        listCarModel.add(data._source.model)
                        Timber.tag("CTAG").d("List Updated ....")


                    } else {
                        Timber.tag("CTAG").d("Added the car in the list...")
                        listCarId.add(data._id)
                        listCarModel.add(data._source.model)

                        recentlyViewedCar[data._id] = data
                    }

                } else {
                    // A car already in the map is removed and put back, so it becomes the newest
                    // entry without changing the count.
                    listCarId.remove(data._id)
                    listCarId.add(data._id)
                    listCarModel.add(data._source.model)

                    recentlyViewedCar.remove(data._id)
                    recentlyViewedCar[data._id] = data
                    Timber.tag("CTAG").d("already exist carIdList : $listCarId")
                }
            } else {
                recentlyViewedCar[data._id] = data
                listCarId.add(data._id)
                listCarModel.add(data._source.model)

                Timber.tag("CTAG").d("First item carIdList : $listCarId")

            }
            // This saves on every emission of selectedCarDetail, including repeat views of the
            // same car.
            sp.saveRecentlyViewedCarList(recentlyViewedCar)



            Timber.tag("CTAG").d("after carIdList  " + listCarId)
            Timber.tag("CTAG").d("after carModelList   $listCarModel")

            Timber.tag("CTAG").d("after recentlyViewedList size  " + recentlyViewedCar.size)

            // selectedCarId holds a screen label here, and only this one label triggers the extra
            // page view.
            if (carDetailViewModel.selectedCarId == "True Value | Home | Recently Added | View Details") {
                treasureTracking.trackPageView("True Value | Home | Recently Added | View Details")
            }
            // The test drive button is wired only after data arrives, so its listener can read
            // carDetailResponse with !!.
            requireView().findViewById<MaterialButton>(R.id.btnBookTestDrive).setOnClickListener(BookTestDriveClickListener(this))
            // These values are copied into fields so that listeners holding the fragment can read
            // them; dealerPhone and the dealer coordinates are JvmField for Java access.
            dealerPhone = response.data._source.dealerPhone
            dealerLatitude = response.data._source.location?.lat
            dealerLongitude = response.data._source.location?.lon
            wishlisted = response.data.wishlist
            // This runs on Dispatchers.Main through coroutineContext, after the current observer
            // callback returns; by then a navigation may have destroyed the view (similar car tap).
            launch {
                view?.findViewById<ImageView>(R.id.ivWishList)?.isSelected = response.data.wishlist
            }
            carId = response.data._id
            val carModel = response.data._source.model
            // "NA" is shown when kmRun or price is null. A null price also leaves the EMI
            // calculator without setup.
            var kmValue = "NA"
            var price = "NA"
            response.data._source.kmRun?.let { kmValue = formatAmount(it.toDouble()) }
            val carYear = response.data._source.mfYear.toString()
            response.data._source.price?.let { np ->
                price = formatAmount(np.toDouble())
                this.carPrice = np.toInt()

                carPrice?.let { n ->
                    setupLoanSliders(n)
                } ?: run {
                    requireView().findViewById<CardView>(R.id.cvCalculateEmi).visibility = View.GONE
                }
            }

            requireView().findViewById<MaterialCheckBox>(R.id.cbCompare).isChecked =
                response.data._compared
            requireView().findViewById<CheckBox>(R.id.cbCompare).setOnClickListener(
                FragmentClickListener(this)
            )
            // A new adapter is created for each emission, and the dots indicator and the page
            // transformer are then bound to that same pager.
            requireView().findViewById<ViewPager>(R.id.ivCarImage).adapter =
                BannerPagerAdapter(childFragmentManager, response.data._source.images)
            requireView().findViewById<DotsIndicator>(R.id.dots_indicator)
                .setViewPager(requireView().findViewById(R.id.ivCarImage))
            requireView().findViewById<ViewPager>(R.id.ivCarImage)
                .setPageTransformer(true) { page, position -> applyPageTransform(page, position) }

            // Certified cars show the badge, the warranty text and the rating, and send the
            // certificate tracking events on every emission. For other cars, the warranty and
            // rating are hidden, while the badge keeps the visibility it already has.
            if (response.data._source.trvCertified) {
                requireView().findViewById<ImageView>(R.id.ivTrueValueCertified).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvWarantyDetail).visibility = View.VISIBLE
                requireView().findViewById<AppCompatRatingBar>(R.id.rbRatingAns).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvWarantyDetail).text =
                    "${response.data._source.warrantyTime} Warranty | 3 Free Service"
                requireView().findViewById<AppCompatRatingBar>(R.id.rbRatingAns).rating =
                    response.data._source.overallRating.toFloat()

                val headOne = HashMap<String, String>()
                headOne["CAR_SELECTED"] =
                    "${response.data._source.model} ${response.data._source.variant}"
                headOne["Rating"] = response.data._source.overallRating.toString()
                applicationController.trackEventWithAttributes(
                    requireActivity(),
                    "8",
                    "ViewDetails_Certificate",
                    "True Value | Buy Car | View Details",
                    headOne
                )

                applicationController.trackCdpEvent(
                    requireActivity(),
                    "ViewDetails_Certificate",
                    "Certification_Click",
                    "True Value | View Details ",
                    176L
                )
            } else {
                requireView().findViewById<TextView>(R.id.tvWarantyDetail).visibility = View.GONE
                requireView().findViewById<AppCompatRatingBar>(R.id.rbRatingAns).visibility = View.GONE
            }


            Timber.tag("VTAG").d(
                "dealer currentLatitude: $currentLatitude " + ",currentLongitude :$currentLongitude ")
            // Distance from the saved location to the dealer. Missing coordinates become 0.0, so
            // without a saved location it measures from 0,0, which is why the label below is
            // hidden in that case.
            distanceKm = distanceInKm(
                currentLatitude ?: 0.0,
                currentLongitude ?: 0.0,
                dealerLatitude ?: 0.0,
                dealerLongitude ?: 0.0
            )


            Timber.tag("VTAG").d(
                "dealer currentLatitude: $currentLatitude " + ",currentLongitude :$currentLongitude ")
            distanceKm = distanceInKm(
                currentLatitude ?: 0.0,
                currentLongitude ?: 0.0,
                dealerLatitude ?: 0.0,
                dealerLongitude ?: 0.0
            )

            Timber.tag("VTAG").d(
                "dealer dealerLatitude: $dealerLatitude " + ",dealerLongitude :$dealerLongitude ")
            Timber.tag("VTAG").d("dealer distance: $distanceKm ")
            // Two decimals in the device locale; for example, 3.14159 becomes "3.14" and the label
            // reads "3.14 km".
            val dis = String.format(Locale.getDefault(), "%.2f", distanceKm)
            requireView().findViewById<TextView>(R.id.tvTotalKm).text = "$dis km"

            var tvTotalKm = requireView().findViewById<TextView>(R.id.tvTotalKm)
            // Visible only when onViewCreated loaded a non-zero saved latitude.
            if (isNotNull(currentLatitude) && currentLatitude != 0.0) {
                tvTotalKm.visibility = View.VISIBLE
            } else {
                tvTotalKm.visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.tvCheckEmi).setOnClickListener(
                CheckEmiClickListener(this)
            )

            // The share listener gets the already formatted price and km strings, including "NA"
            // when they are missing.
            requireView().findViewById<ImageView>(R.id.ivShare).setOnClickListener(
                ShareClickListener(
                    this,
                    price,
                    kmValue
                )
            )


            requireView().findViewById<TextView>(R.id.tvCarName).text =
                capitalizeWords(carModel) + " ${capitalizeWordsLocale(response.data._source.variant)}"

            requireView().findViewById<TextView>(R.id.tvNumberOfKm).text =
                "$carYear | ${capitalizeWords(response.data._source.fuelType)} | $kmValue Km"


            requireView().findViewById<TextView>(R.id.tvRupees).text =
                "${context?.getString(R.string.rupee)} $price"

            requireView().findViewById<TextView>(R.id.tvDealerName).text =
                response.data._source.dealerName + " , " + response.data._source.dealerCity

            requireView().findViewById<TextView>(R.id.tvDealerDetail).text =
                response.data._source.dealerName + " " + response.data._source.dealerAddress + ",${response.data._source.dealerCity}" + ",${response.data._source.dealerState}"


            // !! requires the response to carry dealerCity and carType; a null in either throws
            // here.
            val city = carDetailResponse?.data?._source?.dealerCity!!
            val carType = carDetailResponse?.data?._source?.carType!!
            // These defaults stand when the price is null. For example, a price of 350000 gives
            // the band 200000 to 400000, and any price of 600000 or more keeps the default upper
            // bound of 2000000.
            var minPrice = 0
            var maxPrice = 2000000
            // Price band used to look up similar cars
            carDetailResponse?.data?._source?.price?.toLong()?.let { carPrice ->
                when (carPrice) {
                    in Long.MIN_VALUE..200000 -> {
                        minPrice = 0
                        maxPrice = 200000
                    }
                    in 200001..399999 -> {
                        minPrice = 200000
                        maxPrice = 400000
                    }
                    in 400000..599999 -> {
                        minPrice = 400000
                        maxPrice = 600000
                    }
                    in 600000..Long.MAX_VALUE -> {
                        minPrice = 600000
                    }
                }
            }
            // The request's disposable is added to the view model's disposables, so its lifetime
            // follows the view model, not this view. Results are delivered on the main thread to
            // the three listener objects built with this fragment.
            activity?.let { ctx ->
                if (isNetworkAvailable(ctx)) {
                    // An empty id is sent when the response has no data.
                    val input = SimilarCarTypeInput(carType, city, carDetailResponse?.data?._id ?: "", minPrice, maxPrice)
                    val onSuccess = SimilarCarsResponseListener(this)
                    val onError = SimilarCarsErrorDialogListener(this)
                    val onFailure = SimilarCarsAlertListener(this)
                    val disposables = carDetailViewModel.disposables
                    val similarCarsRequest = carDetailViewModel.apiService.getSimilarCars(input)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(BottomHomeLoadingToggle(carDetailViewModel, 15))
                        .doOnError(BottomHomeLoadingCallback(carDetailViewModel, 16))
                        .doOnComplete(BottomHomeLoadingToggle(carDetailViewModel, 16))
                        .doOnSubscribe(BottomHomeLoadingCallback(carDetailViewModel, 17))
                    disposables.add(
                        similarCarsRequest.subscribe(
                            BottomHomeResponseConsumer(carDetailViewModel, onSuccess, onFailure, onError, 5),
                            BottomHomeErrorCallback(carDetailViewModel, onError, 4)
                        )
                    )
                } else {
                    ctx.getString(R.string.no_internet).let { showCustomAlert(ctx, it) }
                }
            }

            // Overview is always the first tab, and Certification Report is added only for
            // certified cars. The TabLayout takes its tabs from this pager.
            requireView().findViewById<DynamicHeightViewPager>(R.id.vpCarCertification)
                .apply {
                    adapter = TitledPagerAdapter(childFragmentManager).apply {
                        addFragment(CarOverView(), "Overview", R.drawable.ic_tick)
                        if (response.data._source.trvCertified) {
                            addFragment(
                                CertificationReportFragment(),
                                "Certification Report",
                                R.drawable.ic_tick
                            )
                        }
                    }
                }
            requireView().findViewById<TabLayout>(R.id.tlCarOverViewDetail)
                .apply { setupWithViewPager(requireView().findViewById<DynamicHeightViewPager>(R.id.vpCarCertification)) }



            requireView().findViewById<TextView>(R.id.tvRecommendedPicks).text =
                "Recommended Picks in ${capitalizeWords(carDetailResponse?.data?._source?.dealerCity)}"
            val carTypeName = carDetailResponse?.data?._source?.carType
            // A carType of "van", in any case, gets the plural "More …s" title, and other types
            // get "More … Cars". A null carType takes the second form, since equals on a null
            // receiver against "van" is false.
            requireView().findViewById<TextView>(R.id.tvCarType).text =
                if (carTypeName.equals("van", true)) {
                    "More ${capitalizeWords(carTypeName)}s"
                } else {
                    "More ${capitalizeWords(carTypeName)} Cars"
                }
            // Picks the budget label and the BudgetDataModel kept in budgetData. For example,
            // 450000 gives "Cars between 4 Lakhs and 6 Lakhs" and the range 400000 to 600000. A
            // null price leaves both unchanged. The bands here differ from the similar-car bands
            // above: exactly 200000 falls in 0 to 200000 there but in "2L - 4L" here.
            carDetailResponse?.data?.let {
                it._source.price?.toLong()?.let { carPrice ->
                    when (carPrice) {
                        in Long.MIN_VALUE..199999 -> {
                            requireView().findViewById<TextView>(R.id.tvCarBudget).text = "Cars Under 2 Lakhs"
                            budgetData = BudgetDataModel("Less than 2L", 0, 200000, false)
                        }
                        in 200000..399999 -> {
                            requireView().findViewById<TextView>(R.id.tvCarBudget).text = "Cars between 2 Lakhs and 4 Lakhs"
                            budgetData = BudgetDataModel("2L - 4L", 200000, 400000, false)
                        }
                        in 400000..599999 -> {
                            requireView().findViewById<TextView>(R.id.tvCarBudget).text = "Cars between 4 Lakhs and 6 Lakhs"
                            budgetData = BudgetDataModel("4L - 6L", 400000, 600000, false)
                        }
                        in 600000..Long.MAX_VALUE -> {
                            requireView().findViewById<TextView>(R.id.tvCarBudget).text = "Cars More than 6 Lakhs"
                            budgetData = BudgetDataModel("More than 6L", 600000, 2000000, false)
                        }
                    }
                }
            }
            requireView().findViewById<MaterialButton>(R.id.btnViewAllCarType).setOnClickListener(RecommendedViewAllClickListener(this))

            // Replaces the listener that onViewCreated set on this icon.
            requireView().findViewById<ImageView>(R.id.ivWishList)
                .setOnClickListener(WishListClickListener(this))

        }

        // Bound to viewLifecycleOwner, so the observer is removed with the view. When the screen
        // returns, LiveData redelivers the latest value to the new observer.
        carDetailViewModel.selectedCarDetail.observe(viewLifecycleOwner, itemObserver)
        requireView().findViewById<MaterialButton>(R.id.btnViewAllBudget).setOnClickListener(CarDetailActionListener(this, 1))
        requireView().findViewById<TextView>(R.id.tvSimilarCarViewAll).setOnClickListener(CarDetailClickListener(this, 2))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        inflater.inflate(R.layout.fragment_car_detail_screen, container, false)

    /**
     * Handles all three calculator seek bars, including changes made from code, since fromUser is
     * not checked. Each branch stores its value, updates its label and recomputes the EMI with a
     * case number that picks the tracking event.
     */
    @SuppressLint("SetTextI18n")
    override fun onProgressChanged(seekBar: SeekBar, i: Int, fromUser: Boolean) {
        when (seekBar.id) {
            R.id.loanPriceSeekbar -> {
                downPayment = i
                requireView().findViewById<TextView>(R.id.tvDownPaymentSeekbar).text =
                    "\u20B9 ${formatAmount(downPayment!!.toDouble())}"
                updateEmi(downPayment!!, interestRate, loanMonths, 0)
            }
            R.id.interestAmount -> {
                // Snap to steps of 0.5%, with a minimum of 1%
                var seekVal = (i/interestStep*interestStep)/10.0f
                // Integer division floors to the step first. For example, progress 37 gives 37/5*5
                // = 35, so 3.5%. Progress 0 to 9 gives 0.0 or 0.5, which is raised to 1.0.
                seekVal = if(seekVal == 0.0f || seekVal == 0.5f) 1.0f else seekVal
                interestRate = seekVal
                requireView().findViewById<TextView>(R.id.tvIntrestSeekbar).text = "$interestRate %"
                updateEmi(downPayment!!, interestRate, loanMonths, 1)
            }
            R.id.sbLoanMonth -> {
                // Month progress 0 means 6 months.
                loanMonths = i + 6
                requireView().findViewById<TextView>(R.id.tvDurationSeekbar).text =
                    "$loanMonths Month(s)"
                updateEmi(downPayment!!, interestRate, loanMonths, 2)
            }
        }
    }

    override fun onStartTrackingTouch(bar: SeekBar?) {

    }

    override fun onStopTrackingTouch(bar: SeekBar?) {

    }

    /**
     * Computes the monthly instalment with the annuity formula P·r·(1+r)^n / ((1+r)^n - 1), where
     * r is the yearly percentage divided by 1200 and P is amount. For 400000 at 12% over 12
     * months, r = 0.01 and (1.01)^12 ≈ 1.1268, so the EMI is about 4000 × 8.885 ≈ 35540. It shows
     * the result and sends one tracking event chosen by _case: 0 for amount, 1 for rate, 2 for
     * period.
     */
    fun updateEmi(amount: Int, interestRate: Float, loanMonths: Int, _case: Int) {
        try {
            val monthlyRate = interestRate / 1200
            // This is P·r, computed in Float before widening to Double.
            val principal = (amount * monthlyRate).toDouble()
            val base = monthlyRate + 1.0
            val emi = Math.pow(base, loanMonths.toDouble()) / (Math.pow(
                base,
                loanMonths.toDouble()
            ) - 1) * principal
            requireView().findViewById<TextView>(R.id.tvTotalPrice).text =
                ("\u20B9 ${formatAmount(emi)}")
            when (_case) {
                0 -> treasureTracking.trackEvent("loan amount slider-${carDetailResponse?.data?._source?.model}-${amount}-${emi}", "TRV-Car-Detail-EMI calculator",
                    "Event_Name_Not_Defined")
                1 -> treasureTracking.trackEvent("interest rate slider-${carDetailResponse?.data?._source?.model}-${interestRate}-${emi}", "TRV-Car-Detail-EMI calculator",
                    "Event_Name_Not_Defined")
                2 -> treasureTracking.trackEvent("loan period slider-${carDetailResponse?.data?._source?.model}-${loanMonths}-${emi}", "TRV-Car-Detail-EMI calculator",
                    "Event_Name_Not_Defined")
            }
        } catch (ex: Exception) {
            // requireView throws IllegalStateException when the view is gone. This catch swallows
            // that and any other Exception, so a slider callback can't crash the screen.
            ex.printStackTrace()
        }
    }

    companion object {
        /**
         * Passed as the action index to the click listeners; ZERO_VALUE + 1 selects their second
         * action.
         */
        const val ZERO_VALUE = 0

        /**
         * JvmStatic exposes this as a static method for Java callers.
         */
        @JvmStatic
        fun transformPage(fragment: CarDetailScreenFragment, view: View, position: Float) =
            fragment.applyPageTransform(view, position)
    }
}

/**
 * Wishlist callbacks for this car. Success shows a custom alert. A null error message falls back
 * to a "Something went wrong" toast. A server message is shown in a dialog titled "True value".
 * All of them go through ?. on activity or context, so they do nothing once the fragment is
 * detached.
 */
private class AddWishListSuccessHandler(private val fragment: CarDetailScreenFragment) :
    Function1<AddWishListResponse?, Unit> {
    override fun invoke(response: AddWishListResponse?) {
        fragment.activity?.showCustomAlert("Item Added to Wishlist")
    }
}

private class AddWishListErrorHandler(private val fragment: CarDetailScreenFragment) :
    Function1<String?, Unit> {
    override fun invoke(message: String?) {
        message?.let { msg ->
            fragment.context?.showToast(msg)
        } ?: fragment.context?.showToast("Something went wrong")
    }
}

private class AddWishListMessageHandler(private val fragment: CarDetailScreenFragment) :
    Function1<String, Unit> {
    override fun invoke(message: String) {
        fragment.activity?.showAlertDialog("True value", message)
    }
}

        /**
         * The similar-car handlers behave the same as the ones for the main car; they are separate
         * types passed from onDetailsFailed.
         */
        private class AddSimilarCarWishListSuccessHandler(private val fragment: CarDetailScreenFragment) :
            Function1<AddWishListResponse?, Unit> {
            override fun invoke(response: AddWishListResponse?) {
                fragment.activity?.showCustomAlert("Item Added to Wishlist")
            }
        }

        private class AddSimilarCarWishListErrorHandler(private val fragment: CarDetailScreenFragment) :
            Function1<String?, Unit> {
            override fun invoke(message: String?) {
                message?.let { msg ->
                    fragment.context?.showToast(msg)
                } ?: fragment.context?.showToast("Something went wrong")
            }
        }

private class AddSimilarCarWishListMessageHandler(private val fragment: CarDetailScreenFragment) :
    Function1<String, Unit> {
    override fun invoke(message: String) {
        fragment.activity?.showAlertDialog("True value", message)
    }
}


/**
 * Removal counterparts of the add handlers, showing the removal message on success.
 */
private class DeleteWishListSuccessHandler(private val fragment: CarDetailScreenFragment) :
    Function1<DeleteWishListResponse?, Unit> {
    override fun invoke(response: DeleteWishListResponse?) {
        fragment.activity?.showCustomAlert("Item Removed from Wishlist")
    }
}

private class DeleteWishListErrorHandler(private val fragment: CarDetailScreenFragment) :
    Function1<String?, Unit> {
    override fun invoke(message: String?) {
        message?.let { msg ->
            fragment.context?.showToast(msg)
        } ?: fragment.context?.showToast("Something went wrong")
    }
}

private class DeleteWishListMessageHandler(private val fragment: CarDetailScreenFragment) :
    Function1<String, Unit> {
    override fun invoke(message: String) {
        fragment.activity?.showAlertDialog("True value", message)
    }
}

        private class DeleteSimilarCarWishListSuccessHandler(private val fragment: CarDetailScreenFragment) :
            Function1<DeleteWishListResponse?, Unit> {
            override fun invoke(response: DeleteWishListResponse?) {
                fragment.activity?.showCustomAlert("Item Removed from Wishlist")
            }
        }

        private class DeleteSimilarCarWishListErrorHandler(private val fragment: CarDetailScreenFragment) :
            Function1<String?, Unit> {
            override fun invoke(message: String?) {
                message?.let { msg ->
                    fragment.context?.showToast(msg)
                } ?: fragment.context?.showToast("Something went wrong")
            }
        }

private class DeleteSimilarCarWishListMessageHandler(private val fragment: CarDetailScreenFragment) :
    Function1<String, Unit> {
    override fun invoke(message: String) {
        fragment.activity?.showAlertDialog("True value", message)
    }
}



/**
 * Books a test drive. It sends page views keyed on the shared selectedCarId label, leaves a
 * CarInfo summary of this car in the shared carSearchViewModel, logs the click to several trackers
 * and then navigates to the booking form with the car id and buying number.
 */
private class BookTestDriveClickListener(private val fragment: CarDetailScreenFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val carId = fragment.carDetailResponse?.data?._id
        val buyingNumber = fragment.carDetailResponse?.data?._source?.buyingNumber

        when (fragment.viewModel.selectedCarId) {
            "recentlyViewedCar" -> {
            }

            "True Value | Home | Recently Added | View Details" -> {
                fragment.trackingController.trackPageView(
                    "True Value | Home | Recently Added | View Details | Book Test Drive"
                )
            }

            "True Value | Home | Popular Cars | Book Test Drive" -> {
                fragment.trackingController.trackPageView(
                    "True Value | Home | Popular Cars | Book Test Drive"
                )
            }
        }

        // carDetailResponse is non-null here, because this listener is installed only inside the
        // observer, after the response is stored. price.toString() on a null price yields the text
        // "null".
        fragment.carDetailResponse!!.let { carData ->
            fragment.carSearchViewModel.carInfo = CarInfo(
                model = carData.data._source.model,
                dealerName = carData.data._source.dealerName,
                variant = carData.data._source.variant,
                fuelType = carData.data._source.fuelType,
                mfYear = carData.data._source.mfYear.toString(),
                colorCode = carData.data._source.colorCode,
                transmissionType = carData.data._source.transmissionType,
                external_fitment = "",
                registration_city = "",
                overallRating = carData.data._source.overallRating.toString(),
                odometer_reading = "",
                price = carData.data._source.price.toString()
            )
        }

        // carId and buyingNumber are read from the response and may be null if it lacks them; the
        // other entries are fixed strings.
        val bundle = Bundle().apply {
            putString("carId", carId)
            putString("buyingNumber", buyingNumber)
            putString("bookTestDrive", "bookTestDrive")
            putString("listingType", "CarDetailScreen")
            putString("listingPage", "CarDetailScreen")
        }

        fragment.trackingController.trackEvent(
            "${fragment.carSearchViewModel.carInfo?.model}-Book Test Drive",
            "TRV-Car-Detail",
            "ViewDetails_BookTestDrive"
        )

        val map = hashMapOf<String, String>()
        map["CAR_SELECTED"] = "${fragment.carSearchViewModel.carInfo?.model}   ${fragment.carSearchViewModel.carInfo?.variant}"

        fragment.applicationController.logEventWithParams(
            fragment.requireActivity(),
            "7",
            "ViewDetails_BookTestDrive",
            "True Value | Home | View Details | Book Test Drive",
            map
        )

        fragment.applicationController.trackEvent(
            fragment.requireActivity(),
            "ViewDetails_BookTestDrive",
            "BookTestDriveClick",
            "True Value | View Details ",
            172L
        )

        fragment.applicationController.trackScreen(
            activity = fragment.requireActivity(),
            screenName = "True Value | Home | View Details | Book Test Drive"
        )

        fragment.analytics?.set(
            "&cd",
            "True Value | Home | View Details | Book Test Drive"
        )

        fragment.analytics?.let { tracker ->
            RequestHelper.applyDefaults(tracker)
        }

        // Navigates with the activity's dashboard NavController, not a controller found from this
        // fragment.
        fragment.requireActivity()
            .findNavController(R.id.nav_host_fragment_dashboard)
            .navigate(R.id.bookTestDriveFormFragment, bundle)
    }
}

/**
 * For logged-in users only, toggles the heart icon and the wishlisted flag at once. Each tap
 * registers another observer on selectedCarDetail. LiveData sends the current value to a newly
 * registered active observer, so the tracking observer runs for the current car right away, and
 * every observer stays attached until the view is destroyed.
 */
private class WishListClickListener(private val fragment: CarDetailScreenFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment.sp.loginDetails != null) {
            if (!fragment.wishlisted) {
                fragment.requireView()
                    .findViewById<ImageView>(R.id.ivWishList)
                    .setImageResource(R.drawable.ic_das_wishlist)
                fragment.wishlisted = true

                fragment.viewModel.selectedCarDetail.observe(
                    fragment.viewLifecycleOwner,
                    WishlistAddTrackObserver<CarDetailScreenResponse>(fragment)
                )
            } else {
                fragment.requireView()
                    .findViewById<ImageView>(R.id.ivWishList)
                    .setImageResource(R.drawable.ic_like)
                fragment.wishlisted = false

                fragment.viewModel.selectedCarDetail.observe(
                    fragment.viewLifecycleOwner,
                    WishlistRemoveTrackObserver<CarDetailScreenResponse>(fragment)
                )
            }
        } else {
            // Without login details, only a toast asking the user to log in is shown.
            fragment.activity?.let {
                ToastHelper.showResourceToast(
                    fragment,
                    R.string.please_login,
                    "getString(R.string.please_login)",
                    it
                )
            }
        }
    }
}

/**
 * Opens the car search listing for this car's type in the dealer's city. The type is lowercased
 * and both values may be null.
 */
private class RecommendedViewAllClickListener(private val fragment: CarDetailScreenFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val carType = fragment.carDetailResponse?.data?._source?.carType
        val dealerCity = fragment.carDetailResponse?.data?._source?.dealerCity

        val bundle = Bundle().apply {
            putString("homeScreen", "homeScreen")
            putString("browseCarBy", "browseByCarType")
            putString("dealerCity", dealerCity)
            putString("ScreenType", "Detail")
            putString("carDealerCity", dealerCity)
            putString("browseCarType", carType?.lowercase())
        }

        fragment.trackingController.trackEvent(
            "Recommended Picks-${carType}-Veiw All",
            "TRV-Car-Detail-Recommended Picks",
            "ViewDetails_RecommendedPicks_ViewAll"
        )

        fragment.applicationController.trackEvent(
            fragment.requireActivity(),
            "RecommendedBody_ViewAll",
            "RecommendedBody_ViewAll",
            "True Value | View Details ",
            183L
        )

        fragment.requireActivity()
            .findNavController(R.id.nav_host_fragment_dashboard)
            .navigate(R.id.carSearchListingFragment, bundle)
    }
}


/**
 * Holds only the fragment; the clicked view is not used.
 */
private class ActionClickListener(private val fragment: CarDetailScreenFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // The compare state is handled by the fragment's onCompareClicked, not by this
        // listener.
        fragment.onCompareClicked()
    }
}
