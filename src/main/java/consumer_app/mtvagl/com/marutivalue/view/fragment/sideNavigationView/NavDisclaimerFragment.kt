package consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import consumer_app.mtvagl.com.marutivalue.R

/**
 * The EMI calculator's disclaimer (destination navDisclaimerFragment, opened by its "Read
 * disclaimer" link).
 */
class NavDisclaimerFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_nav_disclaimer, container, false)
}
