/*
 * Splash screen that waits 2000 ms. It then restores the saved user and server config from shared
 * preferences into the application object, opens the login screen and finishes.
 */
package com.zenmelia.eorder.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenmelia.eorder.BaseActivity;
import com.zenmelia.eorder.R;
import com.zenmelia.eorder.model.Config;
import com.zenmelia.eorder.model.UserInfo;
import com.zenmelia.eorder.util.SharedPreferencesUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StartActivity extends BaseActivity {

	@Override
	protected int getLayoutID() {
		return R.layout.activity_start;
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViewData() {
		// Posting to the decor view runs the task on the main thread after the 2000 ms delay.
		getWindow().getDecorView().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				String userjson = (String) SharedPreferencesUtil.getData(StartActivity.this,
						"Share_User_Name", "User_Json_key", null);
				// The config is restored only when saved user JSON exists; otherwise the
				// application fields are left untouched.
				if (userjson != null) {
					Gson gson = new Gson();
					UserInfo mUserInfo = gson.fromJson(userjson, UserInfo.class);
					StartActivity.this.mMainApplication.Userinfo = mUserInfo;

					String config_json = (String) SharedPreferencesUtil.getData(
							StartActivity.this, "Config_Shared", "Config_key", null);
					// TypeToken keeps the generic ArrayList<Config> type so that Gson builds
					// Config elements.
					Type type = new TypeToken<ArrayList<Config>>() {
					}.getType();
					List<Config> lisConfigs = new Gson().fromJson(config_json, type);
					// Only the first stored config is used.
					StartActivity.this.mMainApplication.mConfig = lisConfigs.get(0);
				}
				// Login opens in every case; finish removes the splash from the back stack.
				LoginActivity.startAction(StartActivity.this);
				finish();
			}
		}, 2000);
	}

}
