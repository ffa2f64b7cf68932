package consumer_app.mtvagl.com.marutivalue.view.view_model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import consumer_app.mtvagl.com.marutivalue.view.data_model.FeedbackFormOTPResponse
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import api.CarApi

/**
 * Holds the API client for the OTP bottom sheet.
 */
class BottomSheetOtpViewModel(context: Application):AndroidViewModel(context),KoinComponent {
    var onResult:(((Boolean?))->Unit)?= null
    val disposables = CompositeDisposable()
    private val apiService by  inject<CarApi>()
    var otpResponse = MutableLiveData<FeedbackFormOTPResponse>()



    /**
     * Callers send requests through this client themselves.
     */
    fun getApi(): CarApi {
        return  apiService
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes every subscription added to disposables when the view model is cleared.
        disposables.clear()
    }
}
