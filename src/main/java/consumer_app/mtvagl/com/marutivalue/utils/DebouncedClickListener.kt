package consumer_app.mtvagl.com.marutivalue.utils

import android.os.SystemClock
import android.view.View

/**
 * Runs the action for a click only when the previous accepted click on the view is at least
 * debounceTime milliseconds old.
 */
class DebouncedClickListener(private val action: (View) -> Unit, private val view: View, private val debounceTime: Long) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < debounceTime) return
        lastClickTime = now
        action(v)
    }
}
