/*
 * Holds one dealer record as nullable strings, including coordinates kept as text, and turns it
 * into a one-line display label.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney

import consumer_app.mtvagl.com.marutivalue.capitalizeWords

data class CityDealerList(val DEALERCD : String?,
                          val DEALER_NAME : String?,
                          val DEALER_ADDRESS1 : String?,
                          val DEALER_ADDRESS2 : String?,
                          val DEALER_MAP_CD : String?,
                          val LOC_CD : String?,
                          val CITY_DESC : String?,
                          val PARENT_GROUP : String?,
                          val REGION_CD : String?,
                          val STATE_CD : String?,
                          val Lat : String?,
                          val Long : String?){
    /**
     * The label is the dealer name and the first address line, each passed through capitalizeWords
     * and joined by " - ", so what a null field yields depends on capitalizeWords.
     */
    override fun toString(): String {
        return DEALER_NAME.capitalizeWords()+" - "+ DEALER_ADDRESS1.capitalizeWords()
    }
}
