package consumer_app.mtvagl.com.marutivalue.view.view_model

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import api.CarApi
import api.MiscApi
import app.callbacks.AccountDetailCallback
import app.callbacks.AccountDetailCallback2
import app.callbacks.AccountDetailProfileCallback
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.UseData
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.EditProfileRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.EditProfileResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.GetPinCodeRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.GetPinCodeResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.UpdateUserProfileRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.UpdateUserProfileResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.UploadImageResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The signed-in user's account: profile fetch (MyAccount/EditProfile), profile update, pincode to
 * city/state, and photo upload. Replies with code 1 go to onSuccess, code 101 to the alert
 * callback (the app-wide exit alert), other codes and failures to the error callback.
 */
class AccountDetailViewModel(context: Application) : AndroidViewModel(context), KoinComponent {
    private val apiService by inject<CarApi>()
    private val miscApi by inject<MiscApi>()
    @JvmField val preferenceLazy = inject<ApplicationPreference>()
    private val preference get() = preferenceLazy.value
    private val disposables = CompositeDisposable()

    @JvmField var onStatusChanged: ((Boolean) -> Unit)? = null
    var loadingState: ((Boolean) -> Unit)? = null
    @JvmField var onErrorMessage: ((String) -> Unit)? = null
    var onProfileImageChanged: ((String?, String?) -> Unit)? = null
    @JvmField var onResult: ((String?, String?) -> Unit)? = null
    // Set after a profile reload or update; until then the stored login is used.
    var loginData: LoginData? = null
        get() = field ?: preference.getLoginDetails()
    val loginDataProvider: () -> LoginData? = { loginData }
    // The wishlist and booking history saved from the last profile fetch.
    val accountDetailList: UseData? get() = preference.getAccountDetailList()

    fun getPreferences(): ApplicationPreference = preference

    private fun loading(on: Boolean) {
        onStatusChanged?.invoke(on)
        loadingState?.invoke(on)
    }

    private fun <T : Any> run(call: Observable<T>, code: (T) -> Int, message: (T) -> String?, onSuccess: (T) -> Unit,
                              onFailure: ((String?) -> Unit)?, onAlert: ((String) -> Unit)?) {
        disposables.add(call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading(true) }
            .doFinally { loading(false) }
            .subscribe({ response ->
                when (code(response)) {
                    1 -> onSuccess(response)
                    ApplicationConstant.ERROR_CODE -> onAlert?.invoke(message(response) ?: "")
                    else -> onFailure?.invoke(message(response))
                }
            }, { error -> onFailure?.invoke(error.message) }))
    }

    fun editProfile(onSuccess: (EditProfileResponse) -> Unit, onFailure: ((String?) -> Unit)? = null, onAlert: ((String) -> Unit)? = null) {
        val login = loginDataProvider()
        // The reply is handled by AccountDetailProfileCallback: the account detail (wishlist,
        // bookings) is saved and the header listeners get the photo and name.
        disposables.add(apiService.editProfile(EditProfileRequest(login?.MobileNumber, login?.SocialType ?: ""))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { AccountDetailCallback2(this, 0).accept(it) }
            .doFinally(AccountDetailCallback2(this, 1))
            .subscribe(AccountDetailProfileCallback(this, onSuccess, onAlert, onFailure, 0), { error ->
                AccountDetailCallback(this, 0).accept(error)
                onFailure?.invoke(error.message)
            }))
    }

    fun updateProfile(request: UpdateUserProfileRequest, onSuccess: (UpdateUserProfileResponse) -> Unit,
                      onFailure: ((String?) -> Unit)? = null, onAlert: ((String) -> Unit)? = null) {
        // AccountDetailProfileCallback stores the updated login and tells the header listeners.
        disposables.add(apiService.updateUserProfile(request)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading(true) }
            .doFinally { loading(false) }
            .subscribe(AccountDetailProfileCallback(this, onSuccess, onAlert, onFailure, 1), { error ->
                AccountDetailCallback(this, 1).accept(error)
                onFailure?.invoke(error.message)
            }))
    }

    fun getPinCode(request: GetPinCodeRequest, onSuccess: (GetPinCodeResponse) -> Unit,
                   onFailure: ((String?) -> Unit)? = null, onAlert: ((String) -> Unit)? = null) {
        run(apiService.getCityState(request), { it.code }, { it.message }, onSuccess, onFailure, onAlert)
    }

    fun uploadImage(uri: Uri, onSuccess: (UploadImageResponse) -> Unit, onFailure: ((String?) -> Unit)? = null,
                    onAlert: ((String?) -> Unit)? = null) {
        // The picked image is read through the content resolver, so a gallery or camera
        // content:// URI works as well as a file:// one.
        val resolver = getApplication<Application>().contentResolver
        val bytes = try { resolver.openInputStream(uri)?.use { it.readBytes() } } catch (e: Exception) { null }
            ?: return onFailure?.invoke(null) ?: Unit
        val name = uri.lastPathSegment?.substringAfterLast('/') ?: "profile.jpg"
        val part = MultipartBody.Part.createFormData("file", name, bytes.toRequestBody((resolver.getType(uri) ?: "image/*").toMediaTypeOrNull()))
        val login = loginDataProvider()
        val text = "text/plain".toMediaTypeOrNull()
        run(miscApi.uploadUserImage(part, (login?.MobileNumber ?: "").toRequestBody(text), (login?.SocialType ?: "").toRequestBody(text)),
            { it.code }, { it.message }, onSuccess, onFailure, { onAlert?.invoke(it) })
    }

    /**
     * Checks that the stored login is still accepted by the server (a profile fetch); the result
     * is (true, null) or (false, message).
     */
    fun checkToken(onResult: (Boolean, String?) -> Unit) {
        editProfile({ onResult(true, null) }, { onResult(false, it) }, { onResult(false, it) })
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
