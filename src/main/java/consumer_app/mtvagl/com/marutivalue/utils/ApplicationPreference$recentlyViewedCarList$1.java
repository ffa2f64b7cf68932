/*
 * TypeToken subclass that keeps LinkedHashMap<String, CarDetail>, so Gson restores the recently
 * viewed cars in order, with CarDetail values.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import com.google.gson.reflect.TypeToken;

import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetail;

import java.util.LinkedHashMap;

public final class ApplicationPreference$recentlyViewedCarList$1 extends TypeToken<LinkedHashMap<String, CarDetail>> {
}
