/*
 * TypeToken subclass giving Gson the UseData type, used to write and read the stored account
 * details.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import com.google.gson.reflect.TypeToken;

import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.UseData;

public final class ApplicationPreference$accountDetailList$1 extends TypeToken<UseData> {
}
