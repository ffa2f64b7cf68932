/*
 * Holds the state of the used-car search screen and sends its three network requests: the filtered
 * car search, the test-drive form and the contact-dealer form. Each request is subscribed on an IO
 * thread and observed on the main thread. Each one turns the loader on and off through
 * onFilterResult, so that callback must be assigned before any request method runs. Every
 * subscription goes into disposables, which onCleared clears. fetchFilteredCars stores the
 * returned aggregations in filterAggregations, resetFilters empties the selection fields, and the
 * fixed option lists for filter tabs, page sizes, budget, age, kilometres and sorting are read by
 * the screens.
 */
package consumer_app.mtvagl.com.marutivalue.view.view_model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import api.CarApi
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.ApplyCarFilterInput
import consumer_app.mtvagl.com.marutivalue.view.data_model.ApplyCarFilterResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.BookTestDriveRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.BookTestDriveResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.BudgetDataModel
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailList
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarInfo
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarSortingList
import consumer_app.mtvagl.com.marutivalue.view.data_model.CommonFilterModel
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactDealerRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactDealerResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.CurrentCityLocation
import consumer_app.mtvagl.com.marutivalue.view.data_model.FilterAggregations
import consumer_app.mtvagl.com.marutivalue.view.data_model.KmRunDataModel
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData
import consumer_app.mtvagl.com.marutivalue.view.data_model.YearDataModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale

class CarSearchListViewModel(context: Application) : AndroidViewModel(context), KoinComponent {

    /**
     * Every request this class starts is added here, so that onCleared can stop all of them
     * together.
     */
    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Koin resolves this lazily, on first use, not when the view model is built.
     */
    val apiService by inject<CarApi>()

    var isFilterApplied: Boolean = false
    var selectedCity: String? = null
    var selectedBrand: String? = null
    var isSortApplied = false
    /**
     * Reading any lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var email: String
    lateinit var name: String
    var budgetList: ArrayList<BudgetDataModel>? = null
    var brandList: ArrayList<String>? = null
    var yearList: ArrayList<YearDataModel>? = null
    var filterMap: HashMap<String, ArrayList<String>?>? = null
    var selectedYears: ArrayList<Int>? = null
    var kmRunList: ArrayList<KmRunDataModel>? = null
    var selectedKmRuns: ArrayList<String>? = null
    var selectedBodyTypes: ArrayList<String>? = null
    var selectedFuelTypes: ArrayList<String>? = null
    var selectedColors: ArrayList<String>? = null
    var filterInput: ApplyCarFilterInput? = null
    var filterAggregations: FilterAggregations? = null
    /**
     * Loader switch: it gets true (with the search text for searches) when a request subscribes
     * and false when the request ends. It must be set before any request method runs, because
     * every request method calls it.
     */
    lateinit var onFilterResult: (Boolean, String?) -> Unit
    lateinit var carInfo: CarInfo
    private val preference by inject<ApplicationPreference>()
    /**
     * A lambda, so each call reads the preference again and returns the current login rather than
     * a copy taken at construction.
     */
    val userLoginData: () -> LoginData? = { preference.getLoginDetails() }
    /**
     * Read once, when the view model is constructed, and this read is what first injects
     * preference. A city stored later does not appear here.
     */
    val cityValue = preference.getCityName()
    lateinit var mobileNo: String
    var carListResponse = MutableLiveData<List<ApplyCarFilterResponse>>()

/**
 * Starts one search and returns at once; the outcome arrives later, on the main thread, through
 * the callbacks. Any callback may be null and is then skipped.
 */
fun fetchFilteredCars(
    searchText: String?,
    latitude: String?,
    longitude: String?,
    cityName: String?,
    onSuccess: ((data: FilterAggregations) -> Unit)?,
    onError: ((String) -> Unit)?,
    onFailure: ((String) -> Unit)?
): MutableLiveData<FilterAggregations> {

    val filteredCars = MutableLiveData<FilterAggregations>()

    val input = ApplyCarFilterInput(

                carAge = ApplicationConstant.CarListingModule.CAR_AGE,
                budgetRange = ApplicationConstant.CarListingModule.CAR_BUDGET,
                kilometers = ApplicationConstant.CarListingModule.CAR_KM_RUN,
                pageNumber = 0,
                sortingFilter = "",
                category = "",
                fuelType = ArrayList<String>(),
                carBodyType = ArrayList<String>(),
                CarColor = ArrayList<String>(),
                dealerCode = ArrayList<String>(),
                modeltype = ArrayList<String>(),
                location = CurrentCityLocation(latitude?.toDouble(), longitude?.toDouble()),
                listingCity = mutableListOf(cityName?.lowercase(Locale.getDefault()) ?: ""),
            )
    disposables.add(
        apiService.searchCars(input).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).doOnSubscribe {
            // Shows the loader and passes along the search text the caller gave.
            onFilterResult(true, searchText)
        }.doOnError {
            // Both the error and the completion path hide the loader, with an empty text.
            onFilterResult(false, "")
        }.doOnComplete {
            onFilterResult(false, "")
        }.subscribe(
            { response ->
                val aggregations = response.data?.aggregations
                // A reply without data or aggregations goes to onFailure with an empty message and
                // leaves filterAggregations unchanged.
                if (aggregations != null) {
                    // Stored before onSuccess runs, so the callback can already read it from the
                    // view model.
                    filterAggregations = aggregations
                    onSuccess?.invoke(aggregations)
                } else {
                    onFailure?.invoke("")
                }
            },
            { error -> onError?.invoke(error.message ?: "") }
        )
    )
    // The returned LiveData is a new instance on each call.
    return filteredCars
}

    /**
     * Sets both flags to false and both selections to null. It replaces every list and the map
     * with a new empty instance, not null, and keeps the given aggregations. filterInput, carInfo
     * and the isSelected flags on the option lists are left as they are.
     */
    fun resetFilters(filterAggregations: FilterAggregations) {
        isFilterApplied = false
        selectedCity = null
        selectedBrand = null
        isSortApplied = false
        this.budgetList = ArrayList()
        this.brandList = ArrayList()
        yearList = ArrayList()
        selectedYears = ArrayList()
        kmRunList = ArrayList()
        selectedKmRuns = ArrayList()
        filterMap = HashMap<String, ArrayList<String>?>()
        selectedBodyTypes = ArrayList()
        selectedFuelTypes = ArrayList()
        selectedColors = ArrayList()
        this.filterAggregations = filterAggregations
    }

    val carDetails = MutableLiveData<CarDetailList>()

    //-----------Common filter--------------

    val filterOptions = mutableListOf(
        CommonFilterModel("Range", 0, isSelected = true),
        CommonFilterModel("Budget", 0, isSelected = false),
        CommonFilterModel("Body Type", 0, isSelected = false),
        CommonFilterModel("Brand", 0, isSelected = false),
        CommonFilterModel("Car Age", 0, isSelected = false),
        CommonFilterModel("Owner", 0, isSelected = false),
        CommonFilterModel("Kilometer Run", 0, isSelected = false),
        CommonFilterModel("Fuel type", 0, isSelected = false),
        CommonFilterModel("Color", 0, isSelected = false),
        CommonFilterModel("Transmission", 0, isSelected = false)
    )
    //----------------: - Page size
    val pageSizeOptions = mutableListOf(
        CommonFilterModel("50", 0, isSelected = false),
        CommonFilterModel("100", 0, isSelected = false),
        CommonFilterModel("200", 0, isSelected = false),
        CommonFilterModel("500", 0, isSelected = false),
    )
//    ----------: Budget
    val budgetRanges = mutableListOf(
        BudgetDataModel("Less than 2L", 1, 200000, false),
        BudgetDataModel("2L - 4L", 200000, 400000, false),
        BudgetDataModel("4L - 6L", 400000, 600000, false),
        BudgetDataModel("More than 6L", 600000, 10000000, false)
    )
    //--// : - year
    val yearRanges = mutableListOf(
        YearDataModel("0 to 1 Years", 0, 1, false),
        YearDataModel("1 to 3 Years", 1, 3, false),
        YearDataModel("3 to 5 Years", 3, 5, false),
        YearDataModel("5 to 7 Years", 5, 7, false),
        YearDataModel("7+ Years", 7, 25, false)
    )
    //----// : km
    val kmRunRanges = mutableListOf(
        KmRunDataModel("<10K km", 1, 10000, false),
        KmRunDataModel("<25K km", 1, 25000, false),
        KmRunDataModel("<50K km", 1, 50000, false),
        KmRunDataModel("<75K km", 1, 75000, false),
        KmRunDataModel(">75K+ km", 75000, 10000000, false)
    )
    // --------------: Sorting
    val sortingOptions = mutableListOf(
        CarSortingList(R.drawable.ic_price_high_gray,
            R.drawable.ic_price_high_blue,
            "Price High to Low",
            "Pricedsc", "Sort_PriceHtoL", "PriceHighToLow", isSelected = false
        ),
        CarSortingList(
            R.drawable.ic_price_low_gray,
            R.drawable.ic_price_low_blue, "Price Low to High",
            "priceasc", "Sort_PriceLtoH", "PriceLowToHigh", isSelected = false
        ),
        CarSortingList(
            R.drawable.ic_kms_high_gray,
            R.drawable.ic_kms_high_blue, "Kms High to Low",
            "kmdsc", "Sort_KmsHtoL", "KmsHighToLow", isSelected = false
        ),
        CarSortingList(
            R.drawable.ic_kms_low_gray,
            R.drawable.ic_kms_high, "Kms Low to High",
            "Kmasc", "Sort_KmsLtoH", "KmsLowToHigh", isSelected = false
        ),
        CarSortingList(
            R.drawable.ic_manufacturing_high_gray,
            R.drawable.ic_manufacturing_high_blue, "Manufacturing Year High to Low",
            "introductiondatedesc", "Sort_YearHtoL", "YearHighToLow", isSelected = false
        ),
        CarSortingList(
            R.drawable.ic_manufacturing_low_gray,
            R.drawable.ic_manufacturing_low_blue, "Manufacturing Year Low to High",
            "introductiondateasc", "Sort_YearLtoH", "YearLowToHigh", isSelected = false
        ),
    )

    // The same lists under the names the screens use.
    val budgetDataList get() = budgetRanges
    /**
     * Both getters return the same list instances, so a change made through either name shows in
     * the other.
     */
    val sortingList get() = sortingOptions

    /** The last contact-dealer request, which the OTP sheet checks before verifying it. */
    var contactDealerData: ContactDealerRequest? = null

    /**
     * Sends the test-drive form; onFilterResult shows the loader while it runs. A reply goes to
     * onSuccess (code 2 asks for the OTP), a failed call to onError, a reply that can't be handled
     * to onFailure.
     */
    fun sendBookTestDriveRequest(request: BookTestDriveRequest, onSuccess: (BookTestDriveResponse) -> Unit,
                                 onError: (String?) -> Unit, onFailure: (String) -> Unit) {
        // doFinally hides the loader once, after success, after error, or when the subscription is
        // disposed.
        disposables.add(
            apiService.bookTestDriveForm(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { onFilterResult(true, null) }
                .doFinally { onFilterResult(false, null) }
                .subscribe({ response ->
                    try {
                        // Any exception thrown by the onSuccess callback is caught here and passed
                        // to onFailure (with an empty message if it has none), not to onError.
                        // onError receives only failures of the call itself, and its message may
                        // be null.
                        onSuccess(response)
                    } catch (e: Exception) {
                        onFailure(e.message.orEmpty())
                    }
                }) { error -> onError(error.message) })
    }

    /** Sends the contact-dealer form and keeps it in contactDealerData; errors go to onFailure. */
    fun sendContactDealerRequest(request: ContactDealerRequest, onSuccess: (ContactDealerResponse) -> Unit,
                                 onFailure: (String) -> Unit) {
        // Stored before the call is made, so it is kept even when the request fails.
        contactDealerData = request
        disposables.add(
            apiService.contactDealer(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { onFilterResult(true, null) }
                .doFinally { onFilterResult(false, null) }
                .subscribe({ response -> onSuccess(response) }) { error -> onFailure(error.message.orEmpty()) })
    }

    override fun onCleared() {
        // Stops every running request, so their result handlers no longer run. The doFinally
        // handlers still fire once on dispose and hide the loader.
        disposables.clear()
        super.onCleared()
    }
}
