package consumer_app.mtvagl.com.marutivalue.view.data_model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The buckets list is mutable, so callers can change its contents after the model is built.
 */
data class Variant(@b_2("buckets")val buckets:ArrayList<VariantBucket>)
