/*
 * A ViewModel that holds the sell-car form's state (registered cars, dealer, city, owner contact
 * details, km and owner option lists) and sends its requests through a Koin-injected CarApi. Each
 * request runs on the io scheduler and reports on the main thread. It raises onLoading around the
 * call and is held in compositeDisposable, which onCleared clears. A successful registration is
 * saved to ApplicationPreference, and colorList falls back to that saved value when carDetailList
 * is null.
 */
package consumer_app.mtvagl.com.marutivalue.view.view_model

import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.CarApi
import api.MiscApi
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.OtpVerificationOnSellRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.OtpVerificationOnSellResponse
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.CityInfo
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData
import consumer_app.mtvagl.com.marutivalue.view.data_model.NumberOfKmResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.NumberOfOwnerResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.CarRegistrationList
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.CityDealerList
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.GetCarDealerResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.VehicleRegistrationRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.VehicleRegistrationResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SellJourneyViewModel(context: Application) : AndroidViewModel(context),
    KoinComponent {

    @JvmField var carDetailList: ArrayList<CarRegistrationList>? = null
    /**
     * Reading this before the OTP step assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var inspectionDate: String
    var dealerCode: String? = null
    // The sell form's city, picked in CityListDialogFragment and observed by the form
    val cityName = MutableLiveData<String>()
    var pinCode: String? = null
    var ownerName: String? = null
    var mobileNumber: String? = null
    var latitude: String? = null
    var onFlagChanged: ((Boolean) -> Unit)? = null
    var onMessage: ((String) -> Unit)? = null
    /**
     * The lambda reads preferences on every call, so callers get the stored login at that moment
     * rather than a copy taken at construction.
     */
    val _userLoginData: () -> LoginData? = { preferences().loginDetails }
    @JvmField var registrationNumber: String? = null

    // Sends the registration request; the response goes to the callbacks
    fun submitVehicleRegistration(
        model: VehicleRegistrationRequest?,
        successCallback: ((VehicleRegistrationResponse?) -> Unit)?, warningCallback: ((String?) -> Unit)?,
        errorCallback: ((String?) -> Unit)?
    ): MutableLiveData<VehicleRegistrationResponse> {
        // The reply is handled as SellJourneyDataCallback does: code 1 stores the registration and
        // goes to successCallback, 101 to errorCallback (the exit alert), others to warningCallback.
        compositeDisposable.add(carApi().registerVehicleNumber(model)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onLoading?.invoke(true) }
            .doOnError { onLoading?.invoke(false) }
            .subscribe({ it ->
                onLoading?.invoke(false)
                when (it.code) {
                    1 -> {
                        // The data is saved before successCallback runs, so the callback can reach
                        // it through _getVehicleRegistration, which colorList uses when
                        // carDetailList is null.
                        preferences().saveVehicleRegistration(it.data)
                        successCallback?.invoke(it)
                    }
                    ApplicationConstant.ERROR_CODE -> errorCallback?.invoke(it.message)
                    else -> warningCallback?.invoke(it.message)
                }
            }, { error -> warningCallback?.invoke(error.message) }))
        // This method never sets registrationResult, so the returned LiveData holds whatever was
        // set elsewhere; replies reach callers only through the three callbacks.
        return registrationResult

    }


    /**
     * This container is shared by both requests; onCleared clears it so that pending calls stop
     * before their callbacks fire on a discarded ViewModel.
     */
    val compositeDisposable = CompositeDisposable()
    @JvmField var onLoading: ((Boolean) -> Unit)? = null
    /**
     * inject returns a Lazy, so the CarApi is resolved on the first carApi() call rather than at
     * construction.
     */
    private val carApiLazy = inject<CarApi>()

    fun carApi() = carApiLazy.value

    private val preferencesLazy = inject<ApplicationPreference>()

    fun preferences() = preferencesLazy.value

    fun getPreferences() = preferences()

    private var carDealerResult = MutableLiveData<GetCarDealerResponse>()
    private val miscApiLazy = inject<MiscApi>()

    var cityList = MutableLiveData<List<CityInfo>>()
    var registrationResult = MutableLiveData<VehicleRegistrationResponse>()
    var stateLiveData = MutableLiveData<String>()
    val _getVehicleRegistration = { preferences().vehicleRegistration }
    val cityDealerLiveData = MutableLiveData<CityDealerList>()
    /**
     * The same LiveData as cityDealerLiveData, exposed read-only so observers cannot post to it.
     */
    val cityDealerResult: LiveData<CityDealerList> = cityDealerLiveData

    val errorLiveData = MutableLiveData<String>()
    /**
     * Every option starts with its flag false; resetOptions rebuilds this list and numberOfOwner
     * in the same form.
     */
    var numberOfKm =
        listOf(NumberOfKmResponse(false, "Less than 10 000"), NumberOfKmResponse(false, "Less than 25 000"), NumberOfKmResponse(false, "Less than 50 000"), NumberOfKmResponse(false, "Less than 75 000"), NumberOfKmResponse(false, "More than 75 000"))
    var numberOfOwner =
        listOf(NumberOfOwnerResponse(false, "First"), NumberOfOwnerResponse(false, "Second"), NumberOfOwnerResponse(false, "Third"), NumberOfOwnerResponse(false, "More"))

    fun resetOptions() {
        // New lists are assigned instead of clearing flags in place, so any screen still holding
        // the old list keeps its old flags.
        numberOfKm =
            listOf(NumberOfKmResponse(false, "Less than 10 000"), NumberOfKmResponse(false, "Less than 25 000"), NumberOfKmResponse(false, "Less than 50 000"), NumberOfKmResponse(false, "Less than 75 000"), NumberOfKmResponse(false, "More than 75 000"))
        numberOfOwner =
            listOf(NumberOfOwnerResponse(false, "First"), NumberOfOwnerResponse(false, "Second"), NumberOfOwnerResponse(false, "Third"), NumberOfOwnerResponse(false, "More"))
    }


    // The sell form's dealer city (set by FragmentObserver) and email; the OTP sheet sends them
    // with ownerName, mobileNumber and inspectionDate above
    @JvmField var location: String? = null
    var email: String? = null
    var locationCode: String? = null
    var callback: ((String) -> Unit)? = null

    /**
     * If carDetailList is null, the list comes from preferences, so after a code-1 registration
     * reply with no list set here, the saved registration data is returned.
     */
    fun colorList(): List<CarRegistrationList> = carDetailList ?: _getVehicleRegistration()

    // Sends the sell form's OTP (code 2 sent, 1 the number is already verified)
    fun sendSellOtp(
        request: OtpVerificationOnSellRequest, onResult: (OtpVerificationOnSellResponse) -> Unit,
        onError: (String?) -> Unit
    ) {
        // doFinally clears the loading flag after either success or error;
        // submitVehicleRegistration does this by hand in its success branch and in doOnError.
        compositeDisposable.add(carApi().verifyOtpOnSell(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onLoading?.invoke(true) }
            .doFinally { onLoading?.invoke(false) }
            .subscribe({ onResult(it) }, { onError(it.message) }))
    }

    // The sell form's OTP step (OTPDialogFragment) and dealer pick (CityItemClickListener): the
    // chosen dealer, its location code, the customer's details and the registered car.
    var brand: String? = null

    override fun onCleared() {
        // clear disposes the current subscriptions but leaves the container usable, unlike
        // dispose.
        compositeDisposable.clear()
        super.onCleared()
    }
}
