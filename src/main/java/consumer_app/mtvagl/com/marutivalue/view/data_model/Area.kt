/*
 * Pairs southwest and northeast Location corners, each defaulting to a new Location().
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class Area(var southwest:Location=Location(), var northeast:Location=Location())
