/*
 * Holds a body type's title and image URL, both nullable, and implements Parcelable by writing
 * them as two strings so instances can be passed between Android components.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.os.Parcel
import android.os.Parcelable

data class CarBodyType(
    val title: String?, val imageurl
    : String?
) : Parcelable {
    /**
     * Reads title first and then imageurl, matching the write order; null strings come back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(imageurl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarBodyType> {
        override fun createFromParcel(parcel: Parcel): CarBodyType {
            return CarBodyType(parcel)
        }

        override fun newArray(size: Int): Array<CarBodyType?> {
            return arrayOfNulls(size)
        }
    }
}
