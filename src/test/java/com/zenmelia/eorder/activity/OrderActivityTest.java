/*
 * Tests the order list screen for the second customer: paging by pulling down and up, picking a
 * date range, and how the response listeners merge pages. addOrders puts twelve extra orders into
 * the stub's JSON data, which every test in the run shares, so the list has more than one page of
 * ten. The tests sit in the activity's own package, so they read and set its fields directly, such
 * as OrderList, page and the two listeners.
 */
package com.zenmelia.eorder.activity;

import static com.zenmelia.eorder.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenmelia.eorder.R;
import com.zenmelia.eorder.model.NetRes;
import com.zenmelia.eorder.model.OrderInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    /**
     * Computed once when the class loads, in the same yyyy-MM-dd form that the date fields show.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

    /** Twelve orders of the second customer, placed today, the newest T0012. */
    static void addOrders() {
        // TestSupport starts the stub once, so this data object and its orders array are shared by
        // every test in the run.
        JsonArray orders = stub().data.getAsJsonArray("orders");
        // The lock is held across both the check and the adds, so the lookup and the insertion act
        // as one step on the shared data.
        synchronized (stub().data) {
            for (JsonElement order : orders) {
                // T0001 already present means an earlier test added the orders, so returning here
                // avoids adding them twice.
                if ("T0001".equals(order.getAsJsonObject().get("FID").getAsString())) {
                    return;
                }
            }
            for (int i = 1; i <= 12; i++) {
                JsonObject order = new JsonObject();
                order.addProperty("FID", String.format("T%04d", i));
                // The times run from 08:01 to 08:12 today, so T0012 is the newest and comes first
                // in the list.
                order.addProperty("FDate", String.format("%s 08:%02d:00", TODAY, i));
                // Status is i % 4 and FlagApp is Y for even i. So T0012 gets 0/Y, T0011 gets 3/N
                // and T0010 gets 2/Y, which the row checks below turn into labels.
                order.addProperty("Status", i % 4);
                order.addProperty("FlagApp", i % 2 == 0 ? "Y" : "N");
                order.addProperty("CustomerCode", "K002");
                // TotalAmount is i + 0.5, so T0012 shows ￥12.5.
                order.addProperty("TotalAmount", i + 0.5f);
                order.add("lines", new JsonArray());
                orders.add(order);
            }
        }
    }

    static OrderActivity open() {
        addOrders();
        login("13800000002", "654321");
        OrderActivity orders = start(OrderActivity.class, new Intent().putExtra("orderType", 0));
        // A page holds ten orders, so a count of 10 means the first page has arrived.
        waitFor(() -> orders.OrderList.size() == 10);
        return orders;
    }

    @Test
    public void listsPagesOfOrdersAndOpensOne() {
        OrderActivity orders = open();
        // The start date defaults to the first of the month: the first eight characters "yyyy-MM-"
        // of TODAY followed by 01.
        assertEquals(TODAY.substring(0, 8) + "01", orders.tvStartDate.getText().toString());
        assertEquals(TODAY, orders.tvEndDate.getText().toString());
        View row = orders.mAdapter.getView(0, null, null);
        assertEquals("订单编号：T0012", text(row, R.id.tvOrderID));
        assertEquals("下单日期：" + TODAY + " 08:12:00", text(row, R.id.tvDate));
        assertEquals("下单金额：￥12.5", text(row, R.id.tvPriceCount));
        assertEquals("审核状态：未审核", text(row, R.id.tvState));
        assertEquals("未发货", text(row, R.id.orderStatic));
        row = orders.mAdapter.getView(1, null, null);
        assertEquals("审核状态：审核通过", text(row, R.id.tvState));
        assertEquals("已完成", text(row, R.id.orderStatic));
        assertEquals("未发完", text(orders.mAdapter.getView(2, null, null), R.id.orderStatic));

        ((TextView) orders.RefreshView.findViewById(R.id.ivText)).setText("");
        // A downward pull of 150 px refreshes the list: page goes back to 1 and the list still
        // holds ten orders.
        pull(orders.lvOrder, 150);
        waitFor(() -> "刷新完成".equals(text(orders.RefreshView, R.id.ivText)));
        assertEquals(1, orders.page);
        assertEquals(10, orders.OrderList.size());

        // Scrolling to the last row puts the list at its bottom, which a pull upward needs in
        // order to load more.
        orders.lvOrder.RefreshView.setSelection(9);
        waitFor(() -> orders.lvOrder.isBottom());
        pull(orders.lvOrder, -150);
        // The second page brings the remaining two orders, twelve in all.
        waitFor(() -> orders.OrderList.size() == 12);
        orders.lvOrder.RefreshView.setSelection(11);
        waitFor(() -> orders.lvOrder.isBottom());
        pull(orders.lvOrder, -150);
        // A third pull up finds nothing more: the load footer shows its no-more text and the list
        // stays at 12.
        waitFor(() -> "加载完成，没有发现更多商品".equals(text(orders.LoadView, R.id.ivText)));
        assertEquals(12, orders.OrderList.size());

        // The list is newest first, so position 1 is T0011, whose code travels in the OrderCode
        // extra.
        orders.lvOrder.RefreshView.performItemClick(null, 1, 0);
        Intent details = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("T0011", details.getStringExtra("OrderCode"));
    }

    /**
     * Takes wheel indexes, not values: a year index, then month and day counted from 0, and
     * confirms with btnCityOK.
     */
    static void pickDate(View popup, int year, int month, int day) {
        ((WheelView) popup.findViewById(R.id.WheelView1)).setCurrentItem(year);
        ((WheelView) popup.findViewById(R.id.WheelView2)).setCurrentItem(month);
        ((WheelView) popup.findViewById(R.id.WheelView3)).setCurrentItem(day);
        popup.findViewById(R.id.btnCityOK).performClick();
    }

    @Test
    public void takesOnlyPastDatesAndSearchesFromPageOne() {
        OrderActivity orders = open();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        orders.tvStartDate.performClick();
        // Year index 0 is this year, so 0, 11, 30 means 31 December of this year, which is refused
        // as a future start date.
        pickDate(popup(), 0, 11, 30);
        assertEquals("起始时间不能大于当前时间", toast());
        orders.tvStartDate.performClick();
        // Year index 1 is the year before, so 1, 0, 0 gives 1 January of last year.
        pickDate(popup(), 1, 0, 0);
        assertEquals(year - 1 + "-01-01", orders.tvStartDate.getText().toString());
        orders.tvEndDate.performClick();
        pickDate(popup(), 0, 11, 30);
        assertEquals("截止时间不能大于当前时间", toast());
        // A refused end date leaves the field at today.
        assertEquals(TODAY, orders.tvEndDate.getText().toString());
        orders.tvEndDate.performClick();
        pickDate(popup(), 1, 11, 30);
        assertEquals(year - 1 + "-12-31", orders.tvEndDate.getText().toString());

        ((TextView) orders.RefreshView.findViewById(R.id.ivText)).setText("");
        // Searching last year's range reloads from page 1, and none of the orders added today (all
        // starting with T) may appear.
        orders.findViewById(R.id.tvSerach).performClick();
        waitFor(() -> "刷新完成".equals(text(orders.RefreshView, R.id.ivText)));
        assertEquals(1, orders.page);
        for (OrderInfo order : orders.OrderList) {
            assertFalse(order.FID.startsWith("T"));
        }
    }

    @Test
    public void firstPageReplacesTheListAndLaterPagesAddToIt() {
        OrderActivity orders = open();
        // page is set by hand to stand for the page just requested. Page 1 replaces the list, as A
        // and later D show, and page 2 appends, giving A, B, C.
        orders.page = 1;
        orders.OrderListListener.onResponse(page("A"));
        assertEquals(Arrays.asList("A"), fids(orders));
        orders.page = 2;
        orders.OrderListListener.onResponse(page("B", "C"));
        assertEquals(Arrays.asList("A", "B", "C"), fids(orders));
        orders.page = 1;
        orders.OrderListListener.onResponse(page("D"));
        assertEquals(Arrays.asList("D"), fids(orders));

        // a page that fails, by the network or by the server, is asked for again next time
        orders.page = 2;
        // A network error moves page back from 2 to 1, so that page is asked for again.
        orders.OrderListErrorListener.onErrorResponse(new VolleyError());
        assertEquals(1, orders.page);
        orders.page = 2;
        NetRes refused = new NetRes();
        refused.reason = "busy";
        // resultcode is left at its default and a reason is set, so the response counts as
        // refused: page drops back to 1 and the list keeps D.
        orders.OrderListListener.onResponse(refused);
        assertEquals(1, orders.page);
        assertEquals(Arrays.asList("D"), fids(orders));
    }

    /**
     * Builds a successful response, with resultcode 1 and a dataObj list of orders that have only
     * their FID set.
     */
    static NetRes page(String... fids) {
        NetRes res = new NetRes();
        res.resultcode = 1;
        List<OrderInfo> list = new ArrayList<OrderInfo>();
        for (String fid : fids) {
            OrderInfo order = new OrderInfo();
            order.FID = fid;
            list.add(order);
        }
        res.dataObj = list;
        return res;
    }

    static List<String> fids(OrderActivity orders) {
        List<String> fids = new ArrayList<String>();
        for (OrderInfo order : orders.OrderList) {
            fids.add(order.FID);
        }
        return fids;
    }
}
