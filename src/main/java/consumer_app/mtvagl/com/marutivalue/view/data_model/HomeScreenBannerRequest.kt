/*
 * Holds code, message, status and a Data payload; @Parcelize generates the Parcelable
 * implementation.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeScreenBannerRequest(
    val code: Int,
    val message: String,
    val status: String,
    val data: Data
) : Parcelable
