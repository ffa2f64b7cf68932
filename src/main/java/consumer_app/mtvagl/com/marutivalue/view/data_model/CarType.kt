/*
 * Wraps a read-only list of CommonFilterModel buckets in one immutable data holder.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarType (
               val buckets : List<CommonFilterModel>)
