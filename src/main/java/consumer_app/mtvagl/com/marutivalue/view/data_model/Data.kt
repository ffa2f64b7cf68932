/*
 * Groups banner URL, body types, budget labels and top banner details into one object.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable write and read code.
 */
@Parcelize
data class Data(val bannerurl: BannerUrl,
                val bodytype: List<CarBodyType>,
                val budgettext: List<String>,
                val bannerdetail: TopBannerObject) : Parcelable
