package consumer_app.mtvagl.com.marutivalue.view.data_model

import com.google.gson.annotations.SerializedName as b_2

/**
 * variantName and isSelected are var, so an entry can be renamed or toggled in place.
 */
data class VariantBucket(@b_2("key") var variantName:String,
                         @b_2("doc_count") val variantCount:Int,
                         var isSelected:Boolean = false)
