/*
 * TypeToken subclass giving Gson the NotificationAppUpdate type, used when reading the stored
 * notification update JSON.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import com.google.gson.reflect.TypeToken;

import consumer_app.mtvagl.com.marutivalue.view.data_model.NotificationAppUpdate;

public final class ApplicationPreference$notificationData$1 extends TypeToken<NotificationAppUpdate> {
}
