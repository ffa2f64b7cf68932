/*
 * Holds the contact-us form fields, a loading callback, a result callback and the shared services,
 * and defines no methods. Callers fill the lateinit fields before reading them and run requests
 * themselves through apiService, adding them to disposables, which compositeDisposable also
 * returns.
 */
package consumer_app.mtvagl.com.marutivalue.view.view_model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import api.CarApi
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ContactUsViewModel(context: Application) : AndroidViewModel(context), KoinComponent {
    // Loading on/off for the request callbacks (app.callbacks).
    @JvmField var onLoading: ((Boolean) -> Unit)? = null
    lateinit var name: String
    lateinit var email: String
    lateinit var mobileNum: String
    lateinit var message: String
    lateinit var onResult: ((Boolean) -> Unit)
    private val preference by inject<ApplicationPreference>()
    /**
     * Each call reads the stored login again.
     */
    val userLoginData: () -> LoginData? = { preference.getLoginDetails() }
    val disposables = CompositeDisposable()
    val compositeDisposable get() = disposables
    val apiService by inject<CarApi>()

}
