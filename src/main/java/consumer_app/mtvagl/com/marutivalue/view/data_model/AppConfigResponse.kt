/*
 * Wraps an AppConfig with a code, message and status, and parcels them, nesting the AppConfig's
 * own fields after a presence flag.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.os.Parcel
import android.os.Parcelable

data class AppConfigResponse(
    var code: Int=0,
    var message: String?= null,
    var status: String?= null,
    var data: AppConfig?= null): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(code)
        out.writeString(message)
        out.writeString(status)
        // A flag int (0 for absent, 1 for present) lets createFromParcel restore null data without
        // reading any AppConfig fields.
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data!!.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AppConfigResponse> {
        /**
         * Reads code, message and status in write order, and a flag of 0 yields null data while
         * any other value parses an AppConfig from the same parcel.
         */
        override fun createFromParcel(parcel: Parcel): AppConfigResponse {
            return AppConfigResponse(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else AppConfig.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AppConfigResponse?> {
            return arrayOfNulls(size)
        }
    }
}
