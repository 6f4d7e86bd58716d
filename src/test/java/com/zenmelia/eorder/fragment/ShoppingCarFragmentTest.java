/*
 * Tests the cart tab of the home screen. It covers row prices and the total, quantity buttons that
 * also update the local SQL cart, selection, swipe to delete, placing an order through the
 * date-picker popup against the stub, and the price and order-JSON helpers. openCart writes three
 * goods through ShoppingCarSqlUtil before logging in, so the fragment finds them when the tab
 * opens. The home, cart and sql fields then serve the small helpers in each test.
 */
package com.zenmelia.eorder.fragment;

import static com.zenmelia.eorder.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenmelia.eorder.R;
import com.zenmelia.eorder.activity.HomeActivity;
import com.zenmelia.eorder.model.Goods;
import com.zenmelia.eorder.sql.ShoppingCarSqlUtil;
import com.zenmelia.eorder.view.SlideView;

import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCarFragmentTest {
    HomeActivity home;
    ShoppingCarFragment cart;
    ShoppingCarSqlUtil sql;

    /**
     * The remark is "备注" plus the code, which the order JSON test expects back as the line remark.
     */
    static Goods goods(String code, float price, float discount) {
        Goods goods = new Goods();
        goods.ProductCode = code;
        goods.Price = price;
        goods.BaseDiscount = discount;
        goods.Remark = "备注" + code;
        return goods;
    }

    void openCart() {
        sql = new ShoppingCarSqlUtil(RuntimeEnvironment.getApplication());
        // Seeds A001 (1 × 2.5), B002 (2 × 6 at discount 0.5) and C001 (1 × 15).
        sql.insert(goods("A001", 2.5f, 0), 1);
        sql.insert(goods("B002", 6f, 0.5f), 2);
        sql.insert(goods("C001", 15f, 0), 1);
        home = login("13800000001", "123456");
        home.findViewById(R.id.llShoppingCar).performClick();
        cart = fragment(home, ShoppingCarFragment.class);
        // Rows are counted as laid-out children of the list, so the test waits until all three
        // exist.
        waitFor(() -> cart.listview.getChildCount() == 3);
    }

    View row(int index) {
        return cart.listview.getChildAt(index);
    }

    String total() {
        return cart.tvPriceCount.getText().toString();
    }

    String badge() {
        return text(home.findViewById(R.id.llShoppingCar), R.id.tvReceiptNum);
    }

    @Test
    public void countsSelectsAndDeletesCartRows() {
        openCart();
        // Every row starts selected; the total is 2.5 + 2 × 6 × 0.5 + 15 = 23.5, while B002's own
        // row shows 2 × 6 = 12.0.
        assertEquals("￥23.5", total());
        assertTrue(((CheckBox) row(0).findViewById(R.id.cbGoods)).isChecked());
        assertEquals("A001", text(row(0), R.id.tvGoodsName));
        assertEquals("2", text(row(1), R.id.etGoodsNum));
        assertEquals("￥12.0", text(row(1), R.id.tvPriceCount));

        // Raising A001 to 2 makes its row ￥5.0 and the total 23.5 + 2.5 = 26.0, and the same
        // quantity is written to the SQL cart.
        row(0).findViewById(R.id.ivAddr).performClick();
        assertEquals("2", text(row(0), R.id.etGoodsNum));
        assertEquals("￥5.0", text(row(0), R.id.tvPriceCount));
        assertEquals("￥26.0", total());
        assertEquals(2, sql.getShoppingCar().get(0).Quantity);
        row(0).findViewById(R.id.ivReduce).performClick();
        // Two decrements from 2 leave 1, not 0, and the SQL row follows.
        row(0).findViewById(R.id.ivReduce).performClick();
        assertEquals("1", text(row(0), R.id.etGoodsNum));
        assertEquals(1, sql.getShoppingCar().get(0).Quantity);

        // Deselecting B002 removes its discounted 6.0 (23.5 − 6 = 17.5) and clears select-all.
        row(1).findViewById(R.id.cbGoods).performClick();
        assertEquals("￥17.5", total());
        assertFalse(cart.cbAll.isChecked());
        cart.cbAll.performClick();
        // Drains the main looper so the select-all change reaches every row before the checks.
        waitFor(() -> true);
        assertTrue(((CheckBox) row(1).findViewById(R.id.cbGoods)).isChecked());
        assertEquals("￥23.5", total());

        SlideView slide = (SlideView) row(0);
        long now = SystemClock.uptimeMillis();
        // A 200 px swipe to the left scrolls the row by its holder's width, which exposes the
        // delete button.
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 10, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 10, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 10, 0));
        assertEquals(slide.findViewById(R.id.holder).getWidth(), slide.getScrollX());
        slide.findViewById(R.id.delete).performClick();
        waitFor(() -> cart.listview.getChildCount() == 2);
        assertEquals("B002", text(row(0), R.id.tvGoodsName));
        // With A001 gone, the total is 6 + 15 = 21.0 and the badge shows 2.
        assertEquals("￥21.0", total());
        assertEquals(2, sql.getShoppingCar().size());
        assertEquals("2", badge());
        // the rows below the deleted one keep their selection
        assertTrue(((CheckBox) row(0).findViewById(R.id.cbGoods)).isChecked());
        // Deselecting B002 now leaves only C001's 15.0.
        row(0).findViewById(R.id.cbGoods).performClick();
        assertEquals("￥15.0", total());
    }

    @Test
    public void placesAnOrderForALaterDate() {
        openCart();
        // Clicking all three checkboxes deselects every row, so confirming is refused with a
        // toast; rechecking row 0 leaves A001 as the only selection.
        row(0).findViewById(R.id.cbGoods).performClick();
        row(1).findViewById(R.id.cbGoods).performClick();
        row(2).findViewById(R.id.cbGoods).performClick();
        cart.tvOK.performClick();
        assertEquals("请选择要购买的商品", toast());
        row(0).findViewById(R.id.cbGoods).performClick();

        cart.tvOK.performClick();
        View popup = popup();
        assertEquals("请选择交货日期", text(popup, R.id.tvTitle));
        WheelView year = popup.findViewById(R.id.WheelView1);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Children 2 and 3 of the year wheel show this year and the next.
        assertEquals(thisYear + "", ((TextView) year.getChildAt(2)).getText().toString());
        assertEquals(thisYear + 1 + "", ((TextView) year.getChildAt(3)).getText().toString());
        // Confirming the default date is refused, because it is not after today.
        popup.findViewById(R.id.btnCityOK).performClick();
        assertEquals("交货日期不能小于当前时间", toast());

        // The current count is also the index where the new order will appear in the stub's array.
        int orders = stub().data.getAsJsonArray("orders").size();
        cart.tvOK.performClick();
        // Year index 1 is next year; with month and day left alone the delivery date is next
        // year-1-1, unpadded, as checked below.
        year.setCurrentItem(1);
        popup.findViewById(R.id.btnCityOK).performClick();
        waitFor(() -> "订单提交成功".equals(toast()));
        // Only the ordered row leaves the cart, so B002 comes first and the badge shows 2.
        assertEquals(2, cart.listview.getAdapter().getCount());
        assertEquals("B002", sql.getShoppingCar().get(0).ProductCode);
        assertEquals("2", badge());
        assertEquals(orders + 1, stub().data.getAsJsonArray("orders").size());
        JsonObject order = stub().data.getAsJsonArray("orders").get(orders).getAsJsonObject();
        assertEquals("K001", order.get("CustomerCode").getAsString());
        assertEquals(thisYear + 1 + "-1-1", order.get("DeliveryDate").getAsString());
        // The total of 2.5 and the single line are A001 alone.
        assertEquals(2.5f, order.get("TotalAmount").getAsFloat(), 0);
        assertEquals("A001", order.getAsJsonArray("lines").get(0).getAsJsonObject().get("StockCode").getAsString());
        assertEquals(1, order.getAsJsonArray("lines").size());

        // an order of every row leaves an empty cart and a zero total
        cart.cbAll.performClick();
        // The popup view taken earlier is used again; its year wheel was left at next year, so
        // this order is accepted.
        cart.tvOK.performClick();
        popup.findViewById(R.id.btnCityOK).performClick();
        waitFor(() -> cart.listview.getAdapter().getCount() == 0);
        // With no rows left, the total reads ￥0.0.
        assertEquals("￥0.0", total());
        assertEquals(0, sql.getShoppingCar().size());
    }

    @Test
    public void pricesTotalsAndOrderJson() {
        openCart();
        Goods plain = goods("X", 10f, 0);
        plain.Quantity = 3;
        Goods discounted = goods("Y", 10f, 0.5f);
        discounted.Quantity = 3;
        // The plain line is 3 × 10 = 30, and with discount 0.5 it is 3 × 10 × 0.5 = 15.
        assertEquals(30f, cart.getGoodsPriceCount(plain), 0);
        assertEquals(15f, cart.getGoodsPriceCount(discounted), 0);
        // Drops rows 0 and 2 from the selection, leaving B002 at 2 × 6 × 0.5 = 6.0. initPriceCount
        // also writes that total into tvPriceCount.
        cart.SelectGoods.remove(0);
        cart.SelectGoods.remove(2);
        assertEquals(6f, cart.initPriceCount(), 0);
        assertEquals("￥6.0", total());

        // DeliveryDate and Price are set directly; getOrderJson takes the order code and builds
        // the tb_SO header and the tb_SOs lines from the selected rows.
        cart.DeliveryDate = "2099-1-2";
        cart.Price = 6f;
        JsonObject json = new Gson().fromJson(cart.getOrderJson("XS9"), JsonObject.class);
        JsonObject header = json.getAsJsonArray("tb_SO").get(0).getAsJsonObject();
        assertEquals("XS9", header.get("FID").getAsString());
        assertEquals("2099-1-2", header.get("DeliveryDate").getAsString());
        assertEquals("6.0", header.get("TotalAmount").getAsString());
        assertEquals("K001", header.get("CustomerCode").getAsString());
        // FDate is expected to be a timestamp of the form yyyy-MM-dd HH:mm:ss.
        assertTrue(header.get("FDate").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        List<?> lines = new Gson().fromJson(json.get("tb_SOs"), List.class);
        // Only the one selected row, B002, becomes an order line.
        assertEquals(1, lines.size());
        JsonObject line = json.getAsJsonArray("tb_SOs").get(0).getAsJsonObject();
        assertEquals("B002", line.get("StockCode").getAsString());
        assertEquals("2", line.get("Quantity").getAsString());
        assertEquals("0.5", line.get("Discount").getAsString());
        // Amount is the discounted 6.0, while Quantity 2 and Discount 0.5 are stored as they were.
        assertEquals("6.0", line.get("Amount").getAsString());
        assertEquals("备注B002", line.get("Remark").getAsString());
    }
}
