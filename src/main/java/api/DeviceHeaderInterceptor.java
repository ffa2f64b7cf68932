/*
 * Rewrites every outgoing request so it carries three headers drawn from the app preferences,
 * reading those values afresh on each call so a changed token goes out with the next request.
 */
package api;

import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference;

import java.util.Objects;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Adds the device integrity, content type and notification token headers to every request.
 */
public final class DeviceHeaderInterceptor implements Interceptor {
    public final ApplicationPreference preferences;

    public DeviceHeaderInterceptor(ApplicationPreference preferences) {
        this.preferences = preferences;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request original = chain.request(); //request

        Objects.requireNonNull(original);
        HttpUrl url = original.url();
        String method = original.method();
        RequestBody body = original.body();
        // set replaces any header of the same name, so a Content-Type the caller supplied is
        // overwritten rather than duplicated.
        Headers.Builder headers = original.headers().newBuilder();
        String value = String.valueOf(preferences.getDeviceIntegrity());
        headers.set("deviceintegrity", value);
        headers.set("Content-Type", "application/json");
        String token = preferences.getNotificationToken();
        // OkHttp refuses null header values, so a missing token is sent as an empty header.
        headers.set("token", token == null ? "" : token);

        return chain.proceed(original.newBuilder().url(url).headers(headers.build()).method(method, body).build());
    }
}
