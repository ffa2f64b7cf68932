package api;

import ba.b0_2;
import ba.c0_2;
import ba.s_2;
import ba.t_2;
import ba.u_2;
import ba.y_2;

import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference;

import d9.q_2;

import e3.f_2;

import ga.g_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Adds the device integrity, content type and notification token headers to every request.
 */
public final class DeviceHeaderInterceptor implements u_2 {
    public final ApplicationPreference preferences;

    public DeviceHeaderInterceptor(ApplicationPreference preferences) {
        this.preferences = preferences;
    }

    @Override
    public final c0_2 a(u_2.a_2 chain) {
        g_2 realChain = (g_2) chain;
        y_2 original = realChain.f; //request

        Objects.requireNonNull(original);
        new LinkedHashMap<>();
        t_2 url = original.b;
        String method = original.c;
        b0_2 body = original.e;
        // The tag map is copied so that the rebuilt request never shares a mutable map with the
        // original.
        Map tags = (Map) (original.f.isEmpty() ? new LinkedHashMap() : q_2.F(original.f));
        s_2.a_2 headers = original.d.d();
        String value = String.valueOf(preferences.getDeviceIntegrity());
        f_2.g(value, "value");
        headers.a("deviceintegrity", value);
        headers.a("Content-Type", "application/json");
        String token = preferences.getNotificationToken();
        f_2.g(token, "value");
        headers.a("token", token);

        // A request cannot be rebuilt without a URL, so a null URL stops the chain with
        // IllegalStateException.
        if (url != null) {
            s_2 newHeaders = headers.c();
            byte[] emptyBytes = ca.c_2.a;
            Map requestTags;
            if (tags.isEmpty()) {
                requestTags = q_2.y();
            } else {
                // The tags are frozen in an unmodifiable copy, so later changes to tags cannot
                // reach the new request.
                requestTags = (Map) (Collections.unmodifiableMap((new LinkedHashMap(tags))));
                f_2.f(requestTags, "Collections.unmodifiableMap(LinkedHashMap(this))");
            }
            // Only the headers differ from the original request. The URL, method, body and tags
            // are carried over as they were.
            return realChain.c(new y_2(url, method, newHeaders, body, requestTags));
        } else {
            throw new IllegalStateException(("url == null").toString());
        }
    }
}
