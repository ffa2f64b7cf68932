/*
 * Shows a paged list of used cars for a search and handles the actions offered on each list row.
 * When the view is created, the filter choices in the arguments are copied into the shared
 * CarSearchListViewModel. onFilterViewCreatedCheck then builds the ApplyCarFilterInput for
 * whichever entry route the arguments name. requestCarListingData sends that input through the
 * view model's apiService and appends each returned page to carDetails, under a single header row.
 * Row taps arrive through the CarDetailListener methods, which update the wishlist and compare
 * lists held in BottomHomeScreenViewModel or navigate to other screens with a Bundle. pageCount,
 * carDetails and the view model's filterInput are shared by these paths and are reset each time
 * the view is recreated.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.CarSearchErrorCallback
import app.callbacks.CarSearchErrorHandler
import app.callbacks.CarSearchProgressCallback
import consumer_app.mtvagl.com.marutivalue.ApplicationController
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.capitalizeWords
import consumer_app.mtvagl.com.marutivalue.capitalizeWordsLocale
import consumer_app.mtvagl.com.marutivalue.createLoadingDialog
import consumer_app.mtvagl.com.marutivalue.hasLocationPermissions
import consumer_app.mtvagl.com.marutivalue.hasValue
import consumer_app.mtvagl.com.marutivalue.isNetworkAvailable
import consumer_app.mtvagl.com.marutivalue.isNotNull
import consumer_app.mtvagl.com.marutivalue.showAlertDialog
import consumer_app.mtvagl.com.marutivalue.showCustomAlert
import consumer_app.mtvagl.com.marutivalue.showToast
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant.CarListingModule
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant.CarListingModule.CAR_AGE
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant.CarListingModule.CAR_BUDGET
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant.CarListingModule.CAR_KM_RUN
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.adapter.CarSearchListAdapter
import consumer_app.mtvagl.com.marutivalue.view.data_model.ApplyCarFilterInput
import consumer_app.mtvagl.com.marutivalue.view.data_model.ApplyCarFilterResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.BudgetDataModel
import consumer_app.mtvagl.com.marutivalue.view.data_model.BudgetRange
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarAge
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailList
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarInfo
import consumer_app.mtvagl.com.marutivalue.view.data_model.CurrentCityLocation
import consumer_app.mtvagl.com.marutivalue.view.data_model.KMRun
import consumer_app.mtvagl.com.marutivalue.view.data_model.KmRunDataModel
import consumer_app.mtvagl.com.marutivalue.view.data_model.YearDataModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.CarSearchListViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.DashboardViewModel
import app.cardetail.CompareClickHandler
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import io.reactivex.android.schedulers.AndroidSchedulers
import o7.l_2
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import androidx.core.os.bundleOf
import listener.CarDetailListener
import app.ui.listeners.CarListClickListener
import app.ui.listeners.CarListingHolder
import app.ui.listeners.CompareClickListener
import app.dashboard.DashboardObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import result.CarSearchResultCallback
import java.util.Locale

/**
 * Koin injects the three view models with sharedViewModel, so they are scoped to the host
 * activity. Filter state, wishlist lists and callbacks placed on them therefore outlive this
 * fragment's view and are seen by other fragments in the same activity.
 */
class CarSearchListingFragment : Fragment(), CarDetailListener {
    val applicationController: ApplicationController by inject()

    val tracking: TreasureTracking by inject()

    val carSearchViewModel: CarSearchListViewModel by sharedViewModel()
    val dashboardViewModel: DashboardViewModel by sharedViewModel()
    val bottomHomeScreenViewModel: BottomHomeScreenViewModel by sharedViewModel()

    /*
     * list of cars shown on display
     */
    var carDetails: MutableList<CarDetailList>? = null
    /**
     * Route flag read from the arguments. The code only compares it with the literal
     * "buyFragment", which turns on buy-menu defaults and extra test-drive analytics.
     */
    var buyFragment: String? = null
    /**
     * Fetched once in onCreate from applicationController. Every use goes through ?. calls, so a
     * null tracker only skips the screen hits.
     */
    var tracker: Tracker? = null
    /**
     * Read from the "listingType" argument. It gates analytics when it equals "CarListScreen" and
     * is forwarded in navigation bundles; in onDetailsListReceived a parameter with the same name
     * shadows it.
     */
    var listingType: String? = null
    var listingPage: String? = null
    var searchedCarName: String? = null
    /**
     * Budget passed in under "hBudgetRange". It is merged into budgetList and turned into a single
     * BudgetRange for the browse-by-budget, similar-viewed and buy-car-home inputs.
     */
    var budgetData: BudgetDataModel? = null
    var budgetName: String? = null
    var browseCarType: String? = null
    var outlet: String? = null
    /**
     * When true, requestCarListingData copies sortingFilter into the request, using "" for null.
     * When false, whatever sortingFilter the input already holds is left alone.
     */
    var sortEnabled = false
    var sortingFilter: String? = null
    /**
     * One-shot flag. After the next non-empty page is appended, the list smooth-scrolls to
     * position 0 and the flag is cleared.
     */
    var scrollToTop = false
    private var isPendingFilter = false
    var adapter : CarSearchListAdapter? = null

    /**
     * Built on first access from the current context. If the fragment is not attached at that
     * moment, the lazy value is null and stays null, because lazy caches its first result.
     */
    val loadingDialog by lazy {
        context?.let {
            it.createLoadingDialog()
        }
    }

    var latitude: String? = null
    var longitude: String? = null
    var buyCarHomeScreen: String? = null
    /**
     * Zero-based page index sent as pageNumber. It is reset to DEFAULT_INDEX in onViewCreated and
     * advanced once for each non-empty page received, so the next request asks for the following
     * page.
     */
    var pageCount: Int = 0

    /**
     * City used for the lowercase city list in the request inputs; null or empty means no city
     * entry. It is set by setCityLatLong, or from "carDealerCity" on "Detail" routes.
     */
    var city: String? = null
    /**
     * Dealer code from the arguments. outletFilter sends it as a one-element list, using "" when
     * it is null.
     */
    private var dealerCode: String? = ""
    /**
     * Holds the same ApplyCarFilterInput object that was sent by the latest requestCarListingData.
     * It is an assignment, not a copy, so later edits to filterInput show through here as well.
     */
    var lastFilterInput: ApplyCarFilterInput? = null
    val sp  : ApplicationPreference by inject()
    /**
     * Set from the "ScreenType" argument. "Detail" makes the home routes use the car dealer's city
     * with zero coordinates, and "home" makes browseByCarType refresh the city and coordinates.
     */
    var screenType=""
    var isFilterMenuOpen = false

    /**
     * The last five constants are the status codes that requestCarListingData's result callback
     * switches on. DEFAULT_INDEX is the first page number.
     */
    companion object {
        const val DEFAULT_INDEX = 0
        private const val IGNORE = 5
        private const val OUTSIDE_COLONY = 4
        private const val IN_COLONY = 3
        private const val CITY_FIRST = 2
        private const val SPECIFIC_BRAND = 1
    }

    /**
     * Implements compare selection using three parallel lists on bottomHomeScreenViewModel: names
     * as "name variant", car ids and booked statuses, where the same index describes the same car.
     * Example: the first tap on car A leaves ids [A] and asks for one more car. A tap on car B
     * makes [A, B] and opens the confirmation dialog. An un-compare (isCompare false) removes the
     * matching entry from each list by value.
     */
    override fun onCarDetailsReceived(
        type: String?,
        position: Int,
        carDetailList: List<CarDetailList?>,
        carId: String?,
        isCompare: Boolean,
        bookedStatus: String?
    ) {

        if (isCompare) {
            // The car being added is compared with the one already picked. If they match,
            // nothing is tracked or added.
            if (bottomHomeScreenViewModel.wishListCarIds.size > 0) {
                // Only the first stored id is checked, so picking the same car twice in a row is
                // refused before anything is tracked or added.
                if (bottomHomeScreenViewModel.wishListCarIds[0] == carId) {
                    activity?.showCustomAlert("Could not compare same car")
                    return
                }
            }
            tracking.trackEvent(
                "${carDetailList[position]?._source?.name}-add to compare",
                "TRV-Listing",
                "Listing_Compare"
            )
            applicationController.trackEvent(
                requireActivity(),
                "Buy_AddtoCompare",
                "AddtoCompareClick",
                "Buy|Search Result Page | Listing page",
                155L
            )
            bottomHomeScreenViewModel.wishListNames.add("${carDetailList[position]?._source?.name} ${carDetailList[position]?._source?.variant}")
            // The !! assertion makes a non-null carId a precondition whenever isCompare is true. A
            // null bookedStatus is stored as "" on the next line so the three lists keep equal
            // sizes.
            bottomHomeScreenViewModel.wishListCarIds.add(carId!!)
            bottomHomeScreenViewModel.wishListModels.add(bookedStatus ?: "")
            // After the add, a size of two or more means a pair is complete. Only the entries at
            // index 0 and 1 are read.
            if (bottomHomeScreenViewModel.wishListCarIds.size > 1) {
                val car1Name = bottomHomeScreenViewModel.wishListNames[0]
                val car2Name = bottomHomeScreenViewModel.wishListNames[1]
                val carId1 = bottomHomeScreenViewModel.wishListCarIds[0]
                val carId2 = bottomHomeScreenViewModel.wishListCarIds[1]
                val bookedStatus1 = bottomHomeScreenViewModel.wishListModels[0]
                val bookedStatus2 = bottomHomeScreenViewModel.wishListModels[1]

                //custom dialog layout
                val dialogView = LayoutInflater.from(context)
                    .inflate(R.layout.compare_car_dialog, null)
                //building dialog
                val builder = AlertDialog.Builder(context).setView(dialogView)
                //dialog can not be cancelled
                builder.setCancelable(false)
                //show dialog
                val alertDialog = builder.show()
                // builder.show() attaches the inflated layout, so findViewById can locate the
                // dialog's text and buttons right after it returns.
                alertDialog!!.findViewById<TextView>(R.id.tvCompareCarName).text =
                    "Are you sure you want to compare \n ${car1Name.capitalizeWords()} and ${car2Name.capitalizeWords()}"
                //positive button click listener
                alertDialog.findViewById<Button>(R.id.btnYes)
                    .setOnClickListener(CompareClickListener(car1Name, car2Name, this, alertDialog,carId1,carId2,bookedStatus1,bookedStatus2))
                //negative button click listener
                alertDialog.findViewById<Button>(R.id.btnNo)
                    .setOnClickListener(CompareClickHandler(this,carId1,carId2,alertDialog))
                // The lists are cleared as soon as the dialog is shown, before the user answers.
                // Both click listeners already received the names, ids and statuses read above,
                // and the next compare tap starts a new pair.
                bottomHomeScreenViewModel.wishListNames.clear()
                bottomHomeScreenViewModel.wishListModels.clear()
                bottomHomeScreenViewModel.wishListCarIds.clear()
            } else {
                activity?.showCustomAlert("Select one more car to compare")
            }
        } else {
            // Each remove call drops the first element equal to the given value. The name is
            // rebuilt in the same "name variant" form that was used when it was added.
            bottomHomeScreenViewModel.wishListCarIds.remove(carId)
            bottomHomeScreenViewModel.wishListNames.remove("${carDetailList[position]?._source?.name} ${carDetailList[position]?._source?.variant}")
            bottomHomeScreenViewModel.wishListModels.remove(bookedStatus)
        }
    }



    /**
     * Handles the wishlist heart for rows of type "carList". When isWishlist is true the car is
     * added through addWishList, otherwise it is removed through removeWishList, and each call
     * gets its own success, error and message handlers bound to this fragment. With no network
     * only an alert is shown. Any type other than "carList", or a null carId, does nothing.
     */
    override fun onDetailsFailed(type: String?, position: Int, carId: String?, isWishlist: Boolean) {
        if (type == "carList") {
            if(isWishlist) {
                carId?.let {
                    activity?.let {
                        if (!it.isNetworkAvailable()) {
                            it.showCustomAlert(getString(R.string.no_internet))
                        } else {
                            bottomHomeScreenViewModel.addWishList(
                                carId,
                                AddWishListSuccessHandler(this),
                                AddWishListErrorHandler(this),
                                AddWishListMessageHandler(this)
                            )
                        }
                    }
                    // These analytics run after the network check whatever its result, so an
                    // offline heart tap is still tracked. The row is read from the fragment's
                    // carDetails by position, and the !! on model throws when that row has no
                    // model.
                    tracking.trackEvent(
                        "${carDetails!![position]?._source?.model!!}-wishlist",
                        "TRV-Listing",
                        "Listing_Wishlist"
                    )
                    applicationController.trackEvent(
                        requireActivity(),
                        "Buy_Wishlist",
                        "WishlistHeartClick",
                        "Buy|Search Result Page | Listing page",
                        156L
                    )
                }
            }else {
                carId?.let {
                    activity?.let {
                        if (!it.isNetworkAvailable()) {
                            it.showCustomAlert(getString(R.string.no_internet))
                        } else {
                            bottomHomeScreenViewModel.removeWishList(
                                carId,
                                ListingDeleteWishListSuccessHandler(this),
                                ListingDeleteWishListErrorHandler(this),
                                ListingDeleteWishListMessageHandler(this)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches on type through three separate ifs: "bookTestDrive", "contactDealer" and
     * "emiCalculator". The listingType parameter is the row's status and shadows the field of the
     * same name, which is why the field is read through this@CarSearchListingFragment.
     */
    override fun onDetailsListReceived(position: Int,type: String?, carId: String?, carDetailList: List<CarDetailList?>,
                                       listingType:String?) {
        if (type == "bookTestDrive") {
            // A row whose listingType is "O" is treated as already booked, so no form is opened.
            if (listingType == "O") {
                activity?.showCustomAlert("Car already booked")
            }else{
                val bundle = Bundle()
                bundle.putString("carId", carId)
                bundle.putString("buyingNumber", carDetailList[position]?._source?.buyingNumber)
                bundle.putString("bookTestDrive", "bookTestDrive")
                // Here the fragment's listingType is sent under "listingPage", and "listingType"
                // is fixed to "CarListScreen". The contactDealer branch below sends the field
                // under "listingType" and sends listingPage separately.
                bundle.putString("listingPage", this@CarSearchListingFragment.listingType)
                bundle.putString("listingType", "CarListScreen")
                val carDetail = carDetailList[position]
                // The car summary is put on the shared view model rather than in the bundle. The
                // !! on model throws for a row without a model, and the empty strings fill CarInfo
                // positions that this screen has no value for.
                carSearchViewModel.carInfo=(CarInfo(
                    carDetail?._source?.model!!,
                    carDetail._source.dealerName,
                    carDetail._source.variant,
                    carDetail._source.fuelType,
                    carDetail._source.mfYear.toString(),
                    carDetail._source.colorCode,
                    carDetail._source.transmissionType,
                    "",
                    "",
                    carDetail._source.overallRating.toString(),
                    "",
                    carDetail._source.price
                ))
                // Listing-specific events fire only when this listing was opened as
                // "CarListScreen". The screen hit below is sent on every test-drive tap.
                if (this@CarSearchListingFragment.listingType=="CarListScreen"){
                    tracking.trackEvent(
                        "${carDetail._source.model}-Book Test Drive",
                        "TRV-Listing-BTD ",
                        "Listing_BookTestDrive"
                    )
                    applicationController.trackEvent(
                        requireActivity(),
                        "Buy_BookTestDrive",
                        "BookTestDriveClick",
                        "Buy|Search Result Page | Listing page",
                        149L
                    )
                }
                applicationController.trackScreen(requireActivity(), "True Value | Home | Car Search Result | Book Test Drive")
                tracker?.set("&cd","True Value | Home | Car Search Result | Book Test Drive")
                tracker?.send(HitBuilders.ScreenViewBuilder().build())

                // Carries "model variant" under CAR_SELECTED to both logEventWithParams calls
                // below.
                val screenName: HashMap<String, String> = HashMap()
                screenName["CAR_SELECTED"]="${carDetail._source.model} ${carDetail._source.variant}"

                // The buyFragment and buyCarHomeScreen checks are independent, so if both flags
                // are set, both sets of events are sent.
                if (buyFragment == "buyFragment") {
                    applicationController.logEventWithParams(
                        requireActivity(),
                        "7",
                        "Search_BookTestDrive",
                        "True Value | Buy Car | Book Test Drive",
                        screenName)
                    applicationController.trackEvent(
                        requireActivity(),
                        "Search_BookTestDrive",
                        "book_test_drive_clicked",
                        "True Value | Buy Car | Book Test Drive",
                        7L
                    )
                }

                if (buyCarHomeScreen == "buyCarHomeScreen") {
                    applicationController.logEventWithParams(
                        requireActivity(),
                        "7",
                        "Search_BookTestDrive",
                        "True Value | Home | Car Search Result",
                        screenName)
                    applicationController.trackEvent(
                        requireActivity(),
                        "Search_BookTestDrive",
                        "booked_test_drive_clicked",
                        "True Value | Home | Car Search Result",
                        7L
                    )
                }

                // Navigation goes through the activity's nav_host_fragment_dashboard controller,
                // and both test drive and contact dealer open the same form destination.
                requireActivity().findNavController(R.id.nav_host_fragment_dashboard)
                    .navigate(R.id.bookTestDriveFormFragment, bundle)
            }
        }
        // Opens the same form as test drive but marks it with the "contactDealer" key. This path
        // has no booked-status check.
        if (type == "contactDealer") {
            val bundle = Bundle()
            bundle.putString("carId", carId)
            bundle.putString("buyingNumber", carDetailList[position]?._source?.buyingNumber)
            bundle.putString("contactDealer", "contactDealer")
            bundle.putString("listingType", this@CarSearchListingFragment.listingType)
            bundle.putString("listingPage", listingPage)
            val carDetail = carDetailList[position]
            carSearchViewModel.carInfo=(CarInfo(
                carDetail?._source?.model!!,
                carDetail._source.dealerName,
                carDetail._source.variant,
                carDetail._source.fuelType,
                carDetail._source.mfYear.toString(),
                carDetail._source.colorCode,
                carDetail._source.transmissionType,
                "",
                "",
                carDetail._source.overallRating.toString(),
                "",
                carDetail._source.price
            ))
            if (this@CarSearchListingFragment.listingType=="CarListScreen"){
                tracking.trackEvent(
                    "${carDetail._source.model}-Contact Dealer",
                    "TRV-Listing",
                    "Listing_ContactDealer"
                )
                applicationController.trackEvent(
                    requireActivity(),
                    "Buy_ContactDealer",
                    "ContactDealerClick",
                    "Buy|Search Result Page | Listing page",
                    150L
                )
            }
            requireActivity().findNavController(R.id.nav_host_fragment_dashboard)
                .navigate(R.id.bookTestDriveFormFragment, bundle)
        }
        if (type == "emiCalculator") {
            val bundle=Bundle()
            bundle.putString("carDetailScreen", "carDetailScreen")
            // The price string is parsed with Integer.parseInt. For example, "450000" becomes
            // dsPrice 450000, while a null price fails the !! and a non-numeric one throws
            // NumberFormatException.
            bundle.putInt(
                "dsPrice",
                Integer.parseInt(carDetailList[position]?._source?.price!!)
            )
            tracking.trackEvent(
                "${carDetailList[position]?._source?.model}-check EMI",
                "TRV-Listing",
                "Listing_EMI"
            )
            applicationController.trackEvent(
                requireActivity(),
                "Buy_CheckEMI",
                "CheckEMI_Nav",
                "Buy|Search Result Page | Listing page",
                158L
            )
            // Uses activity?. so nothing happens when the fragment is detached, unlike the
            // requireActivity calls above.
            activity?.findNavController(R.id.nav_host_fragment_dashboard)?.navigate(R.id.navEMICalculatorFragment,bundle)
        }
    }

    /**
     * Gets the tracker once per fragment instance and sets selectedCity to "1". onViewCreated
     * later overwrites selectedCity from the "selected_city_range" argument, which can make it
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Timber.tag applies only to the next log call, which is why it is repeated before each
        // Timber.d.
        Timber.tag("TLOC")
        Timber.d("CarSearchListingFragment onCreate")
        tracker = applicationController.getTracker()

        carSearchViewModel.selectedCity = "1"

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Timber.tag("TLOC")
        Timber.d("CarSearchListingFragment onCreateView")
        return inflater.inflate(R.layout.fragment_car_search_list, container, false)
    }

    override fun onStart() {
        super.onStart()
        Timber.tag("TLOC")
        Timber.d("CarSearchListingFragment onStart")
    }

    /**
     * Each resume invokes the onPosition callback held by bottomHomeScreenViewModel with 2, if one
     * is set, and sends the search-result screen view to both analytics paths.
     */
    override fun onResume() {
        super.onResume()
        Timber.tag("TLOC")
        Timber.d("CarSearchListingFragment onResume")
        bottomHomeScreenViewModel.onPosition?.invoke(2)
        applicationController.trackScreen(requireActivity(), "True Value | Home | Car Search Result")
        tracker?.set("&cd","True Value | Home | Car Search Result")
        tracker?.send(HitBuilders.ScreenViewBuilder().build())
    }

    /**
     * The steps run in this order: reset the paging state, install handlers, copy the arguments
     * into the view model, merge single-route selections into those lists, create the adapter,
     * build the request input, wire the buttons, and observe city updates.
     * onFilterViewCreatedCheck depends on the earlier steps because it reads the lists and
     * arguments they filled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag("TLOC")
        Timber.d("CarSearchListingFragment onViewCreated")
        /*
        *
        * set default data for list page index
        * */
        pageCount = DEFAULT_INDEX

        carDetails = ArrayList()
        /*
        *
        * list page listener
        * */
        carSearchViewModel.onFilterResult = ProgressHandler(this)
        // A new city reaches the listing through updateStateLiveData (DashboardObserver), which
        // reloads it; this only replaces the handler another screen may have left here.
        bottomHomeScreenViewModel.onMessage = {
            Timber.tag("TLOC")
            Timber.d("CarSearchListingFragment city $it")
        }
        /*
        * clear any previous sort selection
        * */
        carSearchViewModel.sortingOptions.forEach {
            // The sort options live on the shared view model, so selections from a previous visit
            // are cleared here.
            it.isSelected = false
        }


        outlet = arguments?.getString("outlet")
        dealerCode = arguments?.getString("dealerCode")

        browseCarType = arguments?.getString("browseCarType")
        searchedCarName = arguments?.getString("hSearchedCarName")
        budgetData = arguments?.let {
            // From API 33 the typed getParcelable is used. Older versions use the untyped call,
            // and as? turns a value of another type into null.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("hBudgetRange", BudgetDataModel::class.java)
            } else {
                it.getParcelable<Parcelable>("hBudgetRange") as? BudgetDataModel
            }
        }
        buyCarHomeScreen = arguments?.getString("buyCarHomeScreen")
        buyFragment = arguments?.getString("buyFragment")
        listingType = arguments?.getString("listingType")
        listingPage = arguments?.getString("listingPage")

        carSearchViewModel.budgetList = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableArrayList("selected_budget", BudgetDataModel::class.java)
            } else {
                it.getParcelableArrayList("selected_budget")
            }
        }
        // The unchecked cast trusts that the serialized map has String keys and lists of String as
        // values. Nothing checks its contents.
        carSearchViewModel.filterMap = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable("selected_models_variants", HashMap::class.java)
            } else {
                it.getSerializable("selected_models_variants") as? HashMap<*, *>
            }
        } as HashMap<String, ArrayList<String>?>?
        carSearchViewModel.selectedKmRuns = arguments?.getStringArrayList("selected_fuel_type")
        carSearchViewModel.kmRunList = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableArrayList("selected_km_run", KmRunDataModel::class.java)
            } else {
                it.getParcelableArrayList("selected_km_run")
            }
        }
        carSearchViewModel.brandList = arguments?.getStringArrayList("selected_car_type")
        carSearchViewModel.yearList = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableArrayList("selected_year", YearDataModel::class.java)
            } else {
                it.getParcelableArrayList("selected_year")
            }
        }
        carSearchViewModel.selectedYears = arguments?.getIntegerArrayList("selected_owner")
        carSearchViewModel.selectedBodyTypes = arguments?.getStringArrayList("selected_transmission")
        carSearchViewModel.selectedColors = arguments?.getStringArrayList("selected_color")
        // Both booleans are read only when their key is present, so a missing key keeps the value
        // already held by the shared view model.
        if (arguments?.containsKey("is_truevalue_certified") == true) {
            carSearchViewModel.isFilterApplied =
                arguments?.getBoolean("is_truevalue_certified") ?: false
        }
        if (arguments?.containsKey("non_booked_status") == true) {
            carSearchViewModel.isSortApplied =
                arguments?.getBoolean("non_booked_status") ?: true
        }
        // Always overwritten, even with null when the key is absent. Later inputs then use
        // selectedCity?.toInt() ?: 1.
        carSearchViewModel.selectedCity = arguments?.getString("selected_city_range")

        Timber.tag("TLOC")
        Timber.d("CarSearchListingFragment onViewCreated checkDashbaordArgs")
        // A searched car name becomes a filterMap key with null variants, meaning the model with
        // no chosen variant. An existing key is left as it is, and a new map is created when none
        // exists.
        if(searchedCarName.hasValue()){
            carSearchViewModel.filterMap?.let{
                if(!it.containsKey(searchedCarName.toString())){
                    it[searchedCarName.toString()] = null
                }
            } ?: kotlin.run {
                carSearchViewModel.filterMap = HashMap()
                carSearchViewModel.filterMap?.set(searchedCarName.toString(), null)
            }
        }
        // The single budget is appended only if no entry with the same budgetName is already in
        // budgetList, so it is never added twice.
        budgetData?.let{
            carSearchViewModel.budgetList?.let { list ->
                if(!list.map { item-> item.budgetName }.toList().contains(it.budgetName)){
                    list.add(it)
                }
            } ?: kotlin.run {
                carSearchViewModel.budgetList = ArrayList()
                carSearchViewModel.budgetList?.add(budgetData!!)
            }

        }
        // A browsed car type is added to brandList unless it is already present, in the same way
        // as the budget above.
        browseCarType?.let{browseCarType->
            if(browseCarType.hasValue()) {
                carSearchViewModel.brandList?.let { list ->
                    if (!list.contains(browseCarType)) {
                        list.add(browseCarType)
                    }
                } ?: kotlin.run {
                    carSearchViewModel.brandList = ArrayList()
                    carSearchViewModel.brandList?.add(browseCarType)
                }
            }
        }
        Timber.tag("TLOC")
        Timber.d("CarSearchListingFragment setCarSearchListAdapter")

        // Shown to the adapter: the saved city name when a city was picked, otherwise the current
        // city name. An absent value becomes "".
        val cityName : String? = if (dashboardViewModel.isCitySelected) {
            sp.cityName
        } else {
            sp.currentCityName
        }
        // The adapter and RecyclerView are set up only when the network is available. Otherwise
        // adapter stays null, and every later adapter?.updateList call does nothing.
        activity?.let {
            if (it.isNetworkAvailable()) {
                // Receives a new mutable copy of carDetails, the view model's wishListCarIds list
                // object, and whether login details exist. Later pages reach it through
                // updateList.
                adapter = CarSearchListAdapter(
                    cityName ?: "",
                    requireContext(),
                    (carDetails ?: ArrayList()).toMutableList<CarDetailList?>(),
                    bottomHomeScreenViewModel.wishListCarIds,
                    sp.loginDetails!=null,
                    this,
                    CarItemClickHandler(this),
                    ShareHandler(this),
                    ErrorAlertHandler(this)
                )
                view.findViewById<RecyclerView>(R.id.rvCarDetail)
                    .apply {
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        adapter =
                            this@CarSearchListingFragment.adapter
                        // CarListingHolder is added as a scroll listener bound to this fragment.
                        addOnScrollListener(CarListingHolder(this@CarSearchListingFragment))
                    }
            } else {
                it.showCustomAlert(getString(R.string.no_internet))
            }
        }

        // Runs after all arguments have been copied, because the input it builds reads those lists
        // and flags.
        onFilterViewCreatedCheck()

        /*
       *
       * listener for showing menu
       * */
        view.findViewById<View>(R.id.fab_menu).setOnClickListener(CarListClickListener(this, 0))
        /*
       *
       * listener for filter
       * */
        view.findViewById<View>(R.id.fab_filter).setOnClickListener {
            // Opens the filter screen and passes on listingType and listingPage.
            requireActivity().findNavController(R.id.nav_host_fragment_dashboard).navigate(
                R.id.applyCarFilterFragment, bundleOf("listingType" to listingType, "listingPage" to listingPage))
        }
        /*
       *
       * listener for sort
       * */
        view.findViewById<View>(R.id.fab_sort).setOnClickListener(CarListClickListener(this, 1))
        // Observing with viewLifecycleOwner removes the observer when this view is destroyed, so a
        // recreated view never gets duplicate callbacks.
        dashboardViewModel.updateStateLiveData.observe(viewLifecycleOwner, DashboardObserver(this))
    }

    /**
     * Builds carSearchViewModel.filterInput through a series of independent checks: filter screen,
     * buy menu, home-screen routes, buy-car home and outlet. Each matching check replaces the
     * input built before it, so the last match wins. For example, with both buyFragment and outlet
     * set, the outlet input is the one sent. city, latitude and longitude are always set through
     * setCityLatLong before any input reads them.
     */
    fun onFilterViewCreatedCheck() {
        Timber.tag("TLOC")
        Timber.d("CarSearchListingFragment onViewCreated filtersCheck")
        // The nullable equals with ignoreCase returns false for a missing argument, so only
        // "Filter" in any letter case takes this branch.
        if (arguments?.getString("filter").equals("Filter",true)) {
            Timber.tag("TLOC")
            Timber.d("CarSearchListingFragment onViewCreated : applyFilterFromFilterScreen")
            setCityLatLong(dashboardViewModel.isCitySelected)
            val filterModel = carSearchViewModel
            val currentCity = city
            val input = ApplyCarFilterInput()
            input.dealerCity = if (currentCity != null) mutableListOf(currentCity.lowercase(Locale.getDefault())) else mutableListOf()
            input.transmissionType = filterModel.selectedBodyTypes ?: mutableListOf()
            input.ownertype = filterModel.selectedYears ?: mutableListOf()
            input.carBodyType = filterModel.brandList ?: mutableListOf()
            // Model keys are lowercased into modeltype, and all variants are merged into one list
            // without their models. For example, {"Swift": ["VXI"], "Baleno": null} gives
            // modeltype [swift, baleno] and varientType [VXI]. When filterMap is null, varientType
            // keeps its default.
            val modelTypes = ArrayList<String>()
            filterModel.filterMap?.let {
                val variantTypes = ArrayList<String>()
                for ((key, value) in it) {
                    modelTypes.add(key.lowercase(Locale.getDefault()))
                    value?.let { variants ->
                        variantTypes.addAll(variants)
                    }
                }
                input.varientType = variantTypes
            }
            input.modeltype = modelTypes
            input.fuelType = filterModel.selectedKmRuns ?: mutableListOf()
            // A null or empty budget list falls back to the CAR_BUDGET constant. The kilometers
            // and car-age blocks below follow the same rule with CAR_KM_RUN and CAR_AGE.
            input.budgetRange = filterModel.budgetList?.let {
                if (it.size > 0) {
                    val rangeList = mutableListOf<BudgetRange>()
                    for (i in it.indices) {
                        rangeList.add(
                            BudgetRange(
                                it[i]?.minRange,
                                it[i]?.maxRange
                            )
                        )
                    }
                    rangeList
                } else {
                    CAR_BUDGET
                }
            } ?: run {
                CAR_BUDGET
            }
            input.kilometers = filterModel.kmRunList?.let {
                if (it.size > 0) {
                    val rangeList = mutableListOf<KMRun>()
                    for (i in it.indices) {
                        rangeList.add(
                            KMRun(
                                it[i].minRange,
                                it[i].maxRange
                            )
                        )
                    }
                    rangeList
                } else {
                    CAR_KM_RUN
                }
            } ?: run {
                CAR_KM_RUN
            }
            input.carAge = filterModel.yearList?.let {
                if (it.size > 0) {
                    val rangeList = mutableListOf<CarAge>()
                    for (i in it.indices) {
                        rangeList.add(
                            CarAge(
                                it[i].minRange,
                                it[i].maxRange
                            )
                        )
                    }
                    rangeList
                } else {
                    CAR_AGE
                }
            } ?: run {
                CAR_AGE
            }
            input.CarColor = filterModel.selectedColors ?: mutableListOf()
            // The certified and booked flags are sent as lists: [true] or empty, and ["B"] or
            // empty.
            input.certifiedCars =
                if (filterModel.isFilterApplied) mutableListOf(filterModel.isFilterApplied)
                else mutableListOf()
            input.bookedCars =
                if (filterModel.isSortApplied) mutableListOf("B")
                else mutableListOf()
            // For example, a selectedCity of "3" becomes range 3. When hasValue reports no value,
            // the range is 1.
            input.CarCityRange =
                if (filterModel.selectedCity.hasValue()) filterModel.selectedCity?.toInt() else 1
            input.listingCity = mutableListOf()
            carSearchViewModel.filterInput = input
            // The whole input's toString is logged as FILTER_SELECTED, only for the
            // "CarListScreen" listing.
            if (listingType == "CarListScreen") {
                val filterMap: HashMap<String, String> = HashMap()
                filterMap["FILTER_SELECTED"] = carSearchViewModel.filterInput.toString()
                applicationController.logEventWithParams(
                    requireActivity(),
                    "6",
                    "Search_FilterByIcon",
                    "True Value | Home | Car Search Result",
                    filterMap
                )
            }

            // filter event sent to the analytics store
            val range = carSearchViewModel.filterInput?.CarCityRange.toString()
            // Each list is joined with commas, using its elements' toString, and a null list gives
            // "". Color is read from the view model rather than from the input, and brand and
            // external_fitment are always sent empty.
            val budget = carSearchViewModel.filterInput?.budgetRange?.joinToString(",") ?: ""
            val bodyType = carSearchViewModel.filterInput?.carBodyType?.joinToString(",") ?: ""
            val owner = carSearchViewModel.filterInput?.ownertype?.joinToString(",") ?: ""
            val kilometer = carSearchViewModel.filterInput?.kilometers?.joinToString(",") ?: ""
            val carAge = carSearchViewModel.filterInput?.carAge?.joinToString(",") ?: ""
            val fuelType = carSearchViewModel.filterInput?.fuelType?.joinToString(",") ?: ""
            val transmission = carSearchViewModel.filterInput?.transmissionType?.joinToString(",") ?: ""
            val color = carSearchViewModel.selectedColors?.joinToString(",") ?: ""
            // Copies the default parameters into a new HashMap, so the keys added below do not
            // change tracking.defaultParams.
            val params = HashMap(tracking.buildParams(tracking.defaultParams))
            params["range"] = range
            params["fuel_type"] = fuelType
            params["budget"] = budget
            params["color"] = color
            params["body_type"] = bodyType
            params["brand"] = ""
            params["car_age"] = carAge
            params["owner"] = owner
            params["kilometer"] = kilometer
            params["external_fitment"] = ""
            params["transmission"] = transmission
            l_2.n().a("msil_src_prd", "buy_car_filter_mobile_trv", params)
            l_2.n().r()

        } else {
            // Even without the filter screen, the city and coordinates are refreshed here because
            // the branches below read them.
            setCityLatLong(dashboardViewModel.isCitySelected)
        }
        // Replaces any input built above with defaults: no filters, city range 1, the current
        // coordinates, and the city when it has a value.
        if (buyFragment == "buyFragment") {
            Timber.tag("TLOC")
            Timber.d("CarSearchListingFragment onViewCreated buyMenuFilters")
            when (listingType) {
                "compare_carScreen" -> {
                    tracking.trackPageView("True Value | Home | Add Car & Compare")
                }
                "CarListScreen" -> {
                    applicationController.trackScreen(requireActivity(), "True Value | Buy Car")
                    tracker?.set("&cd","True Value | Buy Car")
                    tracker?.send(HitBuilders.ScreenViewBuilder().build())
                    tracking.trackPageView("True Value | Buy Car")
                }
            }
            // The arguments are positional. From the other builders, the fifth slot holds the
            // dealer-code list, the seventh the viewALL value, the eighth the budget-name list and
            // the eleventh the city range.
            carSearchViewModel.filterInput = ApplyCarFilterInput(
                CAR_AGE,
                CAR_BUDGET,
                CAR_KM_RUN,
                pageCount,
                null,
                "",
                "",
                mutableListOf(),
                mutableListOf(),
                null,
                1,
                mutableListOf(),
                mutableListOf(),
                mutableListOf(),
                mutableListOf(),
                mutableListOf(),
                mutableListOf(),
                CurrentCityLocation(
                    latitude?.toDouble(),
                    longitude?.toDouble()
                ),
                if (city.hasValue()) mutableListOf(city.orEmpty().lowercase(Locale.getDefault())) else mutableListOf(),
                null
            )
        }
        // Home-screen routes: viewALL and browseCarBy each pick a preset input, and they are
        // checked independently in order.
        if (arguments?.getString("homeScreen") == "homeScreen") {
            Timber.tag("TLOC")
            Timber.d("CarSearchListingFragment onViewCreated : dashboardFilters")
            val browseCarBy: String? = arguments?.getString("browseCarBy")
            val viewALL: String? = arguments?.getString("viewALL")
            screenType = arguments?.getString("ScreenType").orEmpty()

            // Passes viewALL itself in the seventh slot so the request carries "topRated", and
            // uses the selected city range or 1.
            if (viewALL == "topRated") {
                carSearchViewModel.filterInput = ApplyCarFilterInput(
                    CAR_AGE,
                    CAR_BUDGET,
                    CAR_KM_RUN,
                    pageCount,
                    null,
                    "",
                    viewALL,
                    mutableListOf(),
                    mutableListOf(),
                    null,
                    carSearchViewModel.selectedCity?.toInt() ?: 1,
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    CurrentCityLocation(latitude?.toDouble(), longitude?.toDouble()),
                    if (city.hasValue()) mutableListOf(city.orEmpty().lowercase(Locale.getDefault())) else mutableListOf(),
                    null
                )
            }
            if (viewALL == "similarViewed") {
                // Reread with toString, so a missing "ScreenType" gives the string "null" here,
                // which does not match "Detail".
                screenType =arguments?.getString("ScreenType").toString()
                // From a detail screen, the car dealer's city replaces the current one and the
                // coordinates are zeroed.
                if (screenType=="Detail"){
                    city=  arguments?.getString("carDealerCity")
                    latitude="0.0"
                    longitude="0.0"
                }
                // Uses budgetData's range when present, otherwise CAR_BUDGET, and sends a
                // non-empty browseCarType as a one-element list.
                carSearchViewModel.filterInput = ApplyCarFilterInput(
                    CAR_AGE,
                    if (budgetData.isNotNull()) mutableListOf(
                        BudgetRange(budgetData?.minRange,budgetData?.maxRange)
                    ) else CAR_BUDGET,
                    CAR_KM_RUN,
                    pageCount,
                    null,
                    "",
                    "",
                    mutableListOf(),
                    mutableListOf(),
                    null,
                    carSearchViewModel.selectedCity?.toInt() ?: 1,
                    if (browseCarType.hasValue()) mutableListOf(browseCarType.orEmpty()) else mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    CurrentCityLocation(
                        latitude?.toDouble(),
                        longitude?.toDouble()
                    ),
                    if (city.hasValue()) mutableListOf(city.orEmpty().lowercase(Locale.getDefault())) else mutableListOf(),
                    null
                )
            }

            // Same shape as topRated with "recentViewed" in the viewALL slot. The page view is
            // tracked only for the matching listingType.
            if (viewALL == "recentViewed") {
                if(listingType == "True Value | Home | Popular Cars | View All") {
                    tracking.trackPageView("True Value | Home | Popular Cars | View All")
                }
                carSearchViewModel.filterInput = ApplyCarFilterInput(
                    CAR_AGE,
                    CAR_BUDGET,
                    CAR_KM_RUN,
                    pageCount,
                    null,
                    "",
                    viewALL,
                    mutableListOf(),
                    mutableListOf(),
                    null,
                    carSearchViewModel.selectedCity?.toInt() ?: 1,
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    CurrentCityLocation(latitude?.toDouble(), longitude?.toDouble()),
                    if (city.hasValue()) mutableListOf(city.orEmpty().lowercase(Locale.getDefault())) else mutableListOf(),
                    null
                )
            }

            // Same as recentViewed, but sends "latestViewed".
            if (viewALL == "latestViewed") {
                if(listingType == "True Value | Home | Popular Cars | View All") {
                    tracking.trackPageView("True Value | Home | Popular Cars | View All")
                }
                carSearchViewModel.filterInput = ApplyCarFilterInput(
                    CAR_AGE,
                    CAR_BUDGET,
                    CAR_KM_RUN,
                    pageCount,
                    null,
                    "",
                    viewALL,
                    mutableListOf(),
                    mutableListOf(),
                    null,
                    carSearchViewModel.selectedCity?.toInt() ?: 1,
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    CurrentCityLocation(latitude?.toDouble(), longitude?.toDouble()),
                    if (city.hasValue()) mutableListOf(city.orEmpty().lowercase(Locale.getDefault())) else mutableListOf(),
                    null
                )
            }

            // Uses the budgetData range when present. The searched name, or "" when it is null,
            // becomes budgetName and is sent in the eighth slot when it has a value.
            if (browseCarBy == "browseByBudget") {
                if (screenType=="Detail"){
                    city=  arguments?.getString("carDealerCity")

                    latitude="0.0"
                    longitude="0.0"
                }
                tracking.trackPageView("True Value | Home | Browse Cars by Body Type")
                val budgetRanges = if (budgetData.isNotNull()) mutableListOf(
                    BudgetRange(budgetData?.minRange, budgetData?.maxRange)
                ) else CAR_BUDGET
                budgetName = if (searchedCarName.isNotNull()) searchedCarName else ""
                carSearchViewModel.filterInput = ApplyCarFilterInput(
                    CAR_AGE,
                    budgetRanges,
                    CAR_KM_RUN,
                    pageCount,
                    null,
                    "",
                    "",
                    if (budgetName.hasValue()) mutableListOf(budgetName.toString()) else mutableListOf(),
                    mutableListOf(),
                    null,
                    carSearchViewModel.selectedCity?.toInt() ?: 1,
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    CurrentCityLocation(
                        latitude?.toDouble(),
                        longitude?.toDouble()
                    ),
                    if(city.hasValue()) mutableListOf(city.orEmpty().lowercase(Locale.getDefault())) else mutableListOf(),
                    null
                )
            }
            if (browseCarBy == "browseByCarType") {
                // "home" recomputes the city and coordinates from setCityLatLong, and "Detail"
                // switches to the dealer's city with zero coordinates.
                if (screenType=="home"){
                    setCityLatLong(dashboardViewModel.isCitySelected)
                }
                if (screenType=="Detail"){
                    city=  arguments?.getString("carDealerCity")
                    latitude="0.0"
                    longitude="0.0"
                }

                carSearchViewModel.filterInput = ApplyCarFilterInput(
                    CAR_AGE,
                    CAR_BUDGET,
                    CAR_KM_RUN,
                    pageCount,
                    null,
                    "",
                    "",
                    mutableListOf(),
                    mutableListOf(),
                    null,
                    carSearchViewModel.selectedCity?.toInt() ?: 1,
                    if (browseCarType.hasValue()) mutableListOf(browseCarType.orEmpty()) else mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    mutableListOf(),
                    CurrentCityLocation(
                        latitude?.toDouble(),
                        longitude?.toDouble()
                    ),
                    if(city.hasValue()) mutableListOf(city.orEmpty().lowercase(Locale.getDefault())) else mutableListOf(),
                    null
                )
            }

        }
        // The location and city depend on isCitySelected. For example, with a city picked and city
        // "Pune" it sends location (0.0, 0.0) and cities [pune]. Without a picked city it sends
        // the current coordinates and an empty city list.
        if (buyCarHomeScreen == "buyCarHomeScreen") {
            Timber.tag("TLOC")
            Timber.d("CarSearchListingFragment onViewCreated buyCarSearchFilters")
            tracking.trackPageView("True Value | Home | Browse Cars by Body Type")
            val budgetRanges = if (budgetData.isNotNull()) mutableListOf(
                BudgetRange(
                    budgetData?.minRange,
                    budgetData?.maxRange
                )
            ) else CAR_BUDGET
            budgetName = if (searchedCarName.isNotNull()) searchedCarName else ""
            carSearchViewModel.filterInput = ApplyCarFilterInput(
                CAR_AGE,
                budgetRanges,
                CAR_KM_RUN,
                pageCount,
                null,
                "",
                "",
                if (budgetName.hasValue()) mutableListOf(budgetName.toString()) else mutableListOf(),
                mutableListOf(),
                null,
                carSearchViewModel.selectedCity?.toInt() ?: 1,
                mutableListOf(),
                mutableListOf(),
                mutableListOf(),
                mutableListOf(),
                mutableListOf(),
                mutableListOf(),
                if (!dashboardViewModel.isCitySelected) {
                    CurrentCityLocation(
                        latitude?.toDouble(),
                        longitude?.toDouble()
                    )
                } else {
                    CurrentCityLocation(
                        0.0,
                        0.0
                    )
                },
                if(dashboardViewModel.isCitySelected) if(city.hasValue())
                    mutableListOf(city.orEmpty().lowercase(Locale.getDefault())) else mutableListOf() else mutableListOf(),
                null
            )
        }

        // Checked last, so the outlet input replaces any input built above.
        if (outlet == "outlet") {
            outletFilter()
        }
    }

    /**
     * Limits results to one dealer. It sends an empty budget list instead of CAR_BUDGET, a null
     * location and no city, and keeps the selected city range or 1.
     */
    fun outletFilter() {
        Timber.tag("TLOC")
        Timber.d("CarSearchListingFragment onViewCreated : outletFilter")
        carSearchViewModel.filterInput = ApplyCarFilterInput(
            CAR_AGE,
            ArrayList(),
            CAR_KM_RUN,
            pageCount,
            mutableListOf(dealerCode ?: ""),
            "",
            "",
            if (budgetName.hasValue()) mutableListOf(budgetName.toString()) else mutableListOf(),
            ArrayList(),
            null,
            carSearchViewModel.selectedCity?.toInt() ?: 1,
            ArrayList(),
            ArrayList(),
            ArrayList(),
            ArrayList(),
            ArrayList(),
            ArrayList(),
            null,
            ArrayList(),
            null
        )
    }

    /*
    * Adds a page of results below a header row of the given type
    * */
    private fun appendCarList(list: List<CarDetailList>, type: Int) {
        // Only the first append into an empty list inserts the header row, a CarDetailList with no
        // title or count and the given type. Later pages, even with a different status, are added
        // below it. For example, a first CITY_FIRST page of 10 cars gives [header, 10 cars] and
        // moves pageCount from 0 to 1.
        if (list.isNotEmpty()) {
            pageCount++
            if (carDetails.isNullOrEmpty()) {
                val items = ArrayList<CarDetailList>()
                carDetails = items
                items.add(0, CarDetailList(null, null, false, false, null, null, 2, type))
                carDetails?.addAll(list)
                adapter?.updateList(carDetails ?: ArrayList())
            } else {
                carDetails?.let {
                    if (it.isEmpty()) {
                        it.add(0, CarDetailList(null, null, false, false, null, null, 2, type))
                    }
                    it.addAll(list)
                    if (adapter.isNotNull()) {
                        adapter?.updateList(it)
                    }
                }
            }
            // Consumes the one-shot scroll request, and only after real rows were added.
            if (scrollToTop) {
                view?.findViewById<RecyclerView>(R.id.rvCarDetail)?.smoothScrollToPosition(0)
                scrollToTop = false
            }
        } else {
            // An empty page still inserts the header when the list is empty, refreshes the
            // adapter, and turns off the global bottom-progress flag. pageCount stays the same.
            if (carDetails.isNullOrEmpty()) {
                val items = ArrayList<CarDetailList>()
                carDetails = items
                items.add(0, CarDetailList(null, null, false, false, null, null, 2, type))
            }
            adapter?.updateList(carDetails ?: ArrayList())
            CarListingModule.INSTANCE.setSHOW_BOTTOM_PROGRESS(false)
        }
    }

    /*
    * Request page data to update list data
    * */
    fun requestCarListingData() {
        // Updates the shared filterInput in place and remembers it in lastFilterInput. It then
        // runs searchCars on the io scheduler and delivers the result on the main thread, where
        // the callbacks append pages or show errors. The observer is added to the view model's
        // disposables so it can be cancelled along with them. A null filterInput skips the
        // in-place updates and sends a new empty ApplyCarFilterInput.
        Timber.tag("TLOC")
        Timber.d("CarSearchListingFragment requestCarListingData")

        Timber.tag("TLOC")
        Timber.d("CarSearchListingFragment listingPageCount $pageCount")
        carSearchViewModel.filterInput?.let {
            it.pageNumber = pageCount
            // The location is replaced only when both coordinates have a value. Otherwise the
            // location set when the input was built stays.
            if (latitude.hasValue() && longitude.hasValue()) {
                it.location =
                    CurrentCityLocation(latitude?.toDouble(), longitude?.toDouble())
            }
            if (sortEnabled) {
                it.sortingFilter = sortingFilter ?: ""
            }
            // Rebuilt from the view model flags on every request, so toggling them between pages
            // affects the next page.
            it.certifiedCars = if (carSearchViewModel.isFilterApplied) {
                mutableListOf(carSearchViewModel.isFilterApplied)
            }else{
                mutableListOf()
            }
            it.bookedCars = if (carSearchViewModel.isSortApplied) {
                mutableListOf("B")
            }else{
                mutableListOf()
            }
        }
        lastFilterInput= carSearchViewModel.filterInput
        // Every result hides the progress bar first. The status then chooses whether a titled
        // header is used (SPECIFIC_BRAND) or appendCarList adds a plain header of that status.
        val onResult: (Int, String?, Int?, List<CarDetailList>, Int?) -> Unit =
            { status, carCount, resultCount, list, cityRange ->
                view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                Timber.tag("TLOC")
                Timber.d("....CarSearchListingFragment response ....")
                when (status) {
                    SPECIFIC_BRAND -> {
                        if (list.isNotEmpty()) {
                            // The city appears in the title only when no brand is selected, this
                            // is not an outlet listing, and the city came from a picked city or a
                            // "Detail" screen. Otherwise the title has no city. For example,
                            // carCount "120" gives "120 Used Cars in <city> for sale!" with the
                            // city passed through capitalizeWordsLocale.
                            val title = if (!carSearchViewModel.selectedBrand.hasValue() && outlet != "outlet") {
                                val headerCity = if (screenType == "Detail" || dashboardViewModel.isCitySelected) {
                                    city
                                } else if ((null as String?).hasValue()) {
                                    null
                                } else {
                                    ""
                                }
                                if (!headerCity.isNullOrEmpty()) {
                                    "$carCount Used Cars in ${headerCity.capitalizeWordsLocale()} for sale!"
                                } else {
                                    "$carCount Used Cars for sale!"
                                }
                            } else {
                                "$carCount Used Cars for sale!"
                            }
                            // The bottom loader is shown only when this page has at least 4 cars.
                            // For example, a page of 3 turns it off.
                            CarListingModule.INSTANCE.setSHOW_BOTTOM_PROGRESS(list.size >= 4)
                            Timber.tag("TLOC")
                            Timber.d("CarSearchListingFragment carListCityFeeds before ->$pageCount")
                            pageCount++
                            if (carDetails.isNullOrEmpty()) {
                                val items = ArrayList<CarDetailList>()
                                carDetails = items
                                // This header uses a seventh argument of 3 and type -1, and
                                // carries the title plus the result count, which is null when
                                // resultCount is null or 0.
                                items.add(
                                    0,
                                    CarDetailList(
                                        null, null, false, false, title,
                                        if (resultCount.isNotNull() && resultCount != 0) resultCount.toString() else null,
                                        3, -1
                                    )
                                )
                                carDetails?.addAll(list)
                                adapter?.updateList(carDetails ?: ArrayList())
                            } else {
                                carDetails?.let {
                                    if (it.isEmpty()) {
                                        it.add(
                                            0,
                                            CarDetailList(
                                                null, null, false, false, title,
                                                if (resultCount.isNotNull() && resultCount != 0) resultCount.toString() else null,
                                                3, -1
                                            )
                                        )
                                    }
                                    it.addAll(list)
                                    if (adapter.isNotNull()) {
                                        adapter?.updateList(it)
                                    }
                                }
                            }
                            if (scrollToTop) {
                                view?.findViewById<RecyclerView>(R.id.rvCarDetail)?.smoothScrollToPosition(0)
                                scrollToTop = false
                            }
                        } else {
                            // An empty page turns off the bottom loader and only redraws the
                            // adapter. pageCount is not advanced.
                            CarListingModule.INSTANCE.setSHOW_BOTTOM_PROGRESS(false)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    CITY_FIRST -> {
                        appendCarList(list, CITY_FIRST)
                    }
                    IN_COLONY -> {
                        appendCarList(list, IN_COLONY)
                    }
                    // Stores the returned city range as a string in both selectedCity and
                    // selectedBrand, using "1" when it is absent. selectedBrand is read by the
                    // SPECIFIC_BRAND title check above.
                    OUTSIDE_COLONY -> {
                        appendCarList(list, OUTSIDE_COLONY)
                        carSearchViewModel.selectedCity = cityRange?.toString() ?: "1"
                        carSearchViewModel.selectedBrand = cityRange?.toString() ?: "1"

                    }
                    IGNORE -> {
                        appendCarList(list, IGNORE)
                    }

                }
            }
        // Hides the progress bar and shows the server message as a toast, or a generic text when
        // the message is null.
        val onFailure: (String?) -> Unit = { message ->
            view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE

            message?.let { text -> context?.showToast(text) }
                ?: context?.showToast("Something went wrong")
        }
        val onAlert: (String) -> Unit = {
            activity?.showAlertDialog("True value", it)
        }
        val viewModel = carSearchViewModel
        // Progress callbacks are attached at subscribe time and on completion. The numeric
        // arguments are passed through to CarSearchProgressCallback as they are.
        val request = viewModel.apiService
            .searchCars(viewModel.filterInput ?: ApplyCarFilterInput())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(CarSearchProgressCallback(viewModel, 5))
        val emptyConsumer = Functions.emptyConsumer<Any>()
        // LambdaObserver takes onNext, onError, onComplete and onSubscribe in that order. Results
        // go to CarSearchResultCallback, errors to CarSearchErrorHandler, and completion and
        // subscription do nothing extra.
        val observer = LambdaObserver<ApplyCarFilterResponse>(
            CarSearchResultCallback(viewModel, onResult, onFailure, onAlert),
            CarSearchErrorHandler(viewModel, onFailure, 1),
            Functions.EMPTY_ACTION,
            emptyConsumer
        )
        // The doOnError and doOnComplete steps sit upstream of the observer, so they run before
        // the observer's own error or completion handling for the same signal.
        request.doOnError(CarSearchErrorCallback(viewModel, 3))
            .doOnComplete(CarSearchProgressCallback(viewModel, 6))
            .subscribe(observer)
        // The observer is a Disposable, so disposing the view model's collection cancels a request
        // that is still running.
        viewModel.disposables.add(observer)
    }
    /*
    * When a city is selected the saved city name is used,
    * otherwise the stored coordinates (only with location permission)
    * */

    fun setCityLatLong(isCity: Boolean) {
        Timber.tag("TLOC")
        Timber.d("CarSearchListingFragment  setCityLatLong")
        if (requireContext().hasLocationPermissions()) {
            if (!isCity) {
                city =  null
                latitude = sp.latitude.toString()
                longitude = sp.longitude.toString()
            } else {
                city =  sp.cityName
                latitude ="0.0"
                longitude ="0.0"
            }
        } else {
            if (!isCity) {
                city =  null
            } else {
                city = sp.cityName
            }
            latitude ="0.0"
            longitude ="0.0"
        }
        Timber.tag("TLOC")
        Timber.d("CarSearchListingFragment : $city , $latitude ,$longitude ,")
    }
}
