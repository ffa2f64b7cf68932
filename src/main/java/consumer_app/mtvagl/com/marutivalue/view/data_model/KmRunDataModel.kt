/*
 * Parcelable range option with a label, integer min and max bounds, and a mutable isSelected flag.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class KmRunDataModel(val kmName: String, val minRange: Int, val maxRange: Int, var isSelected:Boolean) : Parcelable
