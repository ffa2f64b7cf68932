/*
 * TypeToken subclass that keeps List<CityInfo> at runtime, so Gson rebuilds the stored city list
 * with CityInfo elements.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import com.google.gson.reflect.TypeToken;

import consumer_app.mtvagl.com.marutivalue.view.data_model.CityInfo;

import java.util.List;

public final class ApplicationPreference$cityList$1 extends TypeToken<List<CityInfo>> {
}
