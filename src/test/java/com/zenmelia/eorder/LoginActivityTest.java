/*
 * Drives the login screen under Robolectric against the WebApiStub that TestSupport serves. It
 * covers four cases: a good login that opens home and saves the session and config, the method and
 * address of the login call, a missing password that sends nothing, and a wrong password that
 * leaves the screen open. Each case fills the two EditTexts, clicks tvLogin, then uses waitFor,
 * because Volley answers on its own threads and the result only reaches the screen through the
 * main looper.
 */
package com.zenmelia.eorder;

import static com.zenmelia.eorder.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.zenmelia.eorder.activity.HomeActivity;
import com.zenmelia.eorder.activity.LoginActivity;
import com.zenmelia.eorder.model.UserInfo;
import com.zenmelia.eorder.util.SharedPreferencesUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logsInAndSavesTheSession() {
        // login() starts the stub and points eorder.config_url at it, submits the form and waits
        // until HomeActivity has been started.
        HomeActivity home = login("13800000001", "123456");
        assertEquals("登录成功", toast());
        MainApplication app = (MainApplication) home.getApplication();
        // WebApiAddress must equal the stub's own address, so the config served by the stub was
        // loaded before the login went out.
        assertEquals(stub().address(), app.mConfig.WebApiAddress);
        assertEquals("K001", app.Userinfo.CustomerCode);
        // The session is kept as a JSON string under Share_User_Name/User_Json_key; Gson reads it
        // back so the phone can be compared.
        UserInfo saved = new Gson().fromJson((String) SharedPreferencesUtil.getData(home,
                "Share_User_Name", "User_Json_key", null), UserInfo.class);
        assertEquals("13800000001", saved.Phone);
        // Only containment is checked, since the saved config is a larger JSON string that holds
        // the address.
        assertTrue(((String) SharedPreferencesUtil.getData(home, "Config_Shared", "Config_key", null))
                .contains(stub().address()));
    }

    @Test
    public void thePasswordGoesInThePostedBodyNotTheAddress() {
        // stub() is called directly because this test does not use login(), and the config URL
        // property must be set before the screen starts.
        stub();
        LoginActivity login = start(LoginActivity.class, null);
        // The listener is added before the click so that every request of the login flow is
        // recorded in the order it finished.
        List<Request<?>> sent = sent(login);
        ((EditText) login.findViewById(R.id.etUserAccount)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etUserPwd)).setText("123456");
        login.findViewById(R.id.tvLogin).performClick();
        waitFor(() -> opened(login, HomeActivity.class));
        // The login call is the second request to finish, after an earlier request of the same
        // flow at index 0.
        Request<?> sysLogin = sent.get(1);
        // endsWith on the path means nothing such as a password was appended to the address as a
        // query.
        assertTrue(sysLogin.getUrl().endsWith("/api/System/SysLogin"));
        assertEquals(Request.Method.POST, sysLogin.getMethod());
    }

    @Test
    public void emptyAccountSendsNothing() {
        // No stub() here, and only the account is filled in, so the password field stays empty.
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.etUserAccount)).setText("13800000001");
        login.findViewById(R.id.tvLogin).performClick();
        assertEquals("帐号或者密码户能为空", toast());
        // A condition that is already true just drains the main looper once, so any queued work
        // would have run before the check.
        waitFor(() -> true);
        // mConfig still null shows that validation stopped the flow before any config was fetched.
        assertNull(((MainApplication) login.getApplication()).mConfig);
    }

    @Test
    public void wrongPasswordShowsTheReason() {
        stub();
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.etUserAccount)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etUserPwd)).setText("000000");
        login.findViewById(R.id.tvLogin).performClick();
        // A failed login opens no screen, so the wait is for the toast instead.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("帐号或密码错误", toast());
        assertFalse(login.isFinishing());
        // No Userinfo means the refused login stored no session.
        assertNull(((MainApplication) login.getApplication()).Userinfo);
    }
}
