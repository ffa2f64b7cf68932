package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel

/**
 * Texts of the custom alert (custom_alert_layout binds it as `model`). Observable, so a binding
 * that is already showing picks up a later heading or subheading.
 */
class AllDialogViewModel(context: Application) : AndroidViewModel(context) {

    val heading = ObservableField<String>()

    val subHeading = ObservableField<String>()

    fun setHeading(text: String) = heading.set(text)

    fun setSubHeading(text: String) = subHeading.set(text)
}
