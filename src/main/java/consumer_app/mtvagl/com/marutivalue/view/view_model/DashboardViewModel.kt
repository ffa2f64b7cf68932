/*
 * Keeps the dashboard's city state and looks up addresses. fetchGeocode sends the given URL to the
 * geocode service on an IO thread and, on the main thread, passes the first result's formatted
 * address to onSuccess, or an empty message to onError. updateCarListing publishes the dealer-city
 * pair and the city name through MutableLiveData, and screens observe the read-only LiveData views
 * of these. onCleared clears every pending request.
 */
package consumer_app.mtvagl.com.marutivalue.view.view_model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.CarApi
import api.MiscApi
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.ApplyCarFilterResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DashboardViewModel(context: Application) : AndroidViewModel(context), KoinComponent {
    lateinit var onCityResult: ((String) -> Unit)
    var isCitySelected = false
    private val disposables = CompositeDisposable()
    private val preference by inject<ApplicationPreference>()
    private val apiService by inject<CarApi>()
    /**
     * Both getters return the injected instances themselves, not copies.
     */
    val repository: CarApi get() = apiService
    val compositeDisposable get() = disposables
    private val geocodeService by inject<MiscApi>()
    val carFilterResult = MutableLiveData<ApplyCarFilterResponse?>()
    val carFilterResponse get() = carFilterResult
    val cityNameData = MutableLiveData<String>()
    val cityNameLiveData: LiveData<String> = cityNameData
    private val updateState = MutableLiveData<UpdateCarListing>()
    val updateStateLiveData: LiveData<UpdateCarListing> = updateState
//----------------- : Update car model listing
    data class UpdateCarListing(var isDealerCitySelected: Boolean, var cityName: String)

    /**
     * The URL is passed on unchanged. Both callbacks are optional and are skipped when null.
     */
    fun fetchGeocode(url: String, onSuccess: ((data: String?) -> Unit)?, onError: ((String) -> Unit)?) {
        disposables.add(
            geocodeService.geocodeAddress(url).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).doOnSubscribe {
            }.doOnError {
            }.doOnComplete {
            }.subscribe(
                { response ->
                    val address = response.results?.firstOrNull()?.formatted_address
                    // A null results list, an empty one, or a first result without an address all
                    // go to onError with an empty message.
                    if (address != null) onSuccess?.invoke(address) else onError?.invoke("")
                },
                { error -> onError?.invoke(error.message ?: "") }
            )
        )
    }

    fun updateCarListing(pair: UpdateCarListing) {
        // Assigning value must happen on the main thread, since LiveData.setValue throws
        // otherwise. updateState is set before the city name, so observers of updateState are
        // notified first.
        updateState.value = pair
        pair.cityName?.let { city ->  cityNameData.value = city } ?: run {  cityNameData.value = "Select City" }
    }

    override fun onCleared() {
        // Disposing here stops geocode replies from reaching callbacks after the view model is
        // gone.
        disposables.clear()
        super.onCleared()
    }
}
