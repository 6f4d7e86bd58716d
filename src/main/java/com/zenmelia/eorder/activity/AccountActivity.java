/*
 * Shows the signed-in user's name and phone from the application-wide user info and lets them set
 * a new password. onClick checks the two password fields in order (first not empty, second not
 * empty, both equal) before net_UpdatePwd posts the phone number and the new password to the
 * UpdatePassword endpoint through Volley and shows the loading dialog. The success listener
 * finishes the screen on resultcode 1 and otherwise shows the server's reason, and both listeners
 * close the dialog.
 */
package com.zenmelia.eorder.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenmelia.eorder.BaseActivity;
import com.zenmelia.eorder.R;
import com.zenmelia.eorder.http.VolleyJson;
import com.zenmelia.eorder.model.NetRes;
import com.zenmelia.eorder.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 账户信息界面
 * 
 */
public class AccountActivity extends BaseActivity {
	
	TextView tvUserName_date;
	TextView tvUserPhone_date;
	/**
	 * These two fields are compared as plain strings, so leading or trailing spaces count toward a
	 * match.
	 */
	EditText etPwd_date;
	EditText etPwd_date_confirm;

	@Override
	protected int getLayoutID() {
		return R.layout.activity_account;
	}

	@Override
	protected void initView() {
		tvUserName_date = (TextView) findViewById(R.id.tvUserName_date);
		tvUserPhone_date = (TextView) findViewById(R.id.tvUserPhone_date);
		
		etPwd_date = (EditText) findViewById(R.id.etPwd_date);
		// The dialog is created after these lookups and before any request can run, because
		// net_UpdatePwd shows mLoadDialog and both listeners close it.
		etPwd_date_confirm = (EditText) findViewById(R.id.etPwd_date_confirm);
		
		//创建读取动画
		CreateDialog();
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initViewData() {
		UserInfo mUserinfo = mMainApplication.Userinfo;
		// A null customer name is replaced with empty text, but Phone is passed straight through.
		tvUserName_date.setText(mUserinfo.CustomerName==null?"":mUserinfo.CustomerName);
		tvUserPhone_date.setText(mUserinfo.Phone);
	}
	
	/**
	 * 启动界面方法
	 */
	public static void startAction(Context mContext) {
		Intent itt = new Intent(mContext, AccountActivity.class);
		mContext.startActivity(itt);
	}
	
	/**
	 * 按钮响应事件
	 */
    public void onClick(View v){
		if(v.getId() == R.id.ivBack){//返回按钮
			finish();
		}else if(v.getId() == R.id.ivMessage){//消息
			MessageActivity.startAction(this);
		}else if(v.getId() == R.id.ivUpdate){//跟新按钮
			//密码验证
			if (etPwd_date.getText().toString().length()<=0) {
				// The checks stop at the first failure, so two empty fields only report the first
				// one; for example "abc" and "abd" pass both emptiness checks and stop at the
				// mismatch toast.
				showToast("请输入新的密码");
			}else if (etPwd_date_confirm.getText().toString().length()<=0) {
				showToast("请重复输入新的密码");
			}else if (!etPwd_date_confirm.getText().toString().equals(etPwd_date.getText().toString())) {
				showToast("两次输入密码不一致密码");
			}else {
				//更新密码
				net_UpdatePwd(etPwd_date.getText().toString());
			}
		}
    }
	
	//更改密码请求
	public void net_UpdatePwd(String mPwd){
		// The account is identified by the stored phone number, and the new password is taken from
		// the first field.
		UserInfo mUserinfo = mMainApplication.Userinfo;
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("authCode", "YOUR_AUTH_CODE"); //验证码
		Params.put("Account", mUserinfo.Phone);
		Params.put("password", mPwd);//新密码
		String Url = mMainApplication.mConfig.WebApiAddress + "/api/System/UpdatePassword";//请求接口（api）地址
		//请求数据
		mVolleyManage.VolleyPost(mRequestQueue, Url, UpdatePwdListener, UpdatePwdErrorListener, Params, VolleyJson.JsonAnalyzeType.Null);
		// Volley delivers its callbacks later on the main thread, so CloseDialog in either
		// listener runs after this show.
		mLoadDialog.show("正在请求更改密码");
	}
	
	/**
	 * 更改密码请求
	 */
	//网络错误响应
	Response.ErrorListener UpdatePwdErrorListener = new Response.ErrorListener(){//Volley网络响应错误处理事件
        @Override
        public void onErrorResponse(VolleyError volleyError){
        	// Any Volley failure ends here, and the typed passwords stay in the fields so the user
        	// can retry.
        	showToast("网络错误，提交订单失败",1000);
        	mLoadDialog.CloseDialog();
        }
	};
	//服务器响应数据
	Response.Listener<NetRes> UpdatePwdListener = new Response.Listener<NetRes>(){//Volley服务器响应响应数据处理
        @Override
        public void onResponse(NetRes mNetRes){
        	// Only resultcode 1 counts as success. finish() does not return early from this
        	// method, so the dialog is still closed afterwards.
        	if (mNetRes.resultcode==1) {
        		showToast("修改密码成功");
        		//返回主界面
        		finish();
        	}else {
        		showToast(mNetRes.reason);
			}
        	mLoadDialog.CloseDialog();
        }
	};
}
