/*
 * TypeToken subclass that keeps List<RecentlyAddedCarList> at runtime, so Gson rebuilds the stored
 * recently added list with typed elements.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import com.google.gson.reflect.TypeToken;

import consumer_app.mtvagl.com.marutivalue.view.data_model.RecentlyAddedCarList;

import java.util.List;

public final class ApplicationPreference$recentlyAddedCarList$1 extends TypeToken<List<RecentlyAddedCarList>> {
}
