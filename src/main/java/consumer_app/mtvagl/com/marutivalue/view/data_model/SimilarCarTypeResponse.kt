/*
 * Response envelope whose data field holds the list of similar car hits.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class SimilarCarTypeResponse (
        val code :Int,
        val message :String,
        val data :List<SimilarCarListData>,
        val status :String
        )
