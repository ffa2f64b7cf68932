/*
 * Verifies the OTPs of the bottom sheet's forms and submits the car sell form, all through one
 * private pipeline. Each public method builds its API call and a reply handler and passes both to
 * verify. verify runs the call on the io scheduler, observes it on the main thread and keeps it in
 * disposables. Reply handlers are either BottomSheetOtpResponseConsumer objects or lambdas that go
 * through route, which turns the reply code into success, alert or error. onCleared drops every
 * pending call.
 */
package consumer_app.mtvagl.com.marutivalue.view.view_model

import consumer_app.mtvagl.com.marutivalue.utils.ApplicationConstant
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.callbacks.BottomSheetOtpCallback
import app.callbacks.BottomSheetOtpErrorConsumer
import app.callbacks.BottomSheetOtpResponseConsumer
import consumer_app.mtvagl.com.marutivalue.view.data_model.BookTestDriveOTPRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.BookTestDriveOTPResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactDealerOTPRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactDealerOTPResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactUsOtpRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.ContactUsOtpResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.FeedbackFormOTPRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.FeedbackFormOTPResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.CarSellFormRequest
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.CarSellFormResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import api.CarApi

class BottomSheetOtpViewModel(context: Application):AndroidViewModel(context),KoinComponent {
    /**
     * Loader switch read by the sheet; route sets it false before showing an alert.
     */
    @JvmField var onResult:(((Boolean?))->Unit)?= null
    val disposables = CompositeDisposable()
    private val apiService by  inject<CarApi>()
    var otpResponse = MutableLiveData<FeedbackFormOTPResponse>()



    fun getApi(): CarApi {
        return  apiService
    }

    /**
     * The OTP checks of the sheet, one per form. Each shows the loader while it runs; a reply with
     * code 0 or 1 goes to onSuccess (the sheet reads the message), 101 to onAlert, any other code
     * to onError with its message, and a failed call to onError with the error's message.
     */
    fun bookTestDriveOtp(request: BookTestDriveOTPRequest, onSuccess: (BookTestDriveOTPResponse) -> Unit,
                         onError: (String?) -> Unit, onAlert: (String) -> Unit) =
        verify(apiService.verifyBookTestDriveOtp(request), BottomSheetOtpResponseConsumer(onSuccess, this, onAlert, onError, 1), onError)

    fun contactDealerOtp(request: ContactDealerOTPRequest, onSuccess: (ContactDealerOTPResponse) -> Unit,
                         onError: (String?) -> Unit, onAlert: (String) -> Unit) =
        verify(apiService.verifyContactDealerOtp(request), BottomSheetOtpResponseConsumer(onSuccess, this, onAlert, onError, 0), onError)

    fun feedbackFormOTP(request: FeedbackFormOTPRequest, onSuccess: (FeedbackFormOTPResponse) -> Unit,
                        onError: (String?) -> Unit, onAlert: (String) -> Unit) =
        verify(apiService.submitFeedbackOtp(request), { route(it.code, it.message, { onSuccess(it) }, onError, onAlert) }, onError)

    fun contactUsOTP(request: ContactUsOtpRequest, onSuccess: (ContactUsOtpResponse) -> Unit,
                     onError: (String?) -> Unit, onAlert: (String) -> Unit) =
        verify(apiService.verifyContactUsOtp(request), { route(it.code, it.message, { onSuccess(it) }, onError, onAlert) }, onError)

    fun backCalculation(request: CarSellFormRequest, onSuccess: (CarSellFormResponse) -> Unit,
                        onError: (String?) -> Unit, onAlert: (String) -> Unit) =
        verify(apiService.submitCarSellForm(request), { route(it.code, it.message, { onSuccess(it) }, onError, onAlert) }, onError)

    /**
     * Example: code 1 calls onSuccess. ApplicationConstant.ERROR_CODE hides the loader and then
     * shows message as an alert. A code such as 500 passes message to onError. Only the alert
     * branch changes onResult here.
     */
    private fun route(code: Int, message: String, onSuccess: () -> Unit, onError: (String?) -> Unit, onAlert: (String) -> Unit) {
        when (code) {
            0, 1 -> onSuccess()
            ApplicationConstant.ERROR_CODE -> {
                onResult?.invoke(false)
                onAlert(message)
            }
            else -> onError(message)
        }
    }

    /**
     * T : Any keeps the stream type non-null as RxJava 2 requires, and Consumer<in T> lets a
     * handler of a supertype take the reply. The error lambda in subscribe handles failures, so a
     * failed call does not end as an unhandled RxJava error, and it runs after the doOnError
     * consumer.
     */
    private fun <T : Any> verify(call: Observable<T>, onReply: io.reactivex.functions.Consumer<in T>, onError: (String?) -> Unit) {
        disposables.add(
            call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(BottomSheetOtpCallback(this, 0))
                .doOnError(BottomSheetOtpErrorConsumer(this, 0))
                .doOnComplete(BottomSheetOtpCallback(this, 1))
                .subscribe(onReply) { onError(it.message) }
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes every pending call, so no reply handler runs after the view model is
        // cleared.
        disposables.clear()
    }
}
