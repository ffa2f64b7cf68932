/*
 * Drives the mobile OTP login: it checks the number, sends the login OTP, resends it, and verifies
 * the entered OTP, saving the login details when that succeeds. Each request runs on the IO
 * scheduler and delivers on the main thread. It turns the loader on through onBoolCallback when it
 * subscribes and off on error or completion. Its subscription goes into disposables, which are
 * cleared in onCleared. Results reach the caller through the lambdas it passes in. The
 * social-login wrappers at the end route those lambdas to nullable callback fields that the popup
 * sets beforehand.
 */
package consumer_app.mtvagl.com.marutivalue.view.view_model

import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant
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
    /**
     * Assigned in init from the constructor's Application and used only for string resources in
     * validateMobile.
     */
    private val application: Application
    /**
     * Read by login and validateMobile. The screen or getGoogleLoginResponseStatus must set it
     * before calling them.
     */
    var mobileNum: String = ""
    private val apiService: Lazy<CarApi> = inject()
    private val loginData = MutableLiveData<List<LoginResponse>>()
    private val resendOtpResponse = MutableLiveData<ResendOtpResponse>()
    /**
     * Declared above preference, but the body runs only when called, after construction, so the
     * lazy value is already in place.
     */
    fun getPreference(): ApplicationPreference = preference.value
    private val disposables = CompositeDisposable()
    var onIntCallback: ((state:Int) -> Unit)? = null
    var onBoolCallback: ((state:Boolean) -> Unit)? = null
    private val preference: Lazy<ApplicationPreference> = inject()
    fun getApiService(): CarApi = apiService.value
    val repository: CarApi get() = apiService.value
    val compositeDisposable: CompositeDisposable get() = disposables
    val isLoading = MutableLiveData<Boolean>()
    /**
     * Runs after the property initializers above it, in declaration order.
     */
    init {
        application = context
    }

    /**
     * Returns resendOtpResponse at once. Its value is set later, when the response arrives.
     */
    fun resendOtp(request: ResendOtpRequest, onSuccess: (ResendOtpResponse) -> Unit,
                  onFailure: (errorMessage: String) -> Unit,
                  onForceUpdate: (errorMessage: String) -> Unit) : MutableLiveData<ResendOtpResponse> {
        val onResendSuccess = onSuccess
        val onServerError = onFailure
        val onParseError = onForceUpdate
        // The failure lambda gets network and HTTP errors. The force-update lambda gets anything
        // thrown while storing the response or inside onSuccess.
        disposables.add(apiService.value.resendOtp(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer { //On subscribe

                    // The loader goes on at subscribe and off on either error or completion, so a
                    // failed request does not leave it on.
                    onBoolCallback?.invoke(true)
                })
                .doOnError { throwable ->
                    onBoolCallback?.invoke(false)
                }.doOnComplete { onBoolCallback?.invoke(false) }.subscribe({ response ->
                    try {
                        // Setting value directly is allowed here because observeOn has moved
                        // delivery to the main thread. The LiveData is updated before the callback
                        // runs.
                        resendOtpResponse.value = response
                        onResendSuccess(response)
                    } catch (e: Exception) {
                        onParseError(e.message.orEmpty())
                    }
                }) {
                    // A throwable with no message reaches the caller as an empty string.
                    onServerError(it.message.orEmpty())
                })
        return resendOtpResponse
    }

    fun verifyOtp(request: OtpInputRRequest, onSuccess: (OtpResponse) -> Unit,
                  onFailure: (errorMessage: String) -> Unit,
                  onForceUpdate: (errorMessage: String) -> Unit) {
        val onServerError = onFailure
        val onParseError = onForceUpdate
        // Code 1 is a login: its details are saved before the screen is told. 101 is the
        // app-wide alert; any other code is a failure with the server's message.
        val onOtpVerifySuccess: (OtpResponse) -> Unit = { response ->
            when (response.code) {
                "1" -> {
                    // The details are saved before the screen is told, so the screen can already
                    // read the stored login.
                    getPreference().saveLoginDetails(response.data)
                    onSuccess(response)
                }
                "101" -> onForceUpdate(response.message)
                else -> onFailure(response.message)
            }
        }
        disposables.add(apiService.value.loginWithOtp(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer { //On subscribe

                    onBoolCallback?.invoke(true)
                })
                .doOnError { throwable ->
                    onBoolCallback?.invoke(false)
                }.doOnComplete { onBoolCallback?.invoke(false) }.subscribe({ sendOtpResponse ->
                    try {
                        // A throw from saving or from the caller's success lambda is passed to
                        // onForceUpdate, not onFailure.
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
        // Sends whatever mobileNum holds, so validateMobile should be called first.
        disposables.add(apiService.value.sendOtpForLogin(LoginInputRequest(mobileNum))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer { //On subscribe

                    onBoolCallback?.invoke(true)
                })
                .doOnError { throwable ->
                    onBoolCallback?.invoke(false)
                }.doOnComplete { onBoolCallback?.invoke(false) }.subscribe({ loginDetails ->
                    try {
                        // The single response is wrapped in a one-element list, and the LiveData
                        // is updated before the code is checked.
                        loginData.value = listOf(loginDetails)
                        // Only code 1 means the OTP was sent; 101 is the app-wide alert.
                        when (loginDetails.code) {
                            "1" -> onLoginSuccess()
                            "101" -> onParseError(loginDetails.message.orEmpty())
                            else -> onServerError(loginDetails.message.orEmpty())
                        }
                    } catch (e: Exception) {
                        onParseError(e.message.orEmpty())
                    }
                }) {

                    onServerError(it.message.orEmpty())

                })
        return loginData
    }

    /**
     * Reports the first failing rule through the lambda and returns false. "9876543210" passes. "
     * " fails the empty check. "98765" fails on length. "5876543210" fails on its first digit. The
     * empty check trims but the later checks do not, so " 987654321" fails on its leading space.
     */
    fun validateMobile(onValidationError: (errorMessage: String) -> Unit): Boolean {
        val onError = onValidationError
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

        // Accepts any four characters: "1234" passes and "123" does not.
        return otp.isNotEmpty() && otp.length == 4
    }

    // The social-login popup's steps (SocialLoginMobilePopup): it sets these callbacks, then asks
    // for the OTP, a resend, and the login with the entered OTP and the social account.
    var onMobileNumberError: ((String) -> Unit)? = null
    /**
     * Each callback is invoked with ?.invoke, so a result whose callback is unset is dropped
     * without notice.
     */
    var onShowOtpLayout: (() -> Unit)? = null
    var onOtpFailureResponse: ((String?) -> Unit)? = null
    var onOtpSuccessResponse: ((String) -> Unit)? = null
    var onResendOtpSuccessResponse: ((ResendOtpResponse) -> Unit)? = null
    var onResendOtpFailureResponse: ((String?) -> Unit)? = null
    var onResendOtpAlert: ((String) -> Unit)? = null
    var onLoginSuccess: ((OtpResponse) -> Unit)? = null
    var onErrorMessage: ((String?) -> Unit)? = null
    var onInfoMessage: ((String) -> Unit)? = null

    /** Checks the number, then sends the login OTP; code 1 shows the OTP step, 101 the alert. */
    fun getGoogleLoginResponseStatus(mobile: String) {
        mobileNum = mobile
        // A bad number is reported through onMobileNumberError, and no request is sent.
        if (!validateMobile { onMobileNumberError?.invoke(it) }) return
        // Server errors go to onOtpFailureResponse. The 101 message, and anything thrown on the
        // success path, go to onOtpSuccessResponse.
        login({ onShowOtpLayout?.invoke() }, { onOtpFailureResponse?.invoke(it) }, { onOtpSuccessResponse?.invoke(it) })
    }

    fun getResendOtpStatus(mobile: String) {
        // Network errors go to onResendOtpFailureResponse. Errors thrown on the success path go to
        // onResendOtpAlert.
        resendOtp(ResendOtpRequest(mobile, ""), { response ->
            when (response.code) {
                // The resend response code is compared as an Int, unlike the string codes checked
                // in login and verifyOtp.
                1 -> onResendOtpSuccessResponse?.invoke(response)
                // A response matching ApplicationConstant.ERROR_CODE goes to the alert callback
                // rather than the failure callback.
                ApplicationConstant.ERROR_CODE -> onResendOtpAlert?.invoke(response.message)
                else -> onResendOtpFailureResponse?.invoke(response.message)
            }
        }, { onResendOtpFailureResponse?.invoke(it) }, { onResendOtpAlert?.invoke(it) })
    }

    /** Logs in with the OTP, linking the social account; the login is saved on code 1. */
    fun getLoginResponse(mobile: String, otp: String = "", socialId: String? = "", name: String? = "",
                         email: String? = "", imageUrl: String? = "") {
        // verifyOtp saves the login on code 1 before onLoginSuccess runs. Server errors go to
        // onErrorMessage, and the 101 message and thrown errors go to onInfoMessage.
        verifyOtp(OtpInputRRequest(mobile, otp, socialId, name, email, imageUrl),
            { onLoginSuccess?.invoke(it) }, { onErrorMessage?.invoke(it) }, { onInfoMessage?.invoke(it) })
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing after super still disposes every pending OTP request, so no callback fires once
        // the screen is gone.
        disposables.clear()
    }
}
