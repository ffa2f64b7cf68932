/*
 * Shows an app-update prompt as a dialog fragment. newInstance packs the optional notification and
 * config parcelables into the arguments. onCreateView inflates the layout and reads those
 * arguments back into fields, and onViewCreated chooses the message text and wires the three
 * buttons. View lookups go through viewCache, which onDestroyView empties so a recreated view
 * never gets entries from an old layout.
 */
package consumer_app.mtvagl.com.marutivalue.view.popup

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.AppConfig
import consumer_app.mtvagl.com.marutivalue.view.data_model.NotificationAppUpdate
import app.databinding.UpdateDialogBinding
import listeners.UpdateDialogClickListener
import app.ui.ClickHandler
import org.koin.android.ext.android.inject

class AppUpdateDialog : DialogFragment() {

    val applicationPreference: ApplicationPreference by inject()

    @JvmField var notificationData: NotificationAppUpdate? = null
    var appConfig: AppConfig? = null
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000.
     */
    @JvmField val oneDayMillis: Long = 86400000L // Milliseconds in a day
    /**
     * 7 × 86,400,000 = 604,800,000.
     */
    @JvmField val oneWeekMillis: Long = 604800000L // Milliseconds in a week

    companion object {

        /**
         * A null argument is left out of the bundle, so reading that key back later yields null.
         */
        fun newInstance(notificationData: NotificationAppUpdate?, appconfig: AppConfig?): AppUpdateDialog {
            val fragment = AppUpdateDialog()
            val args = Bundle()

            notificationData?.let {
                args.putParcelable("notificationData", it)
            }

            appconfig?.let {
                args.putParcelable("appConfig", it)
            }

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        // Only a touch outside the dialog is blocked from dismissing it; the fragment is not made
        // uncancelable.
        dialog?.setCanceledOnTouchOutside(false)

        val dialogBinding: UpdateDialogBinding = UpdateDialogBinding.inflate(
            LayoutInflater.from(context), container, false)

        // API 33 and later use the typed getParcelable overload; older versions read the value
        // untyped and use a safe cast, so a value of another type becomes null instead of
        // throwing.
        notificationData = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable("notificationData", NotificationAppUpdate::class.java)
            else it.getParcelable<Parcelable>("notificationData") as? NotificationAppUpdate
        }

        appConfig = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable("appConfig", AppConfig::class.java)
            else it.getParcelable<Parcelable>("appConfig") as? AppConfig
        }


        return dialogBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    // Looks a view up once and keeps it in viewCache for later calls
    fun findCachedViewById(id: Int): View? {
        viewCache[id]?.let { return it }
        // A miss before the view exists returns null without caching anything, so a later call can
        // still find the view.
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A present appConfig always supplies the message. Without it, the same string resource is
        // shown whether or not notificationData is set.
        appConfig?.let {
            (findCachedViewById(R.id.textview_text) as TextView).text = it.notificationMessage
        } ?: run {
            notificationData?.let {
                (findCachedViewById(R.id.textview_text) as TextView).text = getString(R.string.new_app_version_description)
            } ?: run {
                (findCachedViewById(R.id.textview_text) as TextView).text = getString(R.string.new_app_version_description)
            }
        }

        (findCachedViewById(R.id.btnRemindMeLater) as TextView).setOnClickListener(UpdateDialogClickListener(this, 0))
        (findCachedViewById(R.id.btnIgnore) as TextView).setOnClickListener(ClickHandler(this))
        (findCachedViewById(R.id.btnDownload) as TextView).setOnClickListener(UpdateDialogClickListener(this, 1))
    }
}
