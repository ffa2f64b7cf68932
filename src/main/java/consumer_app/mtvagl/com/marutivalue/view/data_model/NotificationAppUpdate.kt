/*
 * Holds a notification's clicked flag, an update version code and name, and three timestamps, and
 * flattens them into an Android Parcel. writeToParcel and the nested Creator must handle the
 * fields in the same order, and CREATOR exposes that Creator to the platform.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.os.Parcel
import android.os.Parcelable

data class NotificationAppUpdate(
    var isNotificationClicked: Boolean = false,
    var appUpdatedVersionCode: Int = 0,
    var appUpdatedVersion: String? = null,
    var notificationTimeStamp: Long = 0,
    var remindMeLaterTimeStamp: Long = 0,
    var ignoreTimeStamp: Long = 0
) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The Boolean is stored as an Int, 1 or 0, and createFromParcel turns any non-zero value
        // back into true.
        out.writeInt(if (isNotificationClicked) 1 else 0)
        out.writeInt(appUpdatedVersionCode)
        out.writeString(appUpdatedVersion)
        out.writeLong(notificationTimeStamp)
        out.writeLong(remindMeLaterTimeStamp)
        out.writeLong(ignoreTimeStamp)
    }

    class Creator : Parcelable.Creator<NotificationAppUpdate> {
        override fun createFromParcel(parcel: Parcel): NotificationAppUpdate {
            // Reads values in exactly the order writeToParcel wrote them; reordering either side
            // would misread every following field, such as taking the version code as the flag.
            return NotificationAppUpdate(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<NotificationAppUpdate?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationAppUpdate> = Creator()
    }

}
