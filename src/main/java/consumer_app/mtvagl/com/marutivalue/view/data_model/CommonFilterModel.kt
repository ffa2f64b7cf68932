/*
 * Holds a filter key with an optional count (defaulting to 0) and a mutable isSelected flag, made
 * Parcelable through Parcelize.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommonFilterModel(
        val key: String,
        val doc_count: Int? = 0,
        var isSelected: Boolean = false
) : Parcelable
