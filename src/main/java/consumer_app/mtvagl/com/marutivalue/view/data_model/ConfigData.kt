/*
 * Holds mutable device and app details, each defaulting to an empty string so the model can be
 * built empty and filled later.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConfigData(
        var deviceId: String = "",
        var deviceOsVersion: String = "",
        var deviceOs: String = "",
        var appVersion: String = "",
        var pushToken: String = ""
) : Parcelable
