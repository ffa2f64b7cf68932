/*
 * Mutable filter row for one brand, defaulting to an empty name, unselected, zero models and null
 * buckets.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class BrandFilterData (
        var brandName: String? = "",
        var isSelected:Boolean = false,
        var modelCount:Int = 0,
        var modelBuckets : List<ModelBucket>? = null)
