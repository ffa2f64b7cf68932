/*
 * Stores CHANNEL, CITY_CD, CITY_DESC, REGION_CD and STATE_CD strings plus a mutable firstLetter.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so instances can travel in Bundles and Intents.
 */
@Parcelize
data class CityListName (
    var firstLetter : String="",
    val CHANNEL: String,
    val CITY_CD: String,
    val CITY_DESC: String,
    val REGION_CD: String,
    val STATE_CD: String):Parcelable
