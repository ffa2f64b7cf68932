/*
 * Subclass of a1.u_2 whose constructor forwards the context, three fixed integers and the
 * request's s and D.
 */
package app.ui;

import android.content.Context;

import com.facebook.login.LoginClient;

public final class LoginWebDialog extends a1.u_2 {

    public LoginWebDialog(Context context, LoginClient.d_2 request) {
        super(context, 0x00010000, 0x00010001, 20121101, request.s, request.D);
    }
}
