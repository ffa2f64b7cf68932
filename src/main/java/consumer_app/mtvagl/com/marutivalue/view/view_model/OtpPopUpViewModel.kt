/*
 * Lazily injects an API service and the app preference through Koin. Neither is resolved until it
 * is first read, and the class holds no other state.
 */
package consumer_app.mtvagl.com.marutivalue.view.view_model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import api.CarApi
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OtpPopUpViewModel(context: Application) : AndroidViewModel(context), KoinComponent {

    private val apiService: Lazy<CarApi> = inject()
    private val preference: Lazy<ApplicationPreference> = inject()
}
