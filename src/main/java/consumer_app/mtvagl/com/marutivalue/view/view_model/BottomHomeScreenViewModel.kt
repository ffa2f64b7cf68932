/*
 * Drives the home dashboard: it calls the car API through RxJava for banners, the model list, car
 * details and wish-list changes, and it mirrors wish-list changes into the local Room table with
 * coroutines. Each network call runs on the io scheduler, is observed on the main thread and is
 * held in disposables. Each call drives the loader through onResult, true at subscribe and false
 * once it ends. Results reach the screen through the caller's lambdas, and a successful add or
 * remove then updates the local table. Java screens read the @JvmField callbacks and lists, and
 * onCleared cancels the coroutine job and the pending subscriptions.
 */
package consumer_app.mtvagl.com.marutivalue.view.view_model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import consumer_app.mtvagl.com.marutivalue.db.TVDatabase
import consumer_app.mtvagl.com.marutivalue.db.WishList
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.AddWishListRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.AddWishListResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarBucket
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenInput
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetailScreenResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarModelDetailRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.DeleteWishListRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.DeleteWishListResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.HomeScreenBannerRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData
import consumer_app.mtvagl.com.marutivalue.view.data_model.SimilarCarTypeResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.TopRatedCarRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import api.CarApi
import app.callbacks.BottomHomeErrorCallback
import app.callbacks.BottomHomeResponseConsumer
import kotlin.coroutines.CoroutineContext

class BottomHomeScreenViewModel(val context: Application) :AndroidViewModel(context),KoinComponent,CoroutineScope{
    /**
     * Loader switch shared by the calls here. It is set true when a request is subscribed and
     * false on error, on completion and after termination, so it can receive false more than once
     * for one call.
     */
    @JvmField var onResult:(((Boolean?))->Unit)?= null
    var onDismiss: (() -> Unit)? = null
    var onLocation: ((String, Double, Double) -> Unit)? = null
    var onError: ((String?) -> Unit)? = null
    var onFailure: ((String?) -> Unit)? = null
    var onMessage: ((String) -> Unit)? = null
    var onPosition: ((Int) -> Unit)? = null
    // Bottom-bar clicks on the dashboard: a menu tap and the buy/sell tab to show (read by Java listeners).
    @JvmField var onMenuClick: (() -> Unit)? = null
    @JvmField var onTabSelected: ((Int) -> Unit)? = null
    /**
     * Parent of every coroutine started through launch. onCleared cancels it, after which new
     * launches are cancelled at once and their database work does not run.
     */
    var job: Job = Job()
    val disposables = CompositeDisposable()
    /**
     * Resolved by Koin on first access rather than at construction.
     */
    val apiService by  inject<CarApi>()
    var topRatedCarRequest = MutableLiveData<TopRatedCarRequest>()
    var carModelDetailRequest = MutableLiveData<CarModelDetailRequest>()
    /**
     * Reads the stored login on every call, so a request uses the current user. It yields null
     * when nothing is stored, and the request then carries a null mobile.
     */
    private val userLoginData: () -> LoginData? = { appPreference.getLoginDetails() }
    val similarCarTypes = MutableLiveData<List<SimilarCarTypeResponse>>()
    val carDetails = MutableLiveData<List<CarDetailScreenResponse>>()
    val addWishListResult = MutableLiveData<AddWishListResponse>()
    val deleteWishListResult = MutableLiveData<DeleteWishListResponse>()
    val appPreference by inject<ApplicationPreference>()
    private val carModelList: () -> List<CarBucket> = { appPreference.getCarModelList() }
    /**
     * Java-visible handle to the same preference read, so the model list is read again from
     * preferences on each invoke.
     */
    @JvmField val modelsProvider: () -> List<CarBucket> = carModelList
    val repository: CarApi get() = apiService
    val compositeDisposable: CompositeDisposable get() = disposables
    val wishListCarIds = arrayListOf<String>()
    // Names and booked flags of the cars picked for comparison, index for index with wishListCarIds.
    val carName = arrayListOf<String>()
    val bookedCarStatus = arrayListOf<String?>()
    val wishListNames = arrayListOf<String>()
    val wishListModels = arrayListOf<String>()
    var selectedCarId: String = ""
    var selectedCarDetail = MutableLiveData<CarDetailScreenResponse>()
    fun addWishList(carId: String,onSuccess: (AddWishListResponse) -> Unit,onError: (String?) -> Unit,on: (String) -> Unit,
    ):MutableLiveData<AddWishListResponse>{
        // The reply reaches the caller through onSuccess or onError. The local table is written
        // only after the server accepted the add, so a failed call leaves it unchanged.
        disposables.add(
            apiService.addWishListItem(AddWishListRequest(car_id = carId, mobile = userLoginData()?.mobileNumber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { onResult?.invoke(true) }
                .doOnError { onResult?.invoke(false) }
                .doOnComplete { onResult?.invoke(false) }
                .doAfterTerminate { onResult?.invoke(false) }
                .subscribe({ response ->
                    onSuccess.invoke(response)
                    addWishListDB(carId)
                }, {
                        error -> onError.invoke(error.message)
                }))
        return  addWishListResult
    }
    fun removeWishList(carId: String,onSuccess: (DeleteWishListResponse) -> Unit,onError: (String?) -> Unit,on: (String) -> Unit,
    ):MutableLiveData<DeleteWishListResponse>{
        // Mirror of addWishList: the local row is deleted only after the server confirms the
        // removal.
        disposables.add(
            apiService.deleteWishListItem(
                DeleteWishListRequest(car_id = carId, mobile = userLoginData()?.mobileNumber)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { onResult?.invoke(true) }
                .doOnError { onResult?.invoke(false) }
                .doOnComplete { onResult?.invoke(false) }
                .doAfterTerminate { onResult?.invoke(false) }
                .subscribe({ response ->
                    onSuccess.invoke(response)
                    removeWishListDB(carId)
                }, {
                        error -> onError.invoke(error.message)
                }))
        return deleteWishListResult
    }

    fun fetchHomeBanners (onSuccess: (response: HomeScreenBannerRequest) -> Unit
                          , onFailure: (error: String?) -> Unit, error:(String?)-> Unit){
        // A null reply is dropped without calling onSuccess; only a failed call reaches onFailure.
        disposables.add(apiService.getBannerBudgetBodyType()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onResult?.invoke(true)}
            .doOnError { onResult?.invoke(false)}
            .doOnComplete { onResult?.invoke(false)}
            .doAfterTerminate { onResult?.invoke(false)}
            .subscribe({ response ->
                response?.let { onSuccess.invoke(response)}
            }
            ) {error ->
                onFailure.invoke(error.message)
            })
    }

    /**
     * Fetches the car models; BottomHomeResponseConsumer (kind 4) stores them for the model picker.
     * Code 101 goes to onMessage, another code to onError with the server message.
     */
    fun getModelList(onSuccess: (CarModelDetailRequest) -> Unit, onError: (String?) -> Unit, onMessage: (String) -> Unit) {
        // Unlike the other calls, this chain sets onResult only at subscribe and has no doOnError,
        // doOnComplete or doAfterTerminate step of its own.
        disposables.add(apiService.getElModel()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onResult?.invoke(true) }
            .subscribe(BottomHomeResponseConsumer(this, onSuccess, onMessage, onError, 4), BottomHomeErrorCallback(this, onError, 0)))
    }

    fun fetchCarDetails(
        modelId: String,
        onSuccess: (car: CarDetailScreenResponse) -> Unit,
        onFailure: (error: String?) -> Unit,
        onError:(String?)-> Unit

    ):MutableLiveData<List<CarDetailScreenResponse>> {
        // The modelId argument is sent as the request's car_id.
        disposables.add(apiService.getCarDetailPage(CarDetailScreenInput(car_id = modelId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onResult?.invoke(true) }
            .doOnError { onResult?.invoke(false) }
            .doOnComplete { onResult?.invoke(false) }
            .doAfterTerminate { onResult?.invoke(false) }
            .subscribe({ response ->
                response?.let {
                    onSuccess.invoke(response)
                }
            }) { error ->
                onFailure.invoke(error.message)
                })

return carDetails
}

    // Coroutines launched from this view model run on the main thread and are tied to the job
        override val coroutineContext: CoroutineContext
    get() = job + Dispatchers.Main

    fun addWishListDB(carId:String){
        // Runs on Dispatchers.Main under job, so this work is dropped if the view model is cleared
        // before it starts.
        launch {
            val userId = TVDatabase.getDatabase(context).getWishListDao().isInWishList(carId)
            // A result of 1 marks the car as stored, and then the insert is skipped, so adding the
            // same car twice keeps one row. Any other value, such as 0, inserts it.
            if(userId!=1){
                val createUser = WishList(carId)
                TVDatabase.getDatabase(context).getWishListDao().insert(createUser)
            }
        }
    }
    fun removeWishListDB(carId:String){
        launch {
            val userId = TVDatabase.getDatabase(context).getWishListDao().isInWishList(carId)
            // Deletes for any non-zero result, so a car with no local row (0) causes no delete
            // call.
            if(userId!=0){
                TVDatabase.getDatabase(context).getWishListDao().delete(carId)
            }
        }
    }
    fun setSelectedCarDetail(car: CarDetailScreenResponse, carId: String) {
        // Uses setValue, so this must be called on the main thread. Active observers run before
        // selectedCarId is updated, so they still see the previous id.
        selectedCarDetail.value = car
        this.selectedCarId = carId
    }

    override fun onCleared() {
        super.onCleared()
        // The job is cancelled before the subscriptions are cleared; clear, unlike dispose, leaves
        // the composite usable for later adds.
        if(job.isActive) job.cancel()
        disposables.clear()

    }

}
