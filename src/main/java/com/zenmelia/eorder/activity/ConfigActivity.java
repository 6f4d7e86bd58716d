/*
 * Settings screen that startAction opens from any Context. Its lifecycle hooks are empty, and
 * onClick reacts only to the back icon.
 */
package com.zenmelia.eorder.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenmelia.eorder.BaseActivity;
import com.zenmelia.eorder.R;

/**
 * 
 * 设置界面
 * 
 */
public class ConfigActivity extends BaseActivity {

	@Override
	protected int getLayoutID() {
		return R.layout.activity_config;
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initViewData() {
		
	}
	
	/**
	 * 启动界面方法
	 */
	public static void startAction(Context mContext) {
		Intent itt = new Intent(mContext, ConfigActivity.class);
		mContext.startActivity(itt);
	}
	
	/**
	 * 按钮响应事件
	 */
    public void onClick(View v){
		// Any other view id routed here is ignored.
		if(v.getId() == R.id.ivBack){
			finish();
		}
    }

}
