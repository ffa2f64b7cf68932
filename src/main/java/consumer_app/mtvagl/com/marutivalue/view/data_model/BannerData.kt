/*
 * Carries one banner's image URL, click flag and link, and flattens them into an Android Parcel so
 * the banner can pass between components. writeToParcel and the Parcel constructor must agree on
 * field order, and CREATOR routes unparcelling through that constructor.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.os.Parcel
import android.os.Parcelable

data class BannerData (

    val bannerimgurl: String?,
    val bannerclick : Boolean?,
    val bannerlink : String?

):Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; for bannerclick, ints 1 then 0 rebuild
     * false, and a lone 0 rebuilds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bannerimgurl)
        // A leading 0 marks a null bannerclick; otherwise 1 is followed by the value
        if (bannerclick == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (bannerclick) 1 else 0)
        }
        parcel.writeString(bannerlink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BannerData> {
        override fun createFromParcel(parcel: Parcel): BannerData {
            return BannerData(parcel)
        }

        override fun newArray(size: Int): Array<BannerData?> {
            return arrayOfNulls(size)
        }
    }

}
