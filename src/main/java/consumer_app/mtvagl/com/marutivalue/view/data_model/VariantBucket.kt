/*
 * Pairs a variant name (JSON "key") with its count ("doc_count"); isSelected holds selection
 * state.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import com.google.gson.annotations.SerializedName

data class VariantBucket(@SerializedName("key") var variantName:String,
                         @SerializedName("doc_count") val variantCount:Int,
                         var isSelected:Boolean = false)
