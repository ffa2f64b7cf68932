/*
 * Groups the top-rated, latest and recently added car lists, with the latest list using
 * TopRatedCarList items.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarDetailData(
    val TopRatedList: List<TopRatedCarList>,
    val LatestCarList: List<TopRatedCarList>,
    val RecentlyaddedList: List<RecentlyAddedCarList>)
