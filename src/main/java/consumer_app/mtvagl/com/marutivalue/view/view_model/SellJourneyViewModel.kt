package consumer_app.mtvagl.com.marutivalue.view.view_model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.CarApi
import api.MiscApi
import app.callbacks.SellJourneyDataCallback
import app.callbacks.ViewModelAction
import app.callbacks.ViewModelConsumer
import app.cardetail.ObservableUtils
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
import io.reactivex.internal.observers.LambdaObserver
import org.koin.core.KoinComponent
import org.koin.core.inject

class SellJourneyViewModel(context: Application) : AndroidViewModel(context),
    KoinComponent {

    var carRegistrationList: ArrayList<CarRegistrationList>? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var inspectionDate: String
    var dealerCode: String? = null
    var cityName: String? = null
    var pinCode: String? = null
    var ownerName: String? = null
    var mobileNumber: String? = null
    var latitude: String? = null
    var onFlagChanged: ((Boolean) -> Unit)? = null
    var onMessage: ((String) -> Unit)? = null
    /**
     * A lambda, so the stored login is read on each call rather than once. preferencesLazy is
     * initialised further down, so reading it here during construction would find it still null.
     */
    val _userLoginData: () -> LoginData? = { preferences().loginDetails }
    var vehicleNumber: String? = null

    // Sends the registration request; the response goes to the callbacks
    fun submitVehicleRegistration(
        model: VehicleRegistrationRequest?,
        successCallback: ((VehicleRegistrationResponse?) -> Unit)?, warningCallback: ((String?) -> Unit)?,
        errorCallback: ((String?) -> Unit)?
    ): MutableLiveData<VehicleRegistrationResponse> {
        val registration = ObservableUtils.bindModelHandler(
            this, 4,
            carApi()
                .registerVehicleNumber(model).h(a9.a_2.a).d(n8.a_2.a())
        )
            .a(r8.a_2.c, ViewModelConsumer(this, 2), r8.a_2.b, r8.a_2.b)
            .a(r8.a_2.c, r8.a_2.c, ViewModelAction(this, 5), r8.a_2.b)
        // SellJourneyDataCallback takes errorCallback before warningCallback, the reverse of this
        // method's parameter order.
        val observer = LambdaObserver<VehicleRegistrationResponse>(
            SellJourneyDataCallback(
                this,
                successCallback, errorCallback, warningCallback
            ), androidx.activity.result.b_2(warningCallback, 16), r8.a_2.b, r8.a_2.c
        )
        registration.f(observer)
        compositeDisposable.c(observer)
        // Every call returns the same LiveData instance, not one per request.
        return vehicleRegistrationResult

    }


    private val compositeDisposable = o8.a_2(0)
    /**
     * Resolved on the first carApi() call, not at construction.
     */
    private val carApiLazy = inject<CarApi>()

    fun carApi() = carApiLazy.value

    private val preferencesLazy = inject<ApplicationPreference>()

    fun preferences() = preferencesLazy.value

    private val vehicleRegistrationResult = MutableLiveData<VehicleRegistrationResponse>()
    private var carDealerResult = MutableLiveData<GetCarDealerResponse>()
    private val miscApiLazy = inject<MiscApi>()

    var cityList = MutableLiveData<List<CityInfo>>()
    var registrationResult = MutableLiveData<VehicleRegistrationResponse>()
    var stateLiveData = MutableLiveData<String>()
    /**
     * Deferred for the same reason as _userLoginData: preferencesLazy is not yet set when this
     * initialiser runs.
     */
    val _getVehicleRegistration = { preferences().vehicleRegistration }
    private val cityDealerLiveData = MutableLiveData<CityDealerList>()
    val cityDealerResult: LiveData<CityDealerList> = cityDealerLiveData

    val errorLiveData = MutableLiveData<String>()
    /**
     * Every option starts unselected; resetOptions must rebuild exactly this list.
     */
    var numberOfKm =
        listOf(NumberOfKmResponse(false, "Less than 10 000"), NumberOfKmResponse(false, "Less than 25 000"), NumberOfKmResponse(false, "Less than 50 000"), NumberOfKmResponse(false, "Less than 75 000"), NumberOfKmResponse(false, "More than 75 000"))
    var numberOfOwner =
        listOf(NumberOfOwnerResponse(false, "First"), NumberOfOwnerResponse(false, "Second"), NumberOfOwnerResponse(false, "Third"), NumberOfOwnerResponse(false, "More"))

    /**
     * Assigns new lists instead of clearing flags, so a holder of the old lists keeps its old
     * selections.
     */
    fun resetOptions() {
        numberOfKm =
            listOf(NumberOfKmResponse(false, "Less than 10 000"), NumberOfKmResponse(false, "Less than 25 000"), NumberOfKmResponse(false, "Less than 50 000"), NumberOfKmResponse(false, "Less than 75 000"), NumberOfKmResponse(false, "More than 75 000"))
        numberOfOwner =
            listOf(NumberOfOwnerResponse(false, "First"), NumberOfOwnerResponse(false, "Second"), NumberOfOwnerResponse(false, "Third"), NumberOfOwnerResponse(false, "More"))
    }

}
