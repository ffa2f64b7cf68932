/*
 * Makes a car listing Parcelable by hand, so it can be passed inside an Intent or Bundle.
 * writeToParcel writes three strings, then the nested source through its own writer, then
 * wishlist. createFromParcel must read these in exactly the same order.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.os.Parcel
import android.os.Parcelable

data class RecentlyAddedCarList(
    val _index: String,
    val _type: String,
    val _id: String,
    val _source: RecentlyAddedCarSource,
    var wishlist: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_index)
        parcel.writeString(_type)
        parcel.writeString(_id)
        _source.writeToParcel(parcel, flags)
        // The Boolean is stored as 1 or 0. On reading, any non-zero int becomes true.
        parcel.writeInt(if (wishlist) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecentlyAddedCarList> {
        override fun createFromParcel(parcel: Parcel): RecentlyAddedCarList {
            return RecentlyAddedCarList(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                RecentlyAddedCarSource.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RecentlyAddedCarList?> {
            return arrayOfNulls(size)
        }
    }
}
