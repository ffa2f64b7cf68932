/*
 * Holds the top and footer banner URLs as a Parcelable. writeToParcel writes topbanner then
 * footerbanner, and the Parcel constructor reads them back in that same order, so both must change
 * together.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.os.Parcel
import android.os.Parcelable

data class BannerUrl (
    val topbanner: String?,
    val footerbanner: String?
): Parcelable{
    /**
     * Either string may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(topbanner)
        parcel.writeString(footerbanner)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BannerUrl> {
        override fun createFromParcel(parcel: Parcel): BannerUrl {
            return BannerUrl(parcel)
        }

        override fun newArray(size: Int): Array<BannerUrl?> {
            return arrayOfNulls(size)
        }
    }
}
