/*
 * TypeToken subclass giving Gson the FilterAggregations type, a single object rather than a list,
 * for the stored car filter.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import com.google.gson.reflect.TypeToken;

import consumer_app.mtvagl.com.marutivalue.view.data_model.FilterAggregations;

public final class ApplicationPreference$filterAggregationsList$1 extends TypeToken<FilterAggregations> {
}
