/*
 * Carries a named budget range with its min and max bounds and a mutable selection flag, and
 * implements Android Parcelable so it can be passed in a Bundle or Intent.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.os.Parcel
import android.os.Parcelable

data class BudgetDataModel(
    val budgetName: String, val minRange: Int,
    val maxRange: Int, var isSelected: Boolean,
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them; any nonzero int becomes true,
     * and the !! throws if a null name was read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(budgetName)
        parcel.writeInt(minRange)
        parcel.writeInt(maxRange)
        // Booleans travel as 1 or 0 ints.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BudgetDataModel> {

        override fun createFromParcel(parcel: Parcel): BudgetDataModel {
            return BudgetDataModel(parcel)
        }

        override fun newArray(size: Int): Array<BudgetDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
