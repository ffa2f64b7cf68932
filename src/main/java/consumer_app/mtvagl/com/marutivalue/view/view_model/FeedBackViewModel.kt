/*
 * Holds the feedback form's state: the rating and city, which start with defaults, and the email,
 * comment, mobile and name, which must be set before they are read. It also holds the injected API
 * and preference services and reads the logged-in user from preferences on demand. Subscriptions
 * added to disposables are cleared with the model.
 */
package consumer_app.mtvagl.com.marutivalue.view.view_model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import api.CarApi
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.FeedbackFormResponse
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FeedBackViewModel(context: Application) : AndroidViewModel(context), KoinComponent {
    // Loading on/off for the request callbacks (app.callbacks).
    @JvmField var onLoading: ((Boolean) -> Unit)? = null

    val apiService: Lazy<CarApi> = inject()
    private val preference: Lazy<ApplicationPreference> = inject()
    private var feedbackFormResponse = MutableLiveData<FeedbackFormResponse>()
    val disposables = CompositeDisposable()
    var onSubmitResult: ((success: Boolean) -> Unit)? = null
    /**
     * Each call reads the preference again, so it reflects the current login rather than one taken
     * when the model was built.
     */
    val userLoginData: () -> LoginData? = { preference.value.getLoginDetails() }

    var rating: String = "satisfied"
    /**
     * Reading this or the other lateinit fields before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var email: String

    lateinit var feedbackComment: String

    lateinit var mobileNum: String

    lateinit var name: String

    var city: String = "New Delhi"

    override fun onCleared() {
        // Disposing pending subscriptions keeps their callbacks from reaching a screen that is
        // gone.
        disposables.clear()
        super.onCleared()
    }
}
