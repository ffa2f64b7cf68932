/*
 * Makes the top banner list Parcelable. writeToParcel writes the list size and then each
 * BannerData, and the Creator reads that size and rebuilds the same number of entries in the same
 * order, so both sides must stay in step.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.os.Parcel
import android.os.Parcelable

data class TopBannerObject (val topbanner: List<BannerData>) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(topbanner.size)
        topbanner.forEach {
            it.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<TopBannerObject> {
        override fun createFromParcel(parcel: Parcel): TopBannerObject = TopBannerObject(
                mutableListOf<BannerData>().apply {
                    // The count is read first, matching writeToParcel; a stored count of 3 reads
                    // three BannerData records.
                    repeat(parcel.readInt()) {
                        add(BannerData.CREATOR.createFromParcel(parcel))
                    }
                }.toList()
        )

        override fun newArray(size: Int): Array<TopBannerObject?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopBannerObject> = Creator()
    }
}
