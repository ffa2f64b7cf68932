/*
 * TypeToken subclass giving Gson the LoginData type, used to write and read the stored login
 * details.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import com.google.gson.reflect.TypeToken;

import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData;

public final class ApplicationPreference$loginType$1 extends TypeToken<LoginData> {
}
