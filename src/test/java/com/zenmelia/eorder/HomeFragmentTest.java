/*
 * Robolectric tests of the home tab and its HomeAdapter against the stub data. The first test
 * checks the banner pager with its wrap pages and dots, the notice, the hot and new goods rows,
 * and what each click opens. The second removes the stub's notices and expects the page to render
 * with an empty notice. The third builds adapters directly to check the row types. banner and
 * goods are helpers shared with GoodsFragmentTest.
 */
package com.zenmelia.eorder;

import static com.zenmelia.eorder.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.zenmelia.eorder.activity.GoodsDetailsActivity;
import com.zenmelia.eorder.activity.HomeActivity;
import com.zenmelia.eorder.activity.LoginActivity;
import com.zenmelia.eorder.activity.MessageActivity;
import com.zenmelia.eorder.activity.OrderActivity;
import com.zenmelia.eorder.adapter.HomeAdapter;
import com.zenmelia.eorder.fragment.GoodsFragment;
import com.zenmelia.eorder.model.Goods;
import com.zenmelia.eorder.model.HomeBunner;
import com.zenmelia.eorder.model.HomeMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void homePageListsBannersHotAndNewGoods() {
        HomeActivity home = login("13800000001", "123456");
        ListView list = home.findViewById(R.id.viewFragmentLayout).findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        HomeAdapter adapter = (HomeAdapter) list.getAdapter();
        // the banner row, one hot row, the menu row and one new row: both tables cut to three
        assertEquals(4, adapter.getCount());

        View pager = adapter.getView(0, null, list);
        // Three banners make five pages: the three pictures plus one wrap page at each end, with
        // one dot per banner.
        assertEquals(5, ((ViewPager) pager.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(3, ((LinearLayout) pager.findViewById(R.id.llPgaeNum)).getChildCount());
        assertEquals("春节期间正常发货", text(pager, R.id.tvNotice));
        // the wrap pages show the last banner before the first and the first after the last
        ViewPager banners = list.getChildAt(0).findViewById(R.id.viewPager);
        // banner compares a single pixel, so the stub pictures must differ at (1, 1) for these
        // checks to mean anything.
        assertNotEquals(banner(banners, 1), banner(banners, 3));
        assertEquals(banner(banners, 3), banner(banners, 0));
        assertEquals(banner(banners, 1), banner(banners, 4));

        View hot = adapter.getView(1, null, list);
        assertEquals("A004", text(hot, R.id.tvGoodsName1));
        // Prices are shown as the float's text, so 3.5 stays 3.5 and 6 shows as 6.0.
        assertEquals("3.5", text(hot, R.id.tvGoodsPrice1));
        assertEquals("A001", text(hot, R.id.tvGoodsName2));
        assertEquals("C001", text(hot, R.id.tvGoodsName3));
        View now = adapter.getView(3, null, list);
        assertEquals("A002", text(now, R.id.tvGoodsName1));
        assertEquals("6.0", text(now, R.id.tvGoodsPrice1));
        assertEquals("B002", text(now, R.id.tvGoodsName3));

        // The second slot of the first new-goods row holds A004, and clicking it passes that code
        // as goodsid.
        now.findViewById(R.id.rlGoods2).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("A004", details.getStringExtra("goodsid"));

        View menu = adapter.getView(2, null, list);
        menu.findViewById(R.id.rlOrder).performClick();
        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order shortcut opens OrderActivity with orderType 0.
        assertEquals(0, order.getIntExtra("orderType", -1));
        // The goods shortcut switches tabs in place instead of starting an activity, so only
        // GoodsFragment is left visible.
        menu.findViewById(R.id.rlGoods).performClick();
        waitFor(() -> true);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment instanceof GoodsFragment, !fragment.isHidden());
        }

        View page = home.findViewById(R.id.viewFragmentLayout);
        page.findViewById(R.id.ivUserInfo).performClick();
        assertTrue(opened(home, LoginActivity.class));
        // Takes the login intent off the queue, so the next check sees only the one started by the
        // message icon.
        shadowOf(home).getNextStartedActivity();
        page.findViewById(R.id.ivMessage).performClick();
        assertTrue(opened(home, MessageActivity.class));
    }

    @Test
    public void anAnswerWithoutTheNoticesStillShowsTheHomePage() {
        JsonElement notices;
        // The stub's data is locked both when notices are removed and when they are put back, so
        // this change and the stub's readers do not overlap.
        synchronized (stub().data) {
            notices = stub().data.remove("notices");
        }
        try {
            HomeActivity home = login("13800000001", "123456");
            ListView list = home.findViewById(R.id.viewFragmentLayout).findViewById(R.id.listview);
            waitFor(() -> list.getAdapter() != null);
            assertEquals(4, list.getAdapter().getCount());
            // Without notices the notice text is left empty rather than missing.
            assertEquals("", text(list.getAdapter().getView(0, null, list), R.id.tvNotice));
        } finally {
            synchronized (stub().data) {
                stub().data.add("notices", notices);
            }
        }
    }

    @Test
    public void rowsMapToHotMenuAndNewGoods() {
        HomeActivity home = login("13800000001", "123456");
        HomeAdapter adapter = new HomeAdapter(goods(4), goods(7), new ArrayList<HomeBunner>(),
                new ArrayList<HomeMessage>(), home);
        // With 4 hot and 7 new goods at three per row, there are 2 hot rows and 3 new rows; adding
        // the banner row and the menu row gives 7.
        assertEquals(7, adapter.getCount());
        // Row types: 0 banner, 1 hot goods, 2 menu, 3 new goods.
        int[] types = {0, 1, 1, 2, 3, 3, 3};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], adapter.getItemViewType(i));
        }
        // With no goods, and with null banner and message lists, only the banner row and the menu
        // row remain, so the menu sits at index 1.
        adapter = new HomeAdapter(goods(0), goods(0), null, null, home);
        assertEquals(2, adapter.getCount());
        assertEquals(2, adapter.getItemViewType(1));
    }

    /** Turns the pager to the page and reads a pixel of the banner picture it shows. */
    static int banner(ViewPager pager, int page) {
        pager.setCurrentItem(page, false);
        waitFor(() -> true);
        // The shown page is the child whose left edge matches the pager's scroll.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView image = (ImageView) pager.getChildAt(i);
            if (image.getLeft() == pager.getScrollX()) {
                // Waits until the placeholder pic has been replaced by the loaded bitmap before
                // reading a pixel.
                waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                        && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.pic);
                return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1);
            }
        }
        throw new AssertionError("page " + page + " not shown");
    }

    /**
     * Only ProductCode is set, as G0, G1 and so on, which is enough to tell the slots apart.
     */
    static List<Goods> goods(int count) {
        List<Goods> list = new ArrayList<Goods>();
        for (int i = 0; i < count; i++) {
            Goods goods = new Goods();
            goods.ProductCode = "G" + i;
            list.add(goods);
        }
        return list;
    }
}
