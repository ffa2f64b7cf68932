/*
 * Makes the source of a car listing Parcelable by hand. It writes fifteen strings and one string
 * list in a fixed field order, and createFromParcel reads them back in that same order. It writes
 * no length or marker around itself, so RecentlyAddedCarList can embed it inline and read it back
 * in position. Adding, removing or reordering a field means changing both methods together.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.os.Parcel
import android.os.Parcelable

data class RecentlyAddedCarSource(
    val carType: String,
    val price: String,
   val fuelType: String,
    val introductionDate: String,
    val kmRun: String,
   val randomId: String,
    val dealerAddress: String,
    val dealerName: String,
    val images: List<String>,
    val dealerCity: String,
    val dealerState: String,
    val mfYear: String,
    val transmissionType: String,
    val model: String,
    val warrantyTime: String,
    val detailUrl: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carType)
        parcel.writeString(price)
        parcel.writeString(fuelType)
        parcel.writeString(introductionDate)
        parcel.writeString(kmRun)
        parcel.writeString(randomId)
        parcel.writeString(dealerAddress)
        parcel.writeString(dealerName)
        // The list is written with writeStringList, which is why reading must use
        // createStringArrayList at the same point in the order.
        parcel.writeStringList(images)
        parcel.writeString(dealerCity)
        parcel.writeString(dealerState)
        parcel.writeString(mfYear)
        parcel.writeString(transmissionType)
        parcel.writeString(model)
        parcel.writeString(warrantyTime)
        parcel.writeString(detailUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecentlyAddedCarSource> {
        override fun createFromParcel(parcel: Parcel): RecentlyAddedCarSource {
            // Each value is read with !!, so a null string or list read back from the parcel
            // throws at this point instead of building the object.
            return RecentlyAddedCarSource(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RecentlyAddedCarSource?> {
            return arrayOfNulls(size)
        }
    }
}
