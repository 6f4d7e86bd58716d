/*
 * Signs a user in with two chained requests. A button click checks that both fields are filled,
 * and then net_config fetches the configuration. Only a successful config response calls
 * net_login, which posts the credentials to the address taken from that configuration. A
 * successful login stores the user in the shared application object and in preferences, opens
 * HomeActivity and closes this screen. The loading dialog opens in net_config and is closed in
 * every branch that ends the chain.
 */
package com.zenmelia.eorder.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zenmelia.eorder.BaseActivity;
import com.zenmelia.eorder.R;
import com.zenmelia.eorder.http.VolleyJson;
import com.zenmelia.eorder.model.Config;
import com.zenmelia.eorder.model.NetRes;
import com.zenmelia.eorder.model.UrlConfig;
import com.zenmelia.eorder.model.UserInfo;
import com.zenmelia.eorder.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi") public class LoginActivity extends BaseActivity {

	EditText etUserAccount;
	EditText etUserPwd;

	@Override
	protected int getLayoutID() {
		return R.layout.activity_login;
	}

	@Override
	protected void initView() {
		// setStatusBarColor exists only from API 21, so older devices keep their default status
		// bar color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			this.getWindow().setStatusBarColor(Color.parseColor("#ED7E87"));
		}
		CreateDialog();
		etUserAccount = (EditText) findViewById(R.id.etUserAccount);
		etUserPwd = (EditText) findViewById(R.id.etUserPwd);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initViewData() {
		// Prefills the account with the Phone of a stored user; LoginListener sets Phone to the
		// account typed at login, so this shows the last account used.
		if (mMainApplication.Userinfo != null) {
			if (mMainApplication.Userinfo.Phone != null) {
				etUserAccount.setText(mMainApplication.Userinfo.Phone);
			}
		}
	}

	public static void startAction(Context mContext) {
		Intent intent = new Intent(mContext, LoginActivity.class);
		mContext.startActivity(intent);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.ivBack) {
			finish();
		} else if (v.getId() == R.id.tvLogin) {
			// Both fields must hold at least one character, otherwise only a toast is shown and no
			// request is sent.
			if (etUserAccount.getText().length() != 0 && etUserPwd.getText().length() != 0) {
				net_config();
			} else {
				showToast("帐号或者密码户能为空");
			}
		}
	}

	Response.Listener<NetRes> ConfigListener = new Response.Listener<NetRes>() {

		@Override
		public void onResponse(NetRes response) {
			if (response.resultcode == 1) {
				// The raw result JSON is saved before the list is read, so it is kept even when
				// the list is empty. Only the first Config is used, and an empty list leaves
				// mConfig as it was.
				SharedPreferencesUtil.saveData(LoginActivity.this, "Config_Shared", "Config_key", response.getResultJson());
				List<Config> configList = (List<Config>) response.dataObj;
				if (configList != null && configList.size() != 0) {
					mMainApplication.mConfig = configList.get(0);
				}
				// net_login builds its URL from mMainApplication.mConfig, so it has to run after
				// the config step.
				net_login(etUserAccount.getText().toString(), etUserPwd.getText().toString());
			} else {
				showToast("网络错误，请求失败");
				mLoadDialog.CloseDialog();
			}
		}

	};

	/**
	 * Both requests use this listener, so a network failure at either step gives the same toast
	 * and closes the dialog.
	 */
	Response.ErrorListener ConfigErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			showToast("网络错误，请求失败");
			mLoadDialog.CloseDialog();
		}
	};

	public void net_config() {
		mLoadDialog.showDialog("正在登录");
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("authCode", "AUTH_CODE_PLACEHOLDER");
		Params.put("customerAuthCode", "CUSTOMER_AUTH_CODE_PLACEHOLDER");
		mVolleyManage.VolleyGet(mRequestQueue, UrlConfig.Config_http, ConfigListener, ConfigErrorListener, Params, VolleyJson.JsonAnalyzeType.Config);
	}

	/**
	 * Holds the account of the latest attempt so LoginListener can copy it into the user's Phone.
	 */
	String UserName;

	public void net_login(String UserName, String Password) {
		this.UserName = UserName;
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("authCode", "AUTH_CODE_PLACEHOLDER");
		Params.put("userCode", UserName);
		Params.put("password", Password);
		Params.put("loginType", "2");
		mVolleyManage.VolleyPost(mRequestQueue, mMainApplication.mConfig.WebApiAddress + "/api/System/SysLogin", LoginListener, ConfigErrorListener, Params, VolleyJson.JsonAnalyzeType.Login);
	}

	Response.Listener<NetRes> LoginListener = new Response.Listener<NetRes>() {

		@Override
		public void onResponse(NetRes response) {
			if (response.resultcode == 1) {
				Gson gson = new Gson();
				// Only the first returned UserInfo is used.
				UserInfo mUserInfo = ((List<UserInfo>) response.dataObj).get(0);
				mUserInfo.Phone = UserName;
				mMainApplication.Userinfo = mUserInfo;
				SharedPreferencesUtil.saveData(LoginActivity.this, "Share_User_Name", "User_Json_key", gson.toJson(mMainApplication.Userinfo));
				HomeActivity.startAction(LoginActivity.this);
				showToast("登录成功");
				finish();
			} else {
				showToast(response.reason);
			}
			mLoadDialog.CloseDialog();
		}
	};

}
