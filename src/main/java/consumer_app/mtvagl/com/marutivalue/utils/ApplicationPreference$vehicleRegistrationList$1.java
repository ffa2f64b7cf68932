/*
 * TypeToken subclass that keeps List<CarRegistrationList> at runtime, so Gson rebuilds the stored
 * vehicle registrations as typed elements rather than maps.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import com.google.gson.reflect.TypeToken;

import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.CarRegistrationList;

import java.util.List;

public final class ApplicationPreference$vehicleRegistrationList$1 extends TypeToken<List<CarRegistrationList>> {
}
