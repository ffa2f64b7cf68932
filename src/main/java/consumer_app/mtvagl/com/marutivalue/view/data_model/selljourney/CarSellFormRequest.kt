/*
 * Holds one car sell form submission as plain values: vehicle, customer contact, dealer, location
 * and booking preference fields, plus an OTP string and a verified flag. Dates, times and year
 * stay strings, unparsed.
 */
package consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney

/**
 * All 26 properties are non-null with no defaults, so each must be supplied; data-class equality
 * and copy span them all.
 */
data class CarSellFormRequest(
    val p_Color: String,
    val p_Cust_first_name: String,
    val p_DealerCity: String,
    val p_DealerLocCD: String,
    val p_DealerMapCD: String,
    val p_DealerName: String,
    val p_DealerParent: String,
    val p_Dealer_code: String,
    val p_Email_id: String,
    val p_EnquiryUserCity: String,
    val p_Mobile_no: String,
    val p_Model: String,
    val p_Model_cd: String,
    val p_REGION_CD: String,
    val p_RegistrationNo: String,
    val p_Variant_Cd: String,
    val p_Year: String,
    val p_book_date: String,
    val p_book_pref_date: String,
    val p_book_pref_time: String,
    val p_city: String,
    val p_for_code: String,
    val p_userCity: String,
    val verified: Boolean,
    val OTP: String,
    val source_type: String
)
