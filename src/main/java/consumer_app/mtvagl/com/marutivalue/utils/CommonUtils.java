/*
 * Logs a message through the shared AppLog logger, setting the given tag before each message is
 * written.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import logging.AppLog;

public final class CommonUtils {
    public static final CommonUtils INSTANCE = new CommonUtils();

    public final void setLog(String tag, String message) {
        AppLog.Logger logger = AppLog.LOGGER;
        logger.tag(tag);
        logger.log(message);
    }

    private CommonUtils() {
    }
}
