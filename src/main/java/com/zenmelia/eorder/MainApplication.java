package com.zenmelia.eorder;

import android.app.Application;

import com.zenmelia.eorder.model.Config;
import com.zenmelia.eorder.model.Goods;
import com.zenmelia.eorder.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局配置，各界面共用
 */
public class MainApplication extends Application {
	// 登录用户
	public UserInfo Userinfo;
	// 客户配置
	public Config mConfig;
	// 购物车
	public List<Goods> ShoppingCarList = new ArrayList<Goods>();
}
