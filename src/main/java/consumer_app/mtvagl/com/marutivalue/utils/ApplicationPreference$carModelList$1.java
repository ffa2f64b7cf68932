/*
 * TypeToken subclass that keeps List<CarBucket> at runtime, so Gson builds CarBucket elements when
 * it reads the stored car model list.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import com.google.gson.reflect.TypeToken;

import consumer_app.mtvagl.com.marutivalue.view.data_model.CarBucket;

import java.util.List;

public final class ApplicationPreference$carModelList$1 extends TypeToken<List<CarBucket>> {
}
