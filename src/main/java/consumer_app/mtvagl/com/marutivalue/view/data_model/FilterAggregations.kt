/*
 * Groups seven filter sets, one per property; Brands and Models share the ByMake type, so both
 * arrive in one shape.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model

data class FilterAggregations(
    val ColorCodes: ColorCode,
    val OwnerType: OwnerType,
    val TransmissionTypes: TransmissionTypes,
    val Brands: ByMake,
    val CarTypes: CarType,
    val FuelTypes: FuelType,
    val Models: ByMake
)
