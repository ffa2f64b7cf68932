/*
 * Holds app settings (server and site URLs, API keys, a notification message and an app version)
 * and flattens them into a Parcel in a fixed field order that CREATOR reads back.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.os.Parcel
import android.os.Parcelable

data class AppConfig
    (
    var baseURL: String?= null,
    var liveWebsiteUrl: String?= null,
    var googleApiKey: String?= null,
    var googleIOSApiKey: String?= null,
    var notificationMessage: String?= null,
    var appVersion: String= "0"): Parcelable {

    // Reports no special contents such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Writes six strings, and CREATOR must read them back in this same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(baseURL)
        out.writeString(liveWebsiteUrl)
        out.writeString(googleApiKey)
        out.writeString(googleIOSApiKey)
        out.writeString(notificationMessage)
        out.writeString(appVersion)
    }

    companion object CREATOR : Parcelable.Creator<AppConfig> {
        /**
         * appVersion is read with !!, which relies on writeToParcel having written a non-null
         * value, since the property type is non-null.
         */
        override fun createFromParcel(parcel: Parcel): AppConfig {
            return AppConfig(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AppConfig?> {
            return arrayOfNulls(size)
        }
    }
}
