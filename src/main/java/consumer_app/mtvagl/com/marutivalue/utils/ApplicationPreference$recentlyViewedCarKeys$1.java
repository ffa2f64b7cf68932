/*
 * TypeToken subclass that keeps LinkedHashMap<String, Integer>, so Gson restores the recently
 * viewed keys in their stored order.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

public final class ApplicationPreference$recentlyViewedCarKeys$1 extends TypeToken<LinkedHashMap<String, Integer>> {
}
