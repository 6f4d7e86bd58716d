/*
 * Base for the app's screens. onCreate takes the application object and the request queue from the
 * VolleyManage singleton, sets the layout that getLayoutID names, then calls initIntent, initView,
 * initData and initViewData in that order. onResume posts initViewSC once per instance to the
 * window's decor view, so it runs after the view is attached. A subclass fills in the four
 * abstract hooks and may override initIntent and initViewSC.
 */
package com.zenmelia.eorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.zenmelia.eorder.http.VolleyManage;
import com.zenmelia.eorder.view.LoadDialog;

/**
 * Activity基类
 * 
 */
public abstract class BaseActivity extends FragmentActivity {
	// 全局配置
	protected MainApplication mMainApplication;
	// 异步请求管理对象
	protected VolleyManage mVolleyManage;
	// 网络请求队列
	protected RequestQueue mRequestQueue;
	// 读取动画
	protected LoadDialog mLoadDialog;
	// 延迟加载是否已执行
	boolean isViewSC;

	/**
	 * The queue and the application are set before any hook runs, so every hook may send requests.
	 * initView comes before initData and initViewData, so those two can already find the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainApplication = (MainApplication) getApplication();
		mVolleyManage = VolleyManage.getInstance();
		mRequestQueue = mVolleyManage.initRequestQueue(this);
		setContentView(getLayoutID());
		initIntent(getIntent());
		initView();
		initData();
		initViewData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs once, after the window is shown, so that LoadDialog's popup has a window to attach
		// to.
		if (!isViewSC) {
			isViewSC = true;
			// Posting to the decor view queues the call until the view is attached. isViewSC is
			// set before posting, so a second onResume, such as after returning from another
			// screen, posts nothing.
			getWindow().getDecorView().post(new Runnable() {
				@Override
				public void run() {
					initViewSC();
				}
			});
		}
	}

	protected abstract int getLayoutID();

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void initViewData();

	protected void initIntent(Intent intent) {
	}

	/**
	 * 延迟加载
	 */
	public void initViewSC() {
	}

	/**
	 * mLoadDialog stays null until a subclass calls this, so showing the dialog needs this call
	 * first.
	 */
	public void CreateDialog() {
		mLoadDialog = new LoadDialog(this);
	}

	public void showToast(String str) {
		showToast(str, 1000);
	}

	public void showToast(String str, int dur) {
		Toast.makeText(this, str, dur).show();
	}
}
