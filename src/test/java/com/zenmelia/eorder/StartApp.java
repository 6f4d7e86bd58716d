/*
 * Runs the nested Launch test from a plain main method through JUnitCore. It prints each failure's
 * stack trace and exits with status 0 on success or 1 otherwise.
 */
package com.zenmelia.eorder;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zenmelia.eorder.activity.LoginActivity;
import com.zenmelia.eorder.activity.StartActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the web API stand-in and runs the launcher, StartActivity,
 * in Robolectric, the app's host here, until it has opened the login screen.
 */
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * RobolectricTestRunner supplies the Android classes that the activities need on a plain JVM.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() {
            System.out.println("web API stand-in: " + TestSupport.stub().configUrl());
            StartActivity start = TestSupport.start(StartActivity.class, null);
            System.out.println("StartActivity started: " + start.getTitle());
            // Moving the main looper on by two seconds runs the launcher's delayed start; next()
            // then fails if LoginActivity was not opened.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            LoginActivity login = TestSupport.next(start, LoginActivity.class);
            System.out.println("LoginActivity opened: " + ((TextView) login.findViewById(R.id.tvLogin)).getText());
        }
    }
}
