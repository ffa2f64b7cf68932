/*
 * TypeToken subclass giving Gson the ConfigData type, used when reading the stored config JSON
 * back.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import com.google.gson.reflect.TypeToken;

import consumer_app.mtvagl.com.marutivalue.view.data_model.ConfigData;

public final class ApplicationPreference$configData$1 extends TypeToken<ConfigData> {
}
