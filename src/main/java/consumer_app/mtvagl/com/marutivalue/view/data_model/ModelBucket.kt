package consumer_app.mtvagl.com.marutivalue.view.data_model

import com.google.gson.annotations.SerializedName as b_2

/**
 * isSelected has no default value, so every construction must pass it explicitly.
 */
data class ModelBucket(

    @b_2("key")
    var modelName: String,
    var isSelected: Boolean,
    @b_2("doc_count")
    val modelCount: Int,
    @b_2("varients")
    var variant: Variant
)
