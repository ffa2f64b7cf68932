package consumer_app.mtvagl.com.marutivalue.utils

/**
 * Told which source the user picked in the profile photo dialog (createImageCaptureDialog): the
 * camera or the gallery, each behind its permission check.
 */
interface PermissionRequester {
    fun checkMediaPermission()
    fun checkStoragePermission()
}
