/*
 * Describes a car-age bucket with an integer min and max range and a selection flag, and
 * implements Parcelable by hand so it can be passed in a Parcel.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.os.Parcel
import android.os.Parcelable

data class YearDataModel(val carAge:String, val minRange:Int, val maxRange:Int, var isSelected:Boolean):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the reads in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(carAge)
        out.writeInt(minRange)
        out.writeInt(maxRange)
        // The flag is written as 1 or 0 and read back as nonzero.
        out.writeInt(if (isSelected) 1 else 0)
    }

    class Creator:Parcelable.Creator<YearDataModel>{
        override fun createFromParcel(parcel: Parcel): YearDataModel {
            return YearDataModel(parcel.readString()!!,parcel.readInt(),parcel.readInt(),parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<YearDataModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<YearDataModel> = Creator()
    }
}
