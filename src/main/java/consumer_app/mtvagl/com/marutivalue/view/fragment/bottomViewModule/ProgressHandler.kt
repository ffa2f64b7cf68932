/*
 * Toggles the fragment's loading dialog. The message argument is ignored, and nothing happens
 * while the dialog is null.
 */
package consumer_app.mtvagl.com.marutivalue.view.fragment.bottomViewModule

import android.app.ProgressDialog

/** Shows or dismisses the fragment's progress dialog. */
internal class ProgressHandler(
    private val fragment: CarSearchListingFragment
) : (Boolean, String?) -> Unit {
    override fun invoke(isShow: Boolean, message: String?) {
        if (isShow) fragment.loadingDialog?.show() else fragment.loadingDialog?.dismiss()
    }
}
