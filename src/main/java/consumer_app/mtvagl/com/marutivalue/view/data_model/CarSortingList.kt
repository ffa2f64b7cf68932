/*
 * Describes one sort option with two Int icons, a label and string keys; isSelected alone is
 * mutable.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class CarSortingList(
        val sortingIconGray : Int,
        val sortingIconBlue : Int,
        val SortingLabel: String,
        val SortingKey: String,
        val SortingGAKey: String,
        val SortingGAKeyValue: String,
        var isSelected : Boolean
)
