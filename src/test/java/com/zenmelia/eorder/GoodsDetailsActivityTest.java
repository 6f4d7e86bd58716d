/*
 * Robolectric test of the goods detail screen, using the login and stub helpers from TestSupport.
 * It opens the screen for goods A004, waits for the title, then checks the name, price, discount
 * and the pager's page counter. It then adds the goods three times: without a remark it is
 * refused, with a remark it lands once in the SQLite cart and the application's list, and the
 * third add is refused as already present.
 */
package com.zenmelia.eorder;

import static com.zenmelia.eorder.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmelia.eorder.activity.GoodsDetailsActivity;
import com.zenmelia.eorder.sql.ShoppingCarSqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsActivityTest {

    @Test
    public void showsTheGoodsAndAddsItToTheCartOnce() {
        MainApplication app = (MainApplication) login("13800000001", "123456").getApplication();
        GoodsDetailsActivity details = start(GoodsDetailsActivity.class,
                new Intent().putExtra("goodsid", "A004"));
        TextView title = details.findViewById(R.id.tvTitle);
        waitFor(() -> "可乐".equals(title.getText().toString()));
        assertEquals("A004", text(details.getWindow().getDecorView(), R.id.tvGoodsName));
        assertEquals("￥3.5", text(details.getWindow().getDecorView(), R.id.tvGoodsPrice));
        assertEquals("0.8折", text(details.getWindow().getDecorView(), R.id.tvDiscount));
        TextView page = details.findViewById(R.id.tvNowPagerNum);
        // The counter is one-based over five pictures, so moving to index 2 shows 3/5.
        assertEquals("1/5", page.getText().toString());
        ((ViewPager) details.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals("3/5", page.getText().toString());

        TextView add = details.findViewById(R.id.tvAddShoppingCar);
        add.performClick();
        // The remark is required: an empty one stops the add before anything is written.
        assertEquals("请填写购买需求", toast());
        ((EditText) details.findViewById(R.id.etRemark)).setText("整箱");
        add.performClick();
        assertEquals("加入购物车成功", toast());
        ShoppingCarSqlUtil cart = new ShoppingCarSqlUtil(details);
        assertEquals(1, cart.getShoppingCar().size());
        // A first add stores quantity 1 along with the remark typed into the field.
        assertEquals(1, cart.getShoppingCar().get(0).Quantity);
        assertEquals("整箱", cart.getShoppingCar().get(0).Remark);
        assertEquals(1, app.ShoppingCarList.size());
        // The badge on this screen follows the new cart size.
        assertEquals("1", text(details.getWindow().getDecorView(), R.id.tvShoppingNum));

        add.performClick();
        // The duplicate check uses the product code, so the cart still holds one row.
        assertEquals("购物车已存在该商品，无需再次添加", toast());
        assertEquals(1, cart.getShoppingCar().size());
        assertTrue(cart.isShoppingCar("A004"));
    }
}
