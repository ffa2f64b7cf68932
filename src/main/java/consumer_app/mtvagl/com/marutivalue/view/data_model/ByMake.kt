package consumer_app.mtvagl.com.marutivalue.view.data_model

import com.google.gson.annotations.SerializedName

/**
 * Wraps the bucket list, tagged SerializedName("buckets") on its backing field.
 */
data class ByMake (
        @field:SerializedName("buckets")
        val buckets: List<BrandModelBucket>
    )
