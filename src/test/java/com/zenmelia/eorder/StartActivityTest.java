/*
 * Tests the launcher and the layout of every activity. StartActivity opens the login screen after
 * two seconds and restores a saved session and config into MainApplication, and each listed screen
 * must inflate the layout it reports. Time is moved on with the main looper's idleFor instead of
 * real waiting, so the delayed start runs at once.
 */
package com.zenmelia.eorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenmelia.eorder.activity.*;
import com.zenmelia.eorder.util.SharedPreferencesUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void opensLoginAfterTwoSeconds() {
        StartActivity start = TestSupport.start(StartActivity.class, null);
        // Advancing the paused main looper by 2000 ms runs StartActivity's delayed start of the
        // login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void restoresTheSavedSession() {
        // This bare, created activity only serves as a Context for writing preferences before the
        // real launch.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).create().get();
        SharedPreferencesUtil.saveData(start, "Share_User_Name", "User_Json_key",
                "{\"CustomerCode\":\"K001\",\"Phone\":\"13800000001\"}");
        // The config is stored as a JSON array holding one entry, whose WebApiAddress must end up
        // in app.mConfig.
        SharedPreferencesUtil.saveData(start, "Config_Shared", "Config_key",
                "[{\"WebApiAddress\":\"http://127.0.0.1:1\"}]");
        // A new StartActivity is started after the data are saved, so it reads them when it is
        // created.
        start = TestSupport.start(StartActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        MainApplication app = (MainApplication) start.getApplication();
        assertEquals("K001", app.Userinfo.CustomerCode);
        assertEquals("http://127.0.0.1:1", app.mConfig.WebApiAddress);
        LoginActivity login = TestSupport.next(start, LoginActivity.class);
        // The restored phone is expected to be filled in on the login screen's account field.
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.etUserAccount)).getText().toString());
    }

    @Test
    public void everyActivityOpensWithItsLayout() {
        // Logging in first supplies the session and config that some of the screens read when they
        // are created.
        TestSupport.login("13800000001", "123456");
        Class<?>[] screens = {StartActivity.class, LoginActivity.class, HomeActivity.class,
                GoodsDetailsActivity.class, OrderActivity.class, OrderDetailsActivity.class,
                MessageActivity.class, AccountActivity.class, ConfigActivity.class, AboutActivity.class};
        // screens and layouts are parallel arrays: screens[i] must report layouts[i] from
        // getLayoutID.
        int[] layouts = {R.layout.activity_start, R.layout.activity_login, R.layout.activity_home,
                R.layout.activity_goodsdetails, R.layout.activity_order, R.layout.activity_orderdetails,
                R.layout.activity_message, R.layout.activity_account, R.layout.activity_config,
                R.layout.activity_about};
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            Activity screen = TestSupport.start((Class<Activity>) screens[i], null);
            ViewGroup content = screen.findViewById(android.R.id.content);
            // Each listed screen is cast to BaseActivity, and its content frame must hold an
            // inflated child view.
            assertEquals(layouts[i], ((BaseActivity) screen).getLayoutID());
            assertNotNull(content.getChildAt(0));
        }
    }
}
