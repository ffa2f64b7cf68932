/*
 * Immutable value holder for one car listing, where every field is a String except the image list
 * and the certification flag.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

/**
 * As a data class, equality and hashCode compare all twenty-one properties, and images is a
 * MutableList whose contents can change after construction and so change equality; price, kmRun
 * and mfYear are Strings and need parsing before any numeric comparison.
 */
data class CarListDetail (val randomId: String,
                          val images: MutableList<String>,
                          val warrantyTime: String,
                          val transmissionType: String,
                          val registrationNumber: String,
                          val priceLabel: String,
                          val price: String,
                          val name: String,
                          val model: String,
                          val mfYear: String,
                          val kmRun: String,
                          val introductionDate: String,
                          val fuelType: String,
                          val dealerState: String,
                          val dealerName: String,
                          val dealerCode: String,
                          val dealerCity: String,
                          val dealerAddress: String,
                          val numberOfOwner: String,
                          val detailUrl: String,
                          val trvCertified: Boolean
)
