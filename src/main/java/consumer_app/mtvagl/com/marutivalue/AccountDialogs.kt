package consumer_app.mtvagl.com.marutivalue

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import consumer_app.mtvagl.com.marutivalue.utils.PermissionRequester

/**
 * A confirm dialog: the confirm button runs onConfirm, cancel runs onCancel (the account screen's
 * logout).
 */
fun Activity.alertDialogDeleteAddress(title: String, message: String, confirmText: String,
                                      onConfirm: () -> Unit, onCancel: () -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(confirmText) { _, _ -> onConfirm() }
        .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
        .show()
}

/**
 * The profile photo source picker: "Camera" asks the requester for the camera permission,
 * "Gallery" for the storage one. The image view is the photo being changed.
 */
fun Context.createImageCaptureDialog(activity: Activity, imageView: ImageView, requester: PermissionRequester) {
    AlertDialog.Builder(activity)
        .setTitle(imageView.contentDescription)
        .setItems(arrayOf("Camera", "Gallery")) { _, which ->
            if (which == 0) requester.checkMediaPermission() else requester.checkStoragePermission()
        }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
