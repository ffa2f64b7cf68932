/*
 * Shows a mobile-number error from the view model as the error text on the popup's number field.
 */
package consumer_app.mtvagl.com.marutivalue.view.popup

import androidx.appcompat.widget.AppCompatEditText
import consumer_app.mtvagl.com.marutivalue.R

class MobileNumberErrorCallback(private val popup : SocialLoginMobilePopup) : (String) -> Unit {
    override fun invoke(info : String) {
            popup.requireView().findViewById<AppCompatEditText>(R.id.etMobileNumber).error = info
    }
}
