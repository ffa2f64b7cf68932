/*
 * Gson fills one model bucket, mapping the JSON keys key, doc_count and varients to these fields;
 * isSelected has no annotation, so it matches by its own name.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import com.google.gson.annotations.SerializedName

data class ModelBucket(

    @SerializedName("key")
    var modelName: String,
    var isSelected: Boolean,
    @SerializedName("doc_count")
    val modelCount: Int,
    @SerializedName("varients")
    var variant: Variant
)
