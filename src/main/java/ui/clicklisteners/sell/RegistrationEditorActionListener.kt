package ui.clicklisteners.sell

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.hideKeyboard

/**
 * The keyboard's Done on the registration field of both sell entries does what the Proceed button
 * does.
 */
class RegistrationEditorActionListener(private val fragment: Fragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE && event?.action != KeyEvent.ACTION_DOWN) return false
        textView.hideKeyboard()
        fragment.view?.findViewById<View>(R.id.btnProceed)?.performClick()
        return true
    }
}
