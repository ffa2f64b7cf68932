/*
 * Carries one vehicle's registration record as eighteen non-null string fields and lets it be
 * passed inside an Android Parcel. writeToParcel writes the fields in constructor order, and the
 * nested Creator reads them back in exactly that order. Both lists must therefore change together
 * whenever a field is added, removed or moved.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney

import android.os.Parcel
import android.os.Parcelable

data class CarRegistrationList(
    val CHASSIS: String,
    val COLOR: String,
    val COLOR_DESC: String,
    val ENGINE_NUMBER: String,
    val EW_VALID_UPTO: String,
    val FUELTYPE_CD: String,
    val FUEL_TYPE: String,
    val M: String,
    val MARUTI: String,
    val MODEL_CD: String,
    val MODEL_DESC: String,
    val REG_NUM: String,
    val SRL_NUM: String,
    val TV_WARRANTY_VALID_UPTO: String,
    val VARIANT_CD: String,
    val VARIANT_DESC: String,
    val VIN_NUMBER: String,
    val YOM: String
) : Parcelable {

    /**
     * A Parcel has no field names, so each write here pairs with the read at the same position in
     * createFromParcel. The flags argument is not used.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(CHASSIS)
        out.writeString(COLOR)
        out.writeString(COLOR_DESC)
        out.writeString(ENGINE_NUMBER)
        out.writeString(EW_VALID_UPTO)
        out.writeString(FUELTYPE_CD)
        out.writeString(FUEL_TYPE)
        out.writeString(M)
        out.writeString(MARUTI)
        out.writeString(MODEL_CD)
        out.writeString(MODEL_DESC)
        out.writeString(REG_NUM)
        out.writeString(SRL_NUM)
        out.writeString(TV_WARRANTY_VALID_UPTO)
        out.writeString(VARIANT_CD)
        out.writeString(VARIANT_DESC)
        out.writeString(VIN_NUMBER)
        out.writeString(YOM)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarRegistrationList> = Creator()
    }

    class Creator : Parcelable.Creator<CarRegistrationList> {
        override fun createFromParcel(parcel: Parcel): CarRegistrationList {
            // Each readString()!! throws NullPointerException if the parcel holds null at that
            // position, because every property is non-null.
            return CarRegistrationList(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of size nulls for the caller to fill.
         */
        override fun newArray(size: Int): Array<CarRegistrationList?> {
            return arrayOfNulls(size)
        }
    }
}
