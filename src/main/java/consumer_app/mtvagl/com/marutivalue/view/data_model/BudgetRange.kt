/*
 * Holds an optional min/max range whose bounds default to 1 and 10000000, and parcels each
 * nullable bound as a presence flag followed by its value.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.os.Parcel
import android.os.Parcelable

data class BudgetRange(
        val Min: Int? = 1,
        val Max: Int? = 10000000
) : Parcelable {

    /**
     * Each bound writes 1 and then its value, or a lone 0 when null; for example Min=null and
     * Max=500 write 0, 1, 500.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        Min?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        Max?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }


    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BudgetRange> {
        override fun createFromParcel(parcel: Parcel): BudgetRange {
            // Arguments are evaluated left to right, so the first flag/value pair fills Min and
            // the second fills Max, mirroring writeToParcel.
            return BudgetRange(
                    if (parcel.readInt() == 0) null else {
                        val Min1 = parcel.readInt()
                        Min1
                    }, if (parcel.readInt() == 0) null else {
                val Max2 = parcel.readInt()
                Max2

            })
        }

        override fun newArray(size: Int): Array<BudgetRange?> {
            return arrayOfNulls(size)
        }
    }
}
