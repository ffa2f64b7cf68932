/*
 * Wraps the list of variant buckets that Gson reads from "buckets".
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import com.google.gson.annotations.SerializedName

data class Variant(@SerializedName("buckets")val buckets:ArrayList<VariantBucket>)
