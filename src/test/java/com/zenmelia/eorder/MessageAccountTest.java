/*
 * Covers three screens reached after login: the message list, one order's detail page, and the
 * account page with its password change. The data come from the stub, so each list check first
 * waits for the adapter to fill and then builds rows through getView. The password test also
 * confirms the change reached the server, because the old password is then refused and the new one
 * lets login() reach home.
 */
package com.zenmelia.eorder;

import static com.zenmelia.eorder.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Request;
import com.zenmelia.eorder.activity.AccountActivity;
import com.zenmelia.eorder.activity.LoginActivity;
import com.zenmelia.eorder.activity.MessageActivity;
import com.zenmelia.eorder.activity.OrderDetailsActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageAccountTest {

    @Test
    public void listsTheAccountsMessages() {
        // The returned home screen is not needed; the login only sets up the session and config
        // that the screens below read.
        login("13800000001", "123456");
        MessageActivity messages = start(MessageActivity.class, null);
        ListView list = messages.findViewById(R.id.lvMessage);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // getView with a null convertView builds a fresh row, so its text can be read without
        // laying out the ListView; index 1 is the second message.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2026-11-25 14:00", text(row, R.id.tvDate));
        assertEquals("月底对账请及时确认", text(row, R.id.tvMessage));
    }

    @Test
    public void showsAnOrdersReceiverAndLines() {
        login("13800000001", "123456");
        OrderDetailsActivity details = start(OrderDetailsActivity.class,
                new Intent().putExtra("OrderCode", "XS000002"));
        ListView list = details.findViewById(R.id.lvGoods);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The receiver fields lie outside the list, so they are read from the whole window's decor
        // view.
        View page = details.getWindow().getDecorView();
        assertEquals("收货人：王芳", text(page, R.id.tvUserName));
        assertEquals("电话：13800000001", text(page, R.id.tvPhone));
        assertEquals("地址：东门路1号", text(page, R.id.tvAddress));
        View line = list.getAdapter().getView(0, null, list);
        assertEquals("B004", text(line, R.id.tvGoodsName));
        assertEquals("数量:5", text(line, R.id.tvGoodsNum));
        // The line price is shown as a float with a yuan sign, so 18 reads as ￥18.0.
        assertEquals("￥18.0", text(line, R.id.tvGoodsPrice));
        assertEquals("备注：送货上门", text(line, R.id.tvRemark));
    }

    @Test
    public void changesThePassword() {
        login("13800000003", "111111");
        AccountActivity account = start(AccountActivity.class, null);
        View page = account.getWindow().getDecorView();
        assertEquals("东门便利店", text(page, R.id.tvUserName_date));
        assertEquals("13800000003", text(page, R.id.tvUserPhone_date));
        EditText pwd = account.findViewById(R.id.etPwd_date);
        EditText confirm = account.findViewById(R.id.etPwd_date_confirm);
        View update = account.findViewById(R.id.ivUpdate);
        // Three clicks walk the validation order: a missing new password, then a missing
        // confirmation, then a mismatch (222222 against 333333). Each stops with its own toast.
        update.performClick();
        assertEquals("请输入新的密码", toast());
        pwd.setText("222222");
        update.performClick();
        assertEquals("请重复输入新的密码", toast());
        confirm.setText("333333");
        update.performClick();
        assertEquals("两次输入密码不一致密码", toast());
        confirm.setText("222222");
        // The listener is added only once the form is valid, so sent.get(0) is the update request
        // itself.
        List<Request<?>> sent = sent(account);
        update.performClick();
        waitFor(() -> "修改密码成功".equals(toast()));
        // A successful change finishes the account screen.
        assertTrue(account.isFinishing());
        assertTrue(sent.get(0).getUrl().endsWith("/api/System/UpdatePassword"));
        assertEquals(Request.Method.POST, sent.get(0).getMethod());

        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.etUserAccount)).setText("13800000003");
        ((EditText) login.findViewById(R.id.etUserPwd)).setText("111111");
        // The toast count is taken first so that the wait ends on a new toast, not on one already
        // shown by this test.
        int shown = ShadowToast.shownToastCount();
        login.findViewById(R.id.tvLogin).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("帐号或密码错误", toast());
        assertFalse(login.isFinishing());
        // login() only returns once home opens, and its waitFor fails after ten seconds otherwise,
        // so this checks that the new password is accepted.
        login("13800000003", "222222");
    }
}
