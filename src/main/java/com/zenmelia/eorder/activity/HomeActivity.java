/*
 * Main screen that hosts four fragments (home, goods, cart, me) in one container and switches
 * between them by showing and hiding. initData adds all four once and shows home. onMenuClick,
 * which skipFragment also reaches by index, resets every tab to the inactive look, hides all
 * fragments, then highlights and shows the chosen one in a single transaction. The cart badge
 * follows the application-wide ShoppingCarList and is refreshed in onRestart. initViewData reports
 * the JPush registration ID together with the user's phone to the server, and leaving the screen
 * with back takes two presses within two seconds.
 */
package com.zenmelia.eorder.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenmelia.eorder.BaseActivity;
import com.zenmelia.eorder.R;
import com.zenmelia.eorder.fragment.GoodsFragment;
import com.zenmelia.eorder.fragment.HomeFragment;
import com.zenmelia.eorder.fragment.MeFragment;
import com.zenmelia.eorder.fragment.ShoppingCarFragment;
import com.zenmelia.eorder.http.VolleyJson;
import com.zenmelia.eorder.model.Config;
import com.zenmelia.eorder.model.NetRes;
import com.zenmelia.eorder.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 主界面
 * 
 */
public class HomeActivity extends BaseActivity {
	
	//底部菜单
	ImageView ivHome;
	ImageView ivGoods;
	ImageView ivShoppingCar;
	ImageView ivMe;
	TextView tvHome;
	TextView tvGoods;
	TextView tvShoppingCar;
	TextView tvMe;
	/**
	 * Cart badge; it is hidden when the cart is empty.
	 */
	TextView tvReceiptNum;
	//Fragment管理
	FragmentManager mFragmentManager;
	HomeFragment mHomeFragment;
	GoodsFragment mGoodsFragment;
	ShoppingCarFragment mShoppingCarFragment;
	MeFragment mMeFragment;
	//返回时间记录
	long lastBackTime;

	@Override
	protected int getLayoutID() {
		return R.layout.activity_home;
	}

	@Override
	protected void initView() {
		ivHome = (ImageView) findViewById(R.id.ivHome);
		ivGoods = (ImageView) findViewById(R.id.ivGoods);
		ivShoppingCar = (ImageView) findViewById(R.id.ivShoppingCar);
		ivMe = (ImageView) findViewById(R.id.ivMe);
		tvHome = (TextView) findViewById(R.id.tvHome);
		tvGoods = (TextView) findViewById(R.id.tvGoods);
		tvShoppingCar = (TextView) findViewById(R.id.tvShappingCar);
		tvMe = (TextView) findViewById(R.id.tvMe);
		tvReceiptNum = (TextView) findViewById(R.id.tvReceiptNum);
	}

	@Override
	protected void initData() {
		//Fragment管理
		mHomeFragment = new HomeFragment();
		mGoodsFragment = new GoodsFragment();
		mShoppingCarFragment = new ShoppingCarFragment();
		mMeFragment = new MeFragment();
		mFragmentManager = getSupportFragmentManager();
		// All four fragments are added in one transaction and hidden before home is shown, so
		// later switches only toggle visibility and each fragment keeps its state.
		FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
		//添加Fragment到viewFragmentLayout布局中
		mFragmentTransaction.add(R.id.viewFragmentLayout, mHomeFragment);
		mFragmentTransaction.add(R.id.viewFragmentLayout, mGoodsFragment);
		mFragmentTransaction.add(R.id.viewFragmentLayout, mShoppingCarFragment);
		mFragmentTransaction.add(R.id.viewFragmentLayout, mMeFragment);
		//隐藏所有Fragment
		hideFragment(mFragmentTransaction);
		//显示Fragment
		mFragmentTransaction.show(mHomeFragment);
		//提交Fragment
		mFragmentTransaction.commit();
	}
	
	/**
	 * Only queues hide operations on the given transaction; the caller must commit it.
	 */
	public void hideFragment(FragmentTransaction mFragmentTransaction) {
		mFragmentTransaction.hide(mHomeFragment);
		mFragmentTransaction.hide(mGoodsFragment);
		mFragmentTransaction.hide(mShoppingCarFragment);
		mFragmentTransaction.hide(mMeFragment);
	}

	@Override
	protected void initViewData() {
		//上传设备识别码
		net_UpdateDeviceID();

	}

	public void initShoppingCarNum() {
		// For example, 3 items show "3", while a null or empty list hides the badge with GONE so
		// it takes no space.
		if (mMainApplication.ShoppingCarList!=null&&mMainApplication.ShoppingCarList.size()!=0) {
			tvReceiptNum.setVisibility(View.VISIBLE);
			tvReceiptNum.setText(mMainApplication.ShoppingCarList.size()+"");
		}else {
			tvReceiptNum.setVisibility(View.GONE);
		}
	}
	
	public void initBottomMenu() {
		// Every tab goes back to the inactive colour and icon before onMenuClick highlights one.
		tvHome.setTextColor(getResources().getColor(R.color.textcolor_non));
		tvGoods.setTextColor(getResources().getColor(R.color.textcolor_non));
		tvShoppingCar.setTextColor(getResources().getColor(R.color.textcolor_non));
		tvMe.setTextColor(getResources().getColor(R.color.textcolor_non));
		ivHome.setImageResource(R.drawable.ico_home_none);
		ivGoods.setImageResource(R.drawable.ico_goods_none);
		ivShoppingCar.setImageResource(R.drawable.ico_shopping_none);
		ivMe.setImageResource(R.drawable.ico_me_none);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the badge after returning from another screen, such as the goods detail page,
		// which adds to the shared cart list.
		initShoppingCarNum();
	}
	
	
	/**
	 * Only indices 0 to 3 switch tabs; any other value does nothing.
	 */
	public void skipFragment(int mFragmentIndex){
		switch (mFragmentIndex){
			case 0://home
				// Goes through onMenuClick with the tab's layout view, so a switch made in code
				// gets the same highlighting as a tap.
				onMenuClick(findViewById(R.id.llHome));
				break;
			case 1://goods
				onMenuClick(findViewById(R.id.llGoods));
				break;
			case 2://shopping car
				onMenuClick(findViewById(R.id.llShoppingCar));
				break;
			case 3://me
				onMenuClick(findViewById(R.id.llMe));
				break;
		}
	}
	
	public void onMenuClick(View v){
		// A view id that matches none of the four leaves every tab inactive and every fragment
		// hidden, and the transaction still commits.
		FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
		initBottomMenu();
		hideFragment(mFragmentTransaction);
		if (v.getId() == R.id.llHome) {
			tvHome.setTextColor(getResources().getColor(R.color.title_bg));
			ivHome.setImageResource(R.drawable.ico_home);
			mFragmentTransaction.show(mHomeFragment);
		}else if (v.getId() == R.id.llGoods) {
			tvGoods.setTextColor(getResources().getColor(R.color.title_bg));
			ivGoods.setImageResource(R.drawable.ico_goods);
			mFragmentTransaction.show(mGoodsFragment);
		}else if (v.getId() == R.id.llShoppingCar) {
			tvShoppingCar.setTextColor(getResources().getColor(R.color.title_bg));
			ivShoppingCar.setImageResource(R.drawable.ico_shopping);
			mFragmentTransaction.show(mShoppingCarFragment);
		}else if (v.getId() == R.id.llMe) {
			tvMe.setTextColor(getResources().getColor(R.color.title_bg));
			ivMe.setImageResource(R.drawable.ico_me);
			mFragmentTransaction.show(mMeFragment);
		}
		mFragmentTransaction.commit();
	}
	
	/**
	 * 启动界面方法
	 */
	public static void startAction(Context mContext) {
		Intent itt = new Intent(mContext, HomeActivity.class);
		mContext.startActivity(itt);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handle;
		// lastBackTime starts at 0, so the first back press always shows the prompt and starts the
		// timer. A second press within 2000 ms falls through to default handling, and all other
		// keys go straight to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && (System.currentTimeMillis()-lastBackTime)>2000) {
			showToast("再次点击返回键退出程序");
			lastBackTime = System.currentTimeMillis();
			handle = true;
		}else {
			handle = super.onKeyDown(keyCode, event);
		}
		return handle;
	}
	
	//网络请求
	//提交接收通知及接收设备
	public void net_UpdateDeviceID(){
		UserInfo mUserinfo = mMainApplication.Userinfo;
		Config mConfig = mMainApplication.mConfig;
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("authCode", "YOUR_AUTH_CODE"); //验证码
		Params.put("Account", mUserinfo.Phone);//客户账户（电话号码）
		// The registration ID comes from the JPush SDK on this device.
		Params.put("RegistartionID", JPushInterface.getRegistrationID(this));//设备识别码
		
		// Sent with the Null parse type, so the listener only looks at resultcode.
		String Url = mConfig.WebApiAddress + "/api/System/GetMyCustomerStatus";//请求接口（api）地址
		//请求数据
		mVolleyManage.VolleyGet(mRequestQueue, Url, UpdateDeviceListener, UpdateDeviceErrorListener, Params, VolleyJson.JsonAnalyzeType.Null);
	}
	
	//Volley网络响应错误处理事件
	Response.ErrorListener UpdateDeviceErrorListener = new Response.ErrorListener(){
        @Override
        public void onErrorResponse(VolleyError volleyError){
        	// A failure is only logged; the user sees nothing and the request is not retried.
        	Log.e("net_error", "提交推送设备识别码失败");
        }
	};
	//Volley服务器响应响应数据处理
	Response.Listener<NetRes> UpdateDeviceListener = new Response.Listener<NetRes>(){
        @Override
        public void onResponse(NetRes mNetRes){
        	// Success and rejection are both just logged.
        	if (mNetRes.resultcode==1) {
        		Log.i("net", "提交推送设备识别码成功");
        	}else {
        		Log.e("net_error", "提交推送设备识别码失败");
        	}
        }
	};
	
}
