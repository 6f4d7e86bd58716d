package com.zenmelia.eorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenmelia.eorder.activity.HomeActivity;
import com.zenmelia.eorder.activity.LoginActivity;
import com.zenmelia.eorder.view.PullToRefreshView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import webapi.WebApiStub;

/**
 * Starts the web API stand-in once per test run, points the app at it, and drives the app's
 * screens as a person would.
 */
public final class TestSupport {
    static WebApiStub stub;

    public static synchronized WebApiStub stub() {
        if (stub == null) {
            try {
                stub = new WebApiStub(new File("stubs/webapi/webapi"), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("eorder.config_url", stub.configUrl());
        }
        return stub;
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds; the web API answers on
     * Volley's threads.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the list of a pull-to-refresh view down (dy above 0) or up, and lets it go. */
    public static void pull(PullToRefreshView view, int dy) {
        long time = SystemClock.uptimeMillis();
        view.RefreshView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 200, 0));
        view.RefreshView.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 50, 200 + dy, 0));
        view.RefreshView.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 50, 200 + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen that the given one has opened, which must be of the given type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    public static boolean opened(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent != null && intent.getComponent().getClassName().equals(type.getName());
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The fragment of the given type that the screen holds. */
    public static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The requests that the screen's queue has finished, in order. */
    public static List<Request<?>> sent(BaseActivity screen) {
        List<Request<?>> sent = new ArrayList<Request<?>>();
        screen.mRequestQueue.addRequestFinishedListener(request -> sent.add(request));
        return sent;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in on the login screen and returns the home screen it opens. */
    public static HomeActivity login(String account, String password) {
        stub();
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.etUserAccount)).setText(account);
        ((EditText) login.findViewById(R.id.etUserPwd)).setText(password);
        login.findViewById(R.id.tvLogin).performClick();
        waitFor(() -> opened(login, HomeActivity.class));
        return next(login, HomeActivity.class);
    }
}
