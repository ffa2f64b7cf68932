/*
 * Fetches the city list and keeps it in the cities LiveData, next to a fixed list of radius
 * choices. loadCities subscribes on the IO scheduler, delivers on the main thread, and adds its
 * subscription to disposables. onCleared clears those, so a pending request is dropped along with
 * the model. The LiveData is returned at once and filled when the response arrives.
 */
package consumer_app.mtvagl.com.marutivalue.view.view_model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import api.CarApi
import api.MiscApi
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.CityInfo
import consumer_app.mtvagl.com.marutivalue.view.data_model.CityList
import consumer_app.mtvagl.com.marutivalue.view.data_model.DealerList
import consumer_app.mtvagl.com.marutivalue.view.data_model.OutletLocatorResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OutletLocatorViewModel(context: Application) : AndroidViewModel(context), KoinComponent {

    private val apiService: Lazy<CarApi> = inject()
    private val locatorService: Lazy<MiscApi> = inject()
    /**
     * Public and mutable, so callers can observe the list and can also replace it.
     */
    var cities = MutableLiveData<List<CityInfo>>()
    private var outletResponse = MutableLiveData<OutletLocatorResponse>()
    private var dealersResponse = MutableLiveData<OutletLocatorResponse>()
    private val preference: Lazy<ApplicationPreference> = inject()
    private val disposables = CompositeDisposable()
    private var onDealersCallback: ((dealers: List<DealerList>) -> Unit)? = null

    fun getApiService(): CarApi = apiService.value


    /**
     * Ten values from 5 to 50 in steps of 5. The list is mutable, so a caller can change the
     * choices that other readers see.
     */
    val radiusOptions = mutableListOf(5, 10, 15, 20, 25, 30, 35, 40, 45, 50)

    /**
     * No loader is switched here: the subscribe and complete hooks return at once, and the error
     * hook only prints the stack trace.
     */
    fun loadCities(onCitiesRetrieved: (cities: CityList) -> Unit,
                   onServerError: (errorMessage: String) -> Unit,
                   onParseError: (errorMessage: String) -> Unit): MutableLiveData<List<CityInfo>> {
        // A failed request goes to onServerError; a throw from onCitiesRetrieved goes to
        // onParseError.
        disposables.add(apiService.value.getCityList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer { return@Consumer })
                .doOnError { throwable ->
                    throwable.printStackTrace()
                }.doOnComplete { return@doOnComplete }.subscribe({ cityResponse ->
                    try {
                        // The list is kept for the city search, then handed to the caller.
                        cities.value = cityResponse.data
                        onCitiesRetrieved(cityResponse)
                    } catch (e: Exception) {
                        // A throwable with no message is passed on as an empty string.
                        onParseError(e.message.orEmpty())
                    }
                }) {
                    // The same stack trace was already printed by doOnError, so a failure prints
                    // it twice.
                    it.printStackTrace()
                    onServerError(it.message.orEmpty())
                })
        // Returned before the request completes, so callers must observe it rather than read its
        // value right away.
        return cities
    }

    override fun onCleared() {
        // Disposes a city request still in flight, so its callbacks never run after the screen is
        // gone.
        disposables.clear()
        super.onCleared()
    }
}
