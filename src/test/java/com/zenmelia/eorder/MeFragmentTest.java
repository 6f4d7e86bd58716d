/*
 * Tests the "me" tab of the home screen after a real login against the stub. It checks the
 * customer name and order counts, that every order entry starts OrderActivity with its own
 * orderType, that the account and message entries start their screens, and that the about and
 * config screens finish on their back button. mePage switches to the tab and returns the
 * MeFragment's root view, which the tests read through TestSupport.text.
 */
package com.zenmelia.eorder;

import static com.zenmelia.eorder.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenmelia.eorder.activity.AboutActivity;
import com.zenmelia.eorder.activity.AccountActivity;
import com.zenmelia.eorder.activity.ConfigActivity;
import com.zenmelia.eorder.activity.HomeActivity;
import com.zenmelia.eorder.activity.MessageActivity;
import com.zenmelia.eorder.activity.OrderActivity;
import com.zenmelia.eorder.fragment.MeFragment;
import com.zenmelia.eorder.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Clicking llMe shows the tab; fragment() then finds the MeFragment among the support fragment
     * manager's fragments, or fails.
     */
    static View mePage(HomeActivity home) {
        home.findViewById(R.id.llMe).performClick();
        return fragment(home, MeFragment.class).getView();
    }

    @Test
    public void showsTheCustomerAndItsCounts() {
        HomeActivity home = login("13800000001", "123456");
        View me = mePage(home);
        // The name arrives with a network response, so the test waits for it before reading the
        // counts filled in alongside it.
        waitFor(() -> "东门便利店".equals(text(me, R.id.tvUserName)));
        assertEquals("3", text(me, R.id.tvTo_be_shippedingNum));
        assertEquals("2", text(me, R.id.tvReceiptNum));
        assertEquals(View.INVISIBLE, me.findViewById(R.id.tvEvaluated).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.tvReturnNum).getVisibility());
        assertEquals("1", text(me, R.id.tvReturnNum));
        // After the tab loads, the saved session is expected to hold the customer name as well as
        // the phone.
        String saved = (String) SharedPreferencesUtil.getData(home, "Share_User_Name", "User_Json_key", null);
        assertTrue(saved.contains("东门便利店") && saved.contains("13800000001"));
    }

    @Test
    public void entriesOpenTheirScreens() {
        HomeActivity home = login("13800000002", "654321");
        View me = mePage(home);
        // orderEntries and orderTypes are parallel: entry i must start OrderActivity with
        // orderType orderTypes[i]. For example, llReceipt at index 2 maps to 1, and rlOrder at
        // index 5 maps to 0.
        int[] orderEntries = {R.id.llPending_payment, R.id.llToBeShippeding, R.id.llReceipt,
                R.id.llEvaluated, R.id.llReturn, R.id.rlOrder};
        int[] orderTypes = {4, 5, 1, 2, 3, 0};
        for (int i = 0; i < orderEntries.length; i++) {
            me.findViewById(orderEntries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent started by its own click.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(orderTypes[i], intent.getIntExtra("orderType", -1));
        }
        me.findViewById(R.id.llAccount).performClick();
        // opened() only peeks, so the next line pops that intent before the following click is
        // checked.
        assertTrue(opened(home, AccountActivity.class));
        shadowOf(home).getNextStartedActivity();
        me.findViewById(R.id.llMessage).performClick();
        assertTrue(opened(home, MessageActivity.class));
        shadowOf(home).getNextStartedActivity();
        me.findViewById(R.id.llAbout).performClick();
        // next() pops the intent, asserts that it targets AboutActivity and starts that screen
        // from it.
        AboutActivity about = next(home, AboutActivity.class);
        about.findViewById(R.id.ivBack).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void settingsOpenAndClose() {
        HomeActivity home = login("13800000002", "654321");
        // startAction launches from home, so the started intent is recorded on home, where next()
        // finds it.
        ConfigActivity.startAction(home);
        ConfigActivity config = next(home, ConfigActivity.class);
        config.findViewById(R.id.ivBack).performClick();
        assertTrue(config.isFinishing());
    }
}
