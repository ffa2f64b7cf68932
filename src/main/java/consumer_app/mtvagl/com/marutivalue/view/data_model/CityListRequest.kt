/*
 * Holds one optional statename string and is made Parcelable by the Parcelize plugin.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CityListRequest(
                            val statename : String="") : Parcelable
