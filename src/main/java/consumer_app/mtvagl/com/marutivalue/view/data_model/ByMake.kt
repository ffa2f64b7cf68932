package consumer_app.mtvagl.com.marutivalue.view.data_model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Wraps the bucket list, tagged b_2("buckets") on its backing field.
 */
data class ByMake (
        @field:b_2("buckets")
        val buckets: List<BrandModelBucket>
    )
