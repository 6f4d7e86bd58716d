/*
 * Robolectric tests of the main screen after logging in to the stub. They check that each bottom
 * tab shows only its own fragment and selected icon and colour, that the cart badge counts cart
 * rows and hides when the cart is empty, that back must be pressed twice to finish, and that the
 * push registration ID is sent to the stub's account.
 */
package com.zenmelia.eorder;

import static com.zenmelia.eorder.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zenmelia.eorder.activity.HomeActivity;
import com.zenmelia.eorder.fragment.GoodsFragment;
import com.zenmelia.eorder.fragment.HomeFragment;
import com.zenmelia.eorder.fragment.MeFragment;
import com.zenmelia.eorder.fragment.ShoppingCarFragment;
import com.zenmelia.eorder.model.Goods;
import com.zenmelia.eorder.sql.ShoppingCarSqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void eachTabShowsItsFragmentAndMarksItsOwnIcon() {
        HomeActivity home = login("13800000001", "123456");
        // Each row lists a tab's container, icon, label and the drawable its icon should show
        // while selected.
        int[][] tabs = {
                {R.id.llHome, R.id.ivHome, R.id.tvHome, R.drawable.ico_home},
                {R.id.llGoods, R.id.ivGoods, R.id.tvGoods, R.drawable.ico_goods},
                {R.id.llShoppingCar, R.id.ivShoppingCar, R.id.tvShappingCar, R.drawable.ico_shopping},
                {R.id.llMe, R.id.ivMe, R.id.tvMe, R.drawable.ico_me}};
        Class<?>[] fragments = {HomeFragment.class, GoodsFragment.class, ShoppingCarFragment.class, MeFragment.class};
        int selected = home.getResources().getColor(R.color.title_bg);
        for (int[] tab : tabs) {
            home.findViewById(tab[0]).performClick();
            // Runs pending main-thread work, so the fragment switch is done before the checks.
            waitFor(() -> true);
            for (int i = 0; i < tabs.length; i++) {
                // Rows are compared by reference; tab is one of the same array objects, so only
                // its own row counts as selected.
                boolean own = tabs[i] == tab;
                int icon = shadowOf(((ImageView) home.findViewById(tabs[i][1])).getDrawable()).getCreatedFromResId();
                assertEquals(own, icon == tabs[i][3]);
                assertEquals(own, ((TextView) home.findViewById(tabs[i][2])).getCurrentTextColor() == selected);
            }
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                // indexOf on int[] uses array identity, which finds the clicked row because tab is
                // that same object.
                assertEquals(fragment.getClass() == fragments[java.util.Arrays.asList(tabs).indexOf(tab)],
                        !fragment.isHidden());
            }
        }
    }

    @Test
    public void cartBadgeCountsTheCartRows() {
        // Two cart rows written before login, so the badge shows 2 on the first screen.
        ShoppingCarSqlUtil cart = new ShoppingCarSqlUtil(RuntimeEnvironment.getApplication());
        for (String code : new String[] {"A001", "B001"}) {
            Goods goods = new Goods();
            goods.ProductCode = code;
            cart.insert(goods, 1);
        }
        HomeActivity home = login("13800000001", "123456");
        TextView badge = (TextView) home.findViewById(R.id.llShoppingCar).findViewById(R.id.tvReceiptNum);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        cart.deleteGoods("A001");
        cart.deleteGoods("B001");
        ((MainApplication) home.getApplication()).ShoppingCarList.clear();
        home.initShoppingCarNum();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        HomeActivity home = login("13800000001", "123456");
        pressBack(home);
        // The first back press only shows the hint; the screen stays open.
        assertEquals("再次点击返回键退出程序", toast());
        assertFalse(home.isFinishing());
        pressBack(home);
        // A second press right after the first finishes the screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void registersTheDevice() {
        HomeActivity home = login("13800000001", "123456");
        String id = JPushInterface.getRegistrationID(home);
        // The stub records the ID under the key RegistartionID of its first account; the wait
        // covers the request going out asynchronously.
        waitFor(() -> stub().data.getAsJsonArray("accounts").get(0).getAsJsonObject().has("RegistartionID"));
        assertEquals(id, stub().data.getAsJsonArray("accounts").get(0).getAsJsonObject()
                .get("RegistartionID").getAsString());
    }

    /**
     * Sends a down and then an up event, a full key press, to the activity.
     */
    static void pressBack(HomeActivity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
