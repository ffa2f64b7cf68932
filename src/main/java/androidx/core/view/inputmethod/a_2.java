/*
 * Adapts one class to many callback interfaces. Each constructor stores a target in q and a
 * selector in d, and each interface method casts q to the type its code expects, switching on d
 * where one method serves several targets. The behaviours cover committing keyboard content to a
 * view, loading a little-endian tensor file and handing the model to rule handlers, reporting
 * queued reports, and counting down a latch. They also cover screen callbacks for page transforms,
 * location and push-token results, gallery picks and form failures. Both fields are final, so an
 * instance must be built with the constructor for the target it will act on.
 */
package androidx.core.view.inputmethod;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.viewpager.widget.ViewPager;

import com.facebook.appevents.ml.ModelManager;
import com.google.android.gms.maps.model.LatLng;

import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity;
import consumer_app.mtvagl.com.marutivalue.view.activity.FullScreenImageActivity;
import consumer_app.mtvagl.com.marutivalue.view.activity.SplashActivity;
import consumer_app.mtvagl.com.marutivalue.view.fragment.CarDetailScreenFragment;
import consumer_app.mtvagl.com.marutivalue.view.fragment.loginModule.LoginFormFragment;
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.NavUserProfileFragment;
import consumer_app.mtvagl.com.marutivalue.view.view_model.ContactUsViewModel;
import consumer_app.mtvagl.com.marutivalue.view.view_model.FeedBackViewModel;

import e.d_2;

import e2.i_2;

import f2.n_2;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;

import k9.l_2;

import org.json.JSONArray;
import org.json.JSONObject;

import p8.b_2;

import t0.f_2;

import u5.l0_2;
import u5.m0_2;

import app.crashreport.b0_2;
import app.crashreport.j0_2;

import x1.r_2;

import z3.c_2;
import z3.e_2;
import z3.j_2;

/**
 * Callback shared by several call sites: {@link #d} selects the behaviour and {@link #q}
 * holds the object that behaviour works on.
 */
public final class a_2 implements InputConnectionCompat.OnCommitContentListener, f_2.a_2, g2.a_2.a_3, n_2.d_2, t4.a_2,
        c_2, e_2, ViewPager.PageTransformer, ActivityResultCallback, b_2 {

    /**
     * The object the selected behaviour works on.
     */
    public final Object q;

    /**
     * Selector set by each constructor: 0 View, 1 List, 2 and 3 the f2 sources, 4 i_2, 6 r4.b_2, 7
     * j0_2, 8 latch, 9 m0_2 handler, 10 future, and 11 to 18 the screens and view models in the
     * order of the later constructors; methods that switch on it send unmatched values to their
     * default branch.
     */
    public final int d;

    public a_2(View view) {
        this.d = 0;
        this.q = view;
    }

    @Override
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        // Meant for the View constructor (d 0); q is cast without checking d, so an instance built
        // with any other constructor throws ClassCastException here.
        return InputConnectionCompat.a((View) this.q, inputContentInfo, flags, opts);
    }

    public a_2(List list) {
        this.d = 1;
        this.q = list;
    }

    public a_2(r4.b_2 receiver) {
        this.d = 6;
        this.q = receiver;
    }

    public a_2(m0_2.a_2 handler) {
        this.d = 9;
        this.q = handler;
    }

    public a_2(j0_2 owner) {
        this.d = 7;
        this.q = owner;
    }

    public a_2(CountDownLatch countDownLatch) {
        this.d = 8;
        this.q = countDownLatch;
    }

    public a_2(ScheduledFuture scheduledFuture) {
        this.d = 10;
        this.q = scheduledFuture;
    }

    /**
     * Meant for the r4.b_2 constructor (d 6); the call is forwarded to that receiver's b member,
     * and q is cast without checking d.
     */
    @Override
    public final void a(String str, Bundle bundle) {
        ((r4.b_2) this.q).b.a(str, bundle);
    }

    /**
     * Reads the tensors stored after a JSON header of shapes, maps their names and hands the
     * resulting model to each rule file.
     */
    @Override
    public final void b(File file) {
        // q must be the List from the d 1 constructor; every element of it is later given the
        // loaded model.
        List<ModelManager.a_2> list = (List<ModelManager.a_2>) this.q;
        e3.f_2.g(list, "$slaves");
        e3.f_2.g(file, "file");
        u0.b_2 defaultModel = u0.b_2.m;
        e3.f_2.g(file, "file");
        e3.f_2.g(file, "file");
        // map stays null unless the whole file parses, and a null map skips everything after the
        // try.
        Map<String, u0.a_2> map = null;
        try {
            InputStream inputStream = new FileInputStream(file);
            // available() is taken as the whole file length; the buffer is sized to it and filled
            // by readFully, which throws if fewer bytes arrive, ending in the catch.
            int available = inputStream.available();
            DataInputStream dataStream = new DataInputStream(inputStream);
            byte[] bytes = new byte[available];
            dataStream.readFully(bytes);
            dataStream.close();
            // Layout: a 4-byte little-endian header length, that many bytes of JSON mapping tensor
            // names to shape arrays, then the float data; a file shorter than 4 bytes or than the
            // stated header leaves map null.
            if (available >= 4) {
                ByteBuffer lengthBuffer = ByteBuffer.wrap(bytes, 0, 4);
                lengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
                int headerLength = lengthBuffer.getInt();
                // offset points at the first data byte, e.g. a header length of 30 puts the data
                // at byte 34.
                int offset = headerLength + 4;
                if (available >= offset) {
                    String headerText = new String(bytes, 4, headerLength, s9.a_2.b);
                    JSONObject header = new JSONObject(headerText);
                    JSONArray names = header.names();
                    int length = names.length();
                    String[] keys = new String[length];
                    for (int index = 0; index < length; index++) {
                        keys[index] = names.getString(index);
                    }
                    e3.f_2.g(keys, "<this>");
                    // Sorting the keys means the data blocks are read in name order, so the file
                    // must store them in that order.
                    if (length > 1) {
                        Arrays.sort(keys);
                    }
                    Map<String, u0.a_2> tensors = new HashMap<>();
                    boolean complete = true;
                    for (String key : keys) {
                        if (key == null) {
                            continue;
                        }
                        JSONArray shapeArray = header.getJSONArray(key);
                        int rank = shapeArray.length();
                        int[] shape = new int[rank];
                        int size = 1;
                        for (int index = 0; index < rank; index++) {
                            shape[index] = shapeArray.getInt(index);
                            // size is the element count, the product of the shape; e.g. shape [2,
                            // 3] gives 6 floats, 24 bytes, read from bytes 34 to 57 and leaving
                            // the next tensor at 58, while an empty shape gives one element.
                            size *= shape[index];
                        }
                        int byteCount = size * 4;
                        int end = offset + byteCount;
                        if (end > available) {
                            // Data shorter than the header promises: the file is rejected.
                            complete = false;
                            break;
                        }
                        ByteBuffer dataBuffer = ByteBuffer.wrap(bytes, offset, byteCount);
                        dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        u0.a_2 tensor = new u0.a_2(shape);
                        // Decodes the block as little-endian floats into the tensor's c array.
                        dataBuffer.asFloatBuffer().get(tensor.c, 0, size);
                        tensors.put(key, tensor);
                        offset = end;
                    }
                    // Only a fully read file is published; a partly read map is discarded.
                    if (complete) {
                        map = tensors;
                    }
                }
            }
        } catch (Exception ignored) {
            // An unreadable file yields no tensors.
            map = null;
        }
        u0.b_2 modelConfig = null;
        if (map != null) {
            // Keys listed in u0.b_2.n are renamed to their alias and other keys are kept as they
            // are; an alias that maps to null drops the whole model.
            HashMap<String, u0.a_2> renamed = new HashMap<>();
            Map<String, String> keyAliases = u0.b_2.n;
            for (Map.Entry<String, u0.a_2> entry : map.entrySet()) {
                String key = entry.getKey();
                if (((HashMap) keyAliases).containsKey(entry.getKey())) {
                    key = (String) ((HashMap) keyAliases).get(entry.getKey());
                    if (key == null) {
                        renamed = null;
                        break;
                    }
                }
                renamed.put(key, entry.getValue());
            }
            if (renamed != null) {
                try {
                    // A failing u0.b_2 constructor also leaves no model, so rule files are only
                    // processed when construction succeeds.
                    modelConfig = new u0.b_2(renamed, null);
                } catch (Exception unused) {
                    modelConfig = null;
                }
            }
            if (modelConfig != null) {
                for (ModelManager.a_2 taskHandler : list) {
                    // The rule file name is built from the handler's a and d and ends in _rule;
                    // the file lives in the directory returned by u0.d_2.a().
                    String str = android.support.v4.media.b_2.a(new StringBuilder().append(taskHandler.a).append('_'), taskHandler.d, "_rule");
                    String uri = taskHandler.c;
                    d_2 ruleHandler = new d_2(taskHandler, modelConfig);
                    File directory = u0.d_2.a();
                    File ruleFile = new File(directory, str);
                    // If c is null or the rule file already exists, the d_2 handler receives the
                    // file at once; otherwise f_2 is given c, the file and that handler, and is
                    // executed.
                    if (uri == null || ruleFile.exists()) {
                        ruleHandler.b(ruleFile);
                    } else {
                        new f_2(uri, ruleFile, ruleHandler).execute(new String[0]);
                    }
                }
            }
        }
    }

    @Override
    public final Object execute() {
        // Serves d 2, 3 and 4; any other value falls to the default branch and casts q to i_2.
        switch (this.d) {
            case 3:
                return ((f2.c_2) this.q).a();
            case 2:
                return ((f2.d_2) this.q).f();
            default:
                i_2 initializer = (i_2) this.q;
                for (r_2 context : initializer.b.z()) {
                    initializer.c.b(context, 1);
                }
                return null;
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        // Meant for the NavUserProfileFragment constructor (d 16); q is cast without checking d.
        NavUserProfileFragment navUserProfileFragment = (NavUserProfileFragment) this.q;
        ActivityResult activityResult = (ActivityResult) result;

        int defaultState = NavUserProfileFragment.DEFAULT_STATE;
        e3.f_2.g(navUserProfileFragment, "this$0");
        try {

            // Only an OK result carrying a URI is acted on; an OK result without data or without a
            // URI does nothing.
            if (activityResult.getResultCode() == Activity.RESULT_OK) {

                Intent data = activityResult.getData();
                if (data != null) {

                    if (data.getData() != null) {

                        /**
                         * Check for the freshly selected image
                         */
                        Bitmap selectedImage = MediaStore.Images.Media.getBitmap(navUserProfileFragment.requireActivity().getContentResolver(), data.getData());
                        if (selectedImage != null) { // Got the bitmap image, lets try to set it

                            // The bitmap is decoded only to check that the URI is readable; the
                            // fragment receives the URI, not the bitmap.
                            Uri path = data.getData();
                            navUserProfileFragment.handleSelectedImage(path);
                        } else {
                            Toast.makeText(navUserProfileFragment.requireContext(), "File not supported", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                jb.a_2.a.d("VTAG");
                jb.a_2.a.b("galleryActivityLauncher :SOMETHING WENT WORONG!!");
            }
        } catch (Exception exception) {
            // Any failure, such as getBitmap being unable to read the URI or requireActivity
            // finding the fragment detached, is logged here instead of reaching the caller.
            jb.a_2.a.d("VTAG");
            exception.printStackTrace();
            jb.a_2.a.b("galleryActivityLauncher : EXCEPTION --->   " + c9.f_2.a);
            exception.printStackTrace();
        }
    }

    @Override
    public final void onComplete(j_2 task) {
        c9.f_2 unit;
        // Serves d 9, 10, 11 and 13 by case; the default branch casts q to LoginFormFragment (d
        // 15), so any other value throws ClassCastException there.
        switch (this.d) {
            case 9:
                m0_2.a_2 handler = (m0_2.a_2) this.q;
                int marker = l0_2.b;
                // Calls the handler's b without inspecting the task.
                handler.b();
                return;
            // Cancels the stored future whatever the task's outcome, without interrupting it if it
            // is already running.
            case 10:
                ((ScheduledFuture<?>) this.q).cancel(false);
                return;
            case 11:
                CarDashboardHomeActivity carDashboardHomeActivity = (CarDashboardHomeActivity) this.q;
                int defaultZero = CarDashboardHomeActivity.DEFAULT_ZERO;
                e3.f_2.g(carDashboardHomeActivity, "this$0");
                e3.f_2.g(task, "task");
                // k() supplies the location, and null means none was returned.
                Location location = (Location) task.k();
                if (location != null) {
                    jb.a_2.a.d("TLOC");
                    jb.a_2.a.b("CarDashboardHomeActivity location result");
                    carDashboardHomeActivity.currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    p3.b_2 client = carDashboardHomeActivity.fusedLocationClient;
                    if (client != null) {
                        client.e(carDashboardHomeActivity.locationCallback);
                    }
                    carDashboardHomeActivity.checkLocationRange();
                    // unit only marks that a location was handled, so the fallback below is
                    // skipped.
                    unit = c9.f_2.a;
                } else {
                    unit = null;
                }
                if (unit != null) {
                    return;
                }
                // With no location, the request and callback are passed with the client to
                // androidx.core.view.d_2.a; nothing happens when the client is null.
                p3.b_2 fallbackClient = carDashboardHomeActivity.fusedLocationClient;
                if (fallbackClient != null) {
                    androidx.core.view.d_2.a(fallbackClient, carDashboardHomeActivity.locationRequest, carDashboardHomeActivity.locationCallback);
                    return;
                }
                return;
            case 13:
                SplashActivity splashActivity = (SplashActivity) this.q;
                int initialState = SplashActivity.INITIAL_STATE;
                e3.f_2.g(splashActivity, "this$0");
                e3.f_2.g(task, "task");
                // When o() is false the failure is logged with j() appended, and no token is
                // saved.
                if (!task.o()) {
                    jb.a_2.a_3 logger = jb.a_2.a;
                    logger.b(androidx.core.view.c_2.a(logger, "VTAG",
                            "SplashActivity Fetching FCM registration token failed  ").append(task.j()).toString());
                    return;
                }
                // The k() result is stored as the push token through the activity's preference
                // object.
                String token = (String) task.k();
                splashActivity.getPreference().savePushToken(token);
                return;
            default:
                LoginFormFragment loginFormFragment = (LoginFormFragment) this.q;
                LoginFormFragment.Companion companion = LoginFormFragment.Companion;
                e3.f_2.g(loginFormFragment, "this$0");
                e3.f_2.g(task, "it");
                // Calls signOutGoogle whatever the task's result.
                loginFormFragment.signOutGoogle();
                return;
        }
    }

    @Override
    public final Object then(j_2 task) {
        // d 7 handles a queued report; any other value counts down the latch (d 8).
        switch (this.d) {
            case 7:
                j0_2 owner = (j0_2) this.q;
                Objects.requireNonNull(owner);
                boolean enqueued;
                // Returns Boolean true once o() is true and false after a warning log otherwise.
                if (task.o()) {
                    b0_2 report = (b0_2) task.k();
                    s4.d_2 logger = s4.d_2.a;
                    StringBuilder enqueuedMessage = android.support.v4.media.c_2.a("Crashlytics report successfully enqueued to DataTransport: ");
                    enqueuedMessage.append(report.c());
                    logger.b(enqueuedMessage.toString());
                    File reportFile = report.b();
                    // A failed delete is only logged as an error and does not change the returned
                    // true.
                    if (reportFile.delete()) {
                        StringBuilder deletedMessage = android.support.v4.media.c_2.a("Deleted report file: ");
                        deletedMessage.append(reportFile.getPath());
                        logger.b(deletedMessage.toString());
                    } else {
                        StringBuilder failedMessage = android.support.v4.media.c_2.a("Crashlytics could not delete report file: ");
                        failedMessage.append(reportFile.getPath());
                        logger.e(failedMessage.toString());
                    }
                    enqueued = true;
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.j());
                    enqueued = false;
                }
                return enqueued;
            default:
                CountDownLatch countDownLatch = (CountDownLatch) this.q;
                ExecutorService executorService = v4.m0_2.a;
                // Releases any thread waiting on the latch; the task result is ignored and null is
                // returned.
                countDownLatch.countDown();
                return null;
        }
    }

    @Override
    public final void transformPage(View view, float position) {
        // d 12 runs the shrink-and-fade effect and returns; every other value reaches
        // CarDetailScreenFragment.transformPage with q cast to that fragment (d 14).
        switch (this.d) {
            case 12:
                FullScreenImageActivity fullScreenImageActivity = (FullScreenImageActivity) this.q;
                int defaultPosition = FullScreenImageActivity.DEFAULT_POSITION;
                Objects.requireNonNull(fullScreenImageActivity);
                float alpha = 0.0f;
                // Pages within one page width of the centre shrink and fade with distance:
                // position 0.2 gives scale 0.8 and alpha 0.8, 0.5 gives scale 0.65 and alpha 0.5,
                // and 0.8 gives scale 0.65 and alpha 0.3; pages further out get alpha 0 and keep
                // their scale.
                if (position >= -1.0f && position <= 1.0f) {
                    view.setScaleX(Math.max(0.65f, 1 - Math.abs(position)));
                    view.setScaleY(Math.max(0.65f, 1 - Math.abs(position)));
                    alpha = Math.max(0.3f, 1 - Math.abs(position));
                }
                view.setAlpha(alpha);
                return;
            default:
        }
        CarDetailScreenFragment.transformPage((CarDetailScreenFragment) this.q, view, position);
    }

    @Override
    public final void accept(Object obj) {
        // Both branches ignore the Throwable and report failure by passing false to the view
        // model's callback when one is set; d 17 goes to ContactUsViewModel, and every other
        // value, including 18, goes to FeedBackViewModel.
        switch (this.d) {
            default: {
                FeedBackViewModel feedBackViewModel = (FeedBackViewModel) this.q;
                Throwable error = (Throwable) obj;
                e3.f_2.g(feedBackViewModel, "this$0");
                l_2 function1 = feedBackViewModel.onSubmitResult;
                if (function1 != null) {
                    function1.invoke(Boolean.FALSE);
                }
                break;
            }
            case 17: {
                ContactUsViewModel contactUsViewModel = (ContactUsViewModel) this.q;
                Throwable error = (Throwable) obj;
                e3.f_2.g(contactUsViewModel, "this$0");
                l_2 function12 = contactUsViewModel.onResult;
                if (function12 != null) {
                    function12.invoke(Boolean.FALSE);
                }
                break;
            }
        }
    }

    public a_2(CarDashboardHomeActivity activity) {
        this.d = 11;
        this.q = activity;
    }

    public a_2(FullScreenImageActivity activity) {
        this.d = 12;
        this.q = activity;
    }

    public a_2(SplashActivity activity) {
        this.d = 13;
        this.q = activity;
    }

    public a_2(CarDetailScreenFragment fragment) {
        this.d = 14;
        this.q = fragment;
    }

    public a_2(LoginFormFragment fragment) {
        this.d = 15;
        this.q = fragment;
    }

    public a_2(NavUserProfileFragment fragment) {
        this.d = 16;
        this.q = fragment;
    }

    public a_2(ContactUsViewModel viewModel) {
        this.d = 17;
        this.q = viewModel;
    }

    public a_2(FeedBackViewModel viewModel) {
        this.d = 18;
        this.q = viewModel;
    }

    public a_2(i_2 initializer) {
        this.d = 4;
        this.q = initializer;
    }

    public a_2(f2.c_2 source) {
        this.d = 3;
        this.q = source;
    }

    public a_2(f2.d_2 source) {
        this.d = 2;
        this.q = source;
    }
}
