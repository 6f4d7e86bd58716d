/*
 * Robolectric tests of the goods tab and its list adapter, run against the stub data behind
 * TestSupport's login. The first test checks the category list, the current category's
 * highlighting, the goods rows with their in-cart marks and colours, opening a goods detail, and
 * switching category. The second checks that a request failing after its screen is destroyed still
 * shows the network error toast. The third builds a GoodsAdapre directly to check how hot and
 * current goods are packed into rows.
 */
package com.zenmelia.eorder;

import static com.zenmelia.eorder.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmelia.eorder.activity.GoodsDetailsActivity;
import com.zenmelia.eorder.activity.HomeActivity;
import com.zenmelia.eorder.adapter.GoodsAdapre;
import com.zenmelia.eorder.model.Goods;
import com.zenmelia.eorder.sql.ShoppingCarSqlUtil;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GoodsFragmentTest {

    @Test
    public void listsCategoriesAndTheGoodsOfTheChosenOne() {
        Goods inCart = new Goods();
        inCart.ProductCode = "A003";
        // A cart row written before login, so the goods list has an in-cart mark to show.
        new ShoppingCarSqlUtil(RuntimeEnvironment.getApplication()).insert(inCart, 1);
        HomeActivity home = login("13800000001", "123456");
        home.findViewById(R.id.llGoods).performClick();
        ListView types = home.findViewById(R.id.lvGoodsType);
        ListView goods = home.findViewById(R.id.lvGoods);
        // The stub's first category has goods for two rows, and the wait ends once both are in the
        // adapter.
        waitFor(() -> goods.getAdapter().getCount() == 2);
        int selected = home.getResources().getColor(R.color.title_bg);
        int plain = home.getResources().getColor(R.color.textcolor);

        // Only the chosen category, at first index 0, shows its divider and uses the title colour.
        assertEquals(3, types.getAdapter().getCount());
        View first = types.getAdapter().getView(0, null, types);
        assertEquals("饮料", text(first, R.id.tvGoodsTypeName));
        assertEquals(View.VISIBLE, first.findViewById(R.id.diving).getVisibility());
        assertEquals(selected, ((TextView) first.findViewById(R.id.tvGoodsTypeName)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, types.getAdapter().getView(1, null, types).findViewById(R.id.diving).getVisibility());

        View row = goods.getAdapter().getView(0, null, goods);
        assertEquals("全部", text(row, R.id.tvType));
        assertEquals("A001", text(row, R.id.tvGoodsName1));
        // The in-cart mark is shown per slot, so one row can mix goods that are in the cart with
        // goods that are not.
        assertEquals(View.GONE, row.findViewById(R.id.ivIsCar1).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivIsCar2).getVisibility());
        assertEquals(plain, ((TextView) row.findViewById(R.id.tvGoodsName1)).getCurrentTextColor());
        assertEquals(selected, ((TextView) row.findViewById(R.id.tvGoodsName3)).getCurrentTextColor());
        // Each slot opens GoodsDetailsActivity with its own product code as the goodsid extra.
        row.findViewById(R.id.llGoods2).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("A002", details.getStringExtra("goodsid"));

        // Choosing category 1 reloads the goods; the wait ends when the first row shows that
        // category's first product, B001.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 0);
        waitFor(() -> goods.getAdapter().getCount() > 0
                && "B001".equals(text(goods.getAdapter().getView(0, null, goods), R.id.tvGoodsName1)));
        // The selection marker moves to the chosen category.
        assertEquals(View.VISIBLE, types.getAdapter().getView(1, null, types).findViewById(R.id.diving).getVisibility());
    }

    @Test
    public void aFailureAfterTheScreenIsLeftIsStillReported() throws Exception {
        login("13800000001", "123456");
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        ListView types = screen.get().findViewById(R.id.lvGoodsType);
        ListView goods = screen.get().findViewById(R.id.lvGoods);
        waitFor(() -> goods.getAdapter().getCount() == 2);
        // a server that takes the call and then drops it
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ((MainApplication) screen.get().getApplication()).mConfig.WebApiAddress =
                "http://127.0.0.1:" + server.getLocalPort();
        // A null view is accepted; only the position 1 picks the category.
        types.performItemClick(null, 1, 0);
        // accept blocks until the request has connected, so the call is in flight before the
        // screen goes away.
        Socket call = server.accept();
        // Destroying the screen before closing the sockets makes the failure arrive after the
        // screen is gone.
        screen.pause().stop().destroy();
        server.close();
        call.close();
        waitFor(() -> "网络错误,获取商品失败".equals(toast()));
    }

    @Test
    public void rowsTakeHotGoodsThenCurrentGoods() {
        HomeActivity home = login("13800000001", "123456");
        GoodsAdapre adapter = new GoodsAdapre(home, HomeFragmentTest.goods(4), HomeFragmentTest.goods(3));
        ListAdapter list = adapter;
        assertEquals(3, list.getCount());
        View hot = list.getView(1, null, null);
        // Hot rows hide the category heading; the second hot row has only G3, so its second slot
        // is invisible.
        assertEquals(View.GONE, hot.findViewById(R.id.tvType).getVisibility());
        assertEquals("G3", text(hot, R.id.tvGoodsName1));
        assertEquals(View.INVISIBLE, hot.findViewById(R.id.llGoods2).getVisibility());
        View now = list.getView(2, null, null);
        // The first row of current goods carries the heading and starts again at G0.
        assertEquals("全部", text(now, R.id.tvType));
        assertEquals("G0", text(now, R.id.tvGoodsName1));
        assertEquals(View.VISIBLE, now.findViewById(R.id.llGoods3).getVisibility());
        // A filled slot keeps a tag on its view, so the click handler can find its goods.
        assertNotNull(now.findViewById(R.id.llGoods3).getTag());
    }
}
