/*
 * Shows the signed-in user's display name, mobile number and email in a bottom sheet inflated from
 * profile_bottom_sheet, one per line. The cross is wired to a ClickHandler built with this sheet,
 * so what a tap does is decided there.
 */
package profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.ClickHandler
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import org.koin.android.ext.android.inject

/**
 * The signed-in user's profile as a sheet; the cross closes it and tells [listener].
 */
class ProfileBottomSheet : BottomSheetDialogFragment() {

    @JvmField var listener: ProfileBottomSheetListener? = null

    /**
     * Koin supplies the preferences lazily, on first use in onViewCreated.
     */
    private val sp: ApplicationPreference by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.profile_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no saved login details, the text view keeps whatever the layout gives it.
        sp.loginDetails?.let {
            // The three fields are joined with newlines, so each takes its own line in the order
            // name, mobile, email.
            view.findViewById<TextView>(R.id.tvProfile).text = listOf(it.DisplayName, it.MobileNumber, it.EmailId).joinToString("\n")
        }
        view.findViewById<ImageView>(R.id.ivCross).setOnClickListener(ClickHandler(this))
    }
}
