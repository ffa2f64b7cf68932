package consumer_app.mtvagl.com.marutivalue.view.view_model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import api.CarApi
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginInputRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.OtpInputRRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.OtpResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.ResendOtpRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.ResendOtpResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LoginViewModel(context: Application) : AndroidViewModel(context), KoinComponent {
    // Loading on/off for the request callbacks (app.callbacks).
    @JvmField var onLoading: ((Boolean) -> Unit)? = null
    private val application: Application
    var mobileNum: String = ""
    private val apiService: Lazy<CarApi> = inject()
    private val loginData = MutableLiveData<List<LoginResponse>>()
    private val resendOtpResponse = MutableLiveData<ResendOtpResponse>()
    fun getPreference(): ApplicationPreference = preference.value
    private val disposables = CompositeDisposable()
    private var onIntCallback: ((state:Int) -> Unit)? = null
    private var onBoolCallback: ((state:Boolean) -> Unit)? = null
    private val preference: Lazy<ApplicationPreference> = inject()
    fun getApiService(): CarApi = apiService.value
    /**
     * The application is kept so that validateMobile can resolve string resources for its error
     * messages.
     */
    init {
        application = context
    }

    fun resendOtp(loginRequest: ResendOtpRequest, onResendSuccess: (ResendOtpResponse) -> Unit,
                  onServerError: (errorMessage: String) -> Unit,
                  onParseError: (errorMessage: String) -> Unit) : MutableLiveData<ResendOtpResponse> {
        disposables.add(apiService.value.resendOtp(loginRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer { //On subscribe

                    // The progress state goes to 1 on subscribe and back to 0 on either error or
                    // completion, so a failed request does not leave it at 1.
                    onIntCallback?.invoke(1)
                })
                .doOnError { throwable ->
                    onIntCallback?.invoke(0)
                }.doOnComplete { onIntCallback?.invoke(0) }.subscribe({ response ->
                    try {
                        // Setting value needs the main thread, which
                        // observeOn(AndroidSchedulers.mainThread()) provides here.
                        resendOtpResponse.value = response
                        onResendSuccess(response)
                    } catch (e: Exception) {
                        // Only an exception thrown while handling the response reaches
                        // onParseError. Stream errors go to onServerError, and a null message
                        // becomes an empty string.
                        onParseError(e.message.orEmpty())
                    }
                }) {
                    onServerError(it.message.orEmpty())
                })
        // The LiveData is returned straight away and gets its value only when the response
        // arrives.
        return resendOtpResponse
    }

    fun verifyOtp(request: OtpInputRRequest, onOtpVerifySuccess: (OtpResponse) -> Unit,
                  onServerError: (errorMessage: String) -> Unit,
                  onParseError: (errorMessage: String) -> Unit) {
        disposables.add(apiService.value.loginWithOtp(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer { //On subscribe

                    // This uses the same progress pattern as the other calls, with true while the
                    // request runs and false after an error or completion.
                    onBoolCallback?.invoke(true)
                })
                .doOnError { throwable ->
                    onBoolCallback?.invoke(false)
                }.doOnComplete { onBoolCallback?.invoke(false) }.subscribe({ sendOtpResponse ->
                    try {
                        onOtpVerifySuccess(sendOtpResponse)
                    } catch (e: Exception) {
                        onParseError(e.message.orEmpty())
                    }
                }) {
                    onServerError(it.message.orEmpty())
                })
    }

    fun login(onLoginSuccess: () -> Unit,
              onServerError: (errorMessage: String) -> Unit,
              onParseError: (errorMessage: String) -> Unit): MutableLiveData<List<LoginResponse>> {
        // The request uses whatever mobileNum holds when it is called, so validateMobile should
        // pass first.
        disposables.add(apiService.value.sendOtpForLogin(LoginInputRequest(mobileNum))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer { //On subscribe

                    onIntCallback?.invoke(1)
                })
                .doOnError { throwable ->
                    onIntCallback?.invoke(0)
                }.doOnComplete { onIntCallback?.invoke(0) }.subscribe({ loginDetails ->
                    try {
                        // The single response is wrapped in a one-element list.
                        loginData.value = listOf(loginDetails)
                        onLoginSuccess()
                    } catch (e: Exception) {
                        onParseError(e.message.orEmpty())
                    }
                }) {

                    onServerError(it.message.orEmpty())

                })
        return loginData
    }

    fun validateMobile(onValidationError: (errorMessage: String) -> Unit): Boolean {
        val onError = onValidationError
        // Trimming applies only to this emptiness check. The length check below uses the raw
        // string, so " 9876543210" has length 11 and is rejected.
        return if (mobileNum.trim().isEmpty()) {
            onError(application.getString(R.string.enter_mobile_no))
            false
        } else if ((mobileNum.length != 10) || !(mobileNum.startsWith("6") || mobileNum.startsWith("7")
                        || mobileNum.startsWith("8") || mobileNum.startsWith("9"))) {
            onError(application.getString(R.string.enter_valid_number))
            false
        } else true
    }

    fun isValidOtp(otp: String): Boolean {

        // Any string of exactly 4 characters is accepted.
        return otp.isNotEmpty() && otp.length == 4
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes pending requests, so their callbacks do not fire after the ViewModel
        // is cleared.
        disposables.clear()
    }
}
