/*
 * Loads and shows the home screen. After setup it requests the home data once, trims the hot and
 * new product tables to at most three items each, copies all four tables into lists, and hands
 * them to a newly built HomeAdapter on a single ListView. The two header icons open the login and
 * message screens. The loading dialog is opened before the request, closed by either listener, and
 * also closed when the fragment stops.
 */
package com.zenmelia.eorder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenmelia.eorder.R;
import com.zenmelia.eorder.activity.LoginActivity;
import com.zenmelia.eorder.activity.MessageActivity;
import com.zenmelia.eorder.adapter.HomeAdapter;
import com.zenmelia.eorder.http.VolleyJson;
import com.zenmelia.eorder.model.Goods;
import com.zenmelia.eorder.model.HomeBunner;
import com.zenmelia.eorder.model.HomeMessage;
import com.zenmelia.eorder.model.HomeModel;
import com.zenmelia.eorder.model.NetRes;
import com.zenmelia.eorder.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragmnet {
	HomeModel homeModel;
	List<Goods> listGoodsHot;
	List<Goods> listGoodsNow;
	List<HomeBunner> listBunner;
	List<HomeMessage> listMessage;

	ListView listview;
	ImageView ivUserInfo;
	ImageView ivMessage;
	
	HomeAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, null);
		initFragment(view);
		init(view);
		return view;
	}

	/**
	 * 初始化控件
	 * 
	 * @param v
	 */
	public void init(View v) {
		listGoodsHot = new ArrayList<Goods>();
		listGoodsNow = new ArrayList<Goods>();
		listBunner = new ArrayList<HomeBunner>();
		listMessage = new ArrayList<HomeMessage>();

		listview = (ListView) v.findViewById(R.id.listview);
		ivUserInfo = (ImageView) v.findViewById(R.id.ivUserInfo);
		ivMessage = (ImageView) v.findViewById(R.id.ivMessage);

		ivUserInfo.setOnClickListener(clickListener);
		ivMessage.setOnClickListener(clickListener);

		// Posted to the view's queue so that the dialog and the request run on the UI thread after
		// onCreateView has returned the view.
		v.post(new Runnable() {
			@Override
			public void run() {
				mLoadDialog.show("正在加载");
				net_Home();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Keeps the dialog from staying open after the fragment is no longer visible, for example
		// while a reply is still pending.
		mLoadDialog.CloseDialog();
	}

	/**
	 * 点击事件
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ivUserInfo) {
				// getContext() is the host activity here; both screens are opened through their
				// own static startAction.
				LoginActivity.startAction(getContext());
			} else if (v.getId() == R.id.ivMessage) {
				MessageActivity.startAction(getContext());
			}
		}
	};

	/**
	 * 初始化界面
	 */
	public void initHomeModel() {
		// The lists are emptied first, so a second response replaces the content instead of
		// appending to it.
		listGoodsHot.removeAll(listGoodsHot);
		listGoodsNow.removeAll(listGoodsNow);
		listBunner.removeAll(listBunner);
		listMessage.removeAll(listMessage);
		// Table is hot goods, Table1 new goods, Table3 banners and Table2 messages. Note the order
		// of the last two. A table the answer leaves out leaves its list empty.
		if (homeModel.Table != null)
			listGoodsHot.addAll(homeModel.Table);
		if (homeModel.Table1 != null)
			listGoodsNow.addAll(homeModel.Table1);
		if (homeModel.Table3 != null)
			listBunner.addAll(homeModel.Table3);
		if (homeModel.Table2 != null)
			listMessage.addAll(homeModel.Table2);
		
		// A new adapter is built for each response and set on the list, then the data-change
		// notice redraws it.
		mAdapter = new HomeAdapter(listGoodsHot, listGoodsNow, listBunner,
				listMessage, mContext);
		listview.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 网络请求：获取首页数据
	 */
	public void net_Home() {
		UserInfo userInfo = mMainApplication.Userinfo;
		// 拼接参数
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("authCode", "YOUR_AUTH_CODE");
		Params.put("account", userInfo.Phone);

		// GET request whose reply VolleyJson parses into a HomeModel carried inside NetRes.
		mVolleyManage.VolleyGet(mRequestQueue, mMainApplication.mConfig.WebApiAddress
				+ "/api/Product/GetMasterProduct", HomeListener,
				HomeErrorListener, Params, VolleyJson.JsonAnalyzeType.Home);
	}

	/**
	 * Volley网络请求返回监听
	 */
	Response.Listener<NetRes> HomeListener = new Response.Listener<NetRes>() {

		@Override
		public void onResponse(NetRes response) {
			if (response.resultcode == 1) {// 返回正确
				homeModel = (HomeModel) response.dataObj;
				// Tables with more than three items are cut to the first three: with five items,
				// indices 0 to 2 are kept and indices 3 and 4 are dropped, while tables of three
				// or fewer are left as they are.
				if (homeModel.Table!=null&&homeModel.Table.size()>3) {
					Goods goods1=homeModel.Table.get(0);
					Goods goods2=homeModel.Table.get(1);
					Goods goods3=homeModel.Table.get(2);
					// The three kept items are saved before the table is cleared and then added
					// back in their original order.
					homeModel.Table.removeAll(homeModel.Table);
					homeModel.Table.add(goods1);
					homeModel.Table.add(goods2);
					homeModel.Table.add(goods3);
				}
				if (homeModel.Table1!=null&&homeModel.Table1.size()>3) {
					Goods goods1=homeModel.Table1.get(0);
					Goods goods2=homeModel.Table1.get(1);
					Goods goods3=homeModel.Table1.get(2);
					homeModel.Table1.removeAll(homeModel.Table1);
					homeModel.Table1.add(goods1);
					homeModel.Table1.add(goods2);
					homeModel.Table1.add(goods3);
				}
				// Trimming happens before initHomeModel copies the tables, so the adapter sees at
				// most three products per product table.
				initHomeModel();
			} else {
				showToast(response.reason);
			}
			mLoadDialog.CloseDialog();
		}
	};
	Response.ErrorListener HomeErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			showToast("网络错误，获取个人信息失败", 1000);
			mLoadDialog.CloseDialog();
		}
	};
}
