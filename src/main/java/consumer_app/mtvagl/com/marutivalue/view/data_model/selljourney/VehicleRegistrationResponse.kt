/*
 * Holds a code, status, message and a nullable list of registration entries; Parcelize makes it
 * Parcelable.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VehicleRegistrationResponse(

	val code: Int,

	val data: ArrayList<CarRegistrationList>?,

	val message: String,

	val status: String
):Parcelable
