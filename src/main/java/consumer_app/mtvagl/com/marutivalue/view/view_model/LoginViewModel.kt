package consumer_app.mtvagl.com.marutivalue.view.view_model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import api.CarApi
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant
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
    @JvmField var onIntCallback: ((state:Int) -> Unit)? = null
    @JvmField var onBoolCallback: ((state:Boolean) -> Unit)? = null
    private val preference: Lazy<ApplicationPreference> = inject()
    fun getApiService(): CarApi = apiService.value
    /**
     * The application is kept so that validateMobile can resolve string resources for its error
     * messages.
     */
    init {
        application = context
    }

    // Code 101 goes to onForceUpdate (the app-wide exit alert); every other reply to onSuccess.
    fun resendOtp(request: ResendOtpRequest, onSuccess: (ResendOtpResponse) -> Unit,
                  onFailure: (errorMessage: String?) -> Unit,
                  onForceUpdate: (errorMessage: String) -> Unit) : MutableLiveData<ResendOtpResponse> {
        disposables.add(apiService.value.resendOtp(request)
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
                        if (response.code == ApplicationConstant.ERROR_CODE) onForceUpdate(response.message)
                        else onSuccess(response)
                    } catch (e: Exception) {
                        // An exception thrown while handling the response, like a stream error,
                        // goes to onFailure.
                        onFailure(e.message)
                    }
                }) {
                    onFailure(it.message)
                })
        // The LiveData is returned straight away and gets its value only when the response
        // arrives.
        return resendOtpResponse
    }

    // Code "1" signs the user in (the login is stored) and goes to onSuccess; code 101 goes to
    // onForceUpdate; any other reply (e.g. "Invalid OTP") and failures go to onFailure.
    fun verifyOtp(request: OtpInputRRequest, onSuccess: (OtpResponse) -> Unit,
                  onFailure: (errorMessage: String?) -> Unit,
                  onForceUpdate: (errorMessage: String) -> Unit) {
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
                        when (sendOtpResponse.code) {
                            "1" -> {
                                preference.value.saveLoginDetails(sendOtpResponse.data)
                                onSuccess(sendOtpResponse)
                            }
                            ApplicationConstant.ERROR_CODE.toString() -> onForceUpdate(sendOtpResponse.message)
                            else -> onFailure(sendOtpResponse.message)
                        }
                    } catch (e: Exception) {
                        onFailure(e.message)
                    }
                }) {
                    onFailure(it.message)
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

    // The same service and subscriptions under the names the login screens use.
    val repository: CarApi get() = apiService.value
    val compositeDisposable: CompositeDisposable get() = disposables
    val isLoading = MutableLiveData<Boolean>()

    // The mobile-number pop-up of a social sign-in (SocialLoginMobilePopup): send the OTP, resend
    // it, and sign in with the OTP (otp and the social profile fields are set by the pop-up).
    var otp: String = ""
    var socialId: String? = ""
    var personName: String? = ""
    var personEmail: String? = ""
    var profilePic: String? = ""
    var onMobileNumberError: ((String) -> Unit)? = null
    var onShowOtpLayout: (() -> Unit)? = null
    var onOtpFailureResponse: ((String?) -> Unit)? = null
    var onOtpSuccessResponse: ((String) -> Unit)? = null
    var onResendOtpSuccessResponse: ((ResendOtpResponse) -> Unit)? = null
    var onResendOtpFailureResponse: ((String?) -> Unit)? = null
    var onResendOtpAlert: ((String) -> Unit)? = null
    var onLoginSuccess: ((OtpResponse) -> Unit)? = null
    var onErrorMessage: ((String?) -> Unit)? = null
    var onInfoMessage: ((String) -> Unit)? = null

    fun getGoogleLoginResponseStatus(mobile: String) {
        mobileNum = mobile
        if (!validateMobile { onMobileNumberError?.invoke(it) }) return
        login({
            val response = loginData.value?.firstOrNull()
            if (response?.code == "1") {
                onShowOtpLayout?.invoke()
                onOtpSuccessResponse?.invoke(response.message ?: "")
            } else {
                onOtpFailureResponse?.invoke(response?.message)
            }
        }, { onOtpFailureResponse?.invoke(it) }, { onOtpFailureResponse?.invoke(it) })
    }

    fun getResendOtpStatus(mobile: String) {
        resendOtp(ResendOtpRequest(mobile, personName ?: ""), { response ->
            if (response.code == 1) onResendOtpSuccessResponse?.invoke(response)
            else onResendOtpFailureResponse?.invoke(response.message)
        }, { onResendOtpFailureResponse?.invoke(it) }, { onResendOtpAlert?.invoke(it) })
    }

    fun getLoginResponse(mobile: String) {
        if (!isValidOtp(otp)) {
            onInfoMessage?.invoke("Please enter valid OTP")
            return
        }
        verifyOtp(OtpInputRRequest(mobile, otp, socialId, personName, personEmail, profilePic),
            { onLoginSuccess?.invoke(it) }, { onErrorMessage?.invoke(it) }, { onErrorMessage?.invoke(it) })
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes pending requests, so their callbacks do not fire after the ViewModel
        // is cleared.
        disposables.clear()
    }
}
