/*
 * Shows one order's consignee details and its list of goods. startAction passes the order code as
 * an intent extra. initViewSC shows a loading dialog and sends a GET request. On success the
 * listener stores the parsed OrderDetailsModel, fills the header labels from its first Table row,
 * and refreshes OrderGoodsAdapter, which draws one list row per Table1 entry.
 */
package com.zenmelia.eorder.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenmelia.eorder.BaseActivity;
import com.zenmelia.eorder.R;
import com.zenmelia.eorder.http.VolleyJson;
import com.zenmelia.eorder.model.Config;
import com.zenmelia.eorder.model.Goods;
import com.zenmelia.eorder.model.NetRes;
import com.zenmelia.eorder.model.OrderDetailsModel;
import com.zenmelia.eorder.model.OrderInfo;
import com.zenmelia.eorder.model.UserInfo;
import com.zenmelia.eorder.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情页
 * 
 */
public class OrderDetailsActivity extends BaseActivity {

	/**
	 * Created in initData and attached in initViewData; it reads mOrderDetailsModel directly, so
	 * it must be notified whenever that field is replaced.
	 */
	OrderGoodsAdapter mAdapter;

	ListView lvGoods;
	ImageLoader imageLoader;
	DisplayImageOptions Options;
	TextView tvUserName, tvPhone, tvAddress;
	/**
	 * Read from the "OrderCode" extra and sent to the server as the docNo parameter.
	 */
	String OrderCode;

	/**
	 * Null until a successful response arrives; Table supplies the order header rows and Table1
	 * the goods lines.
	 */
	OrderDetailsModel mOrderDetailsModel;

	@Override
	protected int getLayoutID() {
		return R.layout.activity_orderdetails;
	}

	@Override
	protected void initView() {
		CreateDialog();
		lvGoods = (ListView) findViewById(R.id.lvGoods);
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
	}

	@Override
	protected void initData() {
		imageLoader = ImageLoaderUtil.getImageLoader(this);
		Options = ImageLoaderUtil.getImageOptions();
		mAdapter = new OrderGoodsAdapter();
	}

	@Override
	protected void initIntent(Intent intent) {
		super.initIntent(intent);
		// Uses the same key that startAction writes.
		this.OrderCode = intent.getStringExtra("OrderCode");
	}

	@Override
	protected void initViewData() {
		lvGoods.setAdapter(mAdapter);

	}

	public void initOrderView() {
		// Only the first Table row is shown; if the model or table is missing or empty, the labels
		// keep whatever the layout gives them.
		if (mOrderDetailsModel != null && mOrderDetailsModel.Table != null
				&& mOrderDetailsModel.Table.size() > 0) {
			OrderInfo orderInfo = mOrderDetailsModel.Table.get(0);
			// A null field shows the label alone, e.g. a null ContactPerson gives "收货人：" rather
			// than "收货人：null".
			tvUserName.setText(orderInfo.ContactPerson == null ? "收货人："
					: "收货人："+orderInfo.ContactPerson);
			tvPhone.setText(orderInfo.MobileNumber == null ? "电话："
					: "电话："+orderInfo.MobileNumber);
			tvAddress.setText(orderInfo.Address1 == null ? "地址："
					: "地址："+orderInfo.Address1);
		}

	}

	@Override
	public void initViewSC() {
		super.initViewSC();
		// Shown before the request starts; both the success and error listeners close it.
		mLoadDialog.show("正在获取订单详情");
		net_OrderDetails();

	}

	public static void startAction(Context mContext, String OrderCode) {
		Intent intent = new Intent(mContext, OrderDetailsActivity.class);
		intent.putExtra("OrderCode", OrderCode);
		mContext.startActivity(intent);
	}

	/**
	 * Only the back view is handled; it closes this screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		}
	}

	class OrderGoodsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 until a model with Table1 arrives, so getView is never asked for rows
			// before the response.
			return mOrderDetailsModel != null
					&& mOrderDetailsModel.Table1 != null ? mOrderDetailsModel.Table1
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is; a new one is inflated without a parent.
			if (convertView == null) {
				convertView = LayoutInflater.from(OrderDetailsActivity.this)
						.inflate(R.layout.item_activity_orderdetails_goods,
								null);
			}

			// The list position indexes Table1 directly, one row per goods line.
			Goods goods = mOrderDetailsModel.Table1.get(position);

			ImageView ivGoodsImage = (ImageView) convertView
					.findViewById(R.id.ivGoodsImage);
			TextView tvGoodsName = (TextView) convertView
					.findViewById(R.id.tvGoodsName);
			TextView tvGoodsNum = (TextView) convertView
					.findViewById(R.id.tvGoodsNum);
			TextView tvGoodsPrice = (TextView) convertView
					.findViewById(R.id.tvGoodsPrice);
			TextView tvRemark = (TextView) convertView
					.findViewById(R.id.tvRemark);

			// The image URL is WebApiAddress + "/ProductImage/" + PictureName, using the base
			// address from the application's config.
			imageLoader.displayImage(mMainApplication.mConfig.WebApiAddress
					+ "/ProductImage/" + goods.PictureName, ivGoodsImage,
					Options);
			// The name view shows StockCode, or an empty string when it is null.
			tvGoodsName.setText(goods.StockCode == null ? ""
					: goods.StockCode);
			tvGoodsNum.setText("数量:" + goods.Quantity);
			tvGoodsPrice.setText("￥" + goods.Price);
			tvRemark.setText(goods.Remark==null?"备注：":"备注："+goods.Remark);

			return convertView;
		}

	}

	/**
	 * The response is parsed as orderDetails, which is what lets OrderDetailsListener cast dataObj
	 * to OrderDetailsModel.
	 */
	public void net_OrderDetails() {
		UserInfo mUserInfo = mMainApplication.Userinfo;
		// The request URL is built from this config's WebApiAddress.
		Config mConfig = mMainApplication.mConfig;

		Map<String, String> Params = new HashMap<String, String>();
		Params.put("authCode", "AUTH_CODE_PLACEHOLDER");
		Params.put("docNo", OrderCode);
		mVolleyManage
				.VolleyGet(mRequestQueue, mConfig.WebApiAddress
						+ "/api/Order/GetOrderBykey", OrderDetailsListener,
						OrderDetailsErrorListener, Params,
						VolleyJson.JsonAnalyzeType.orderDetails);
	}

	Response.Listener<NetRes> OrderDetailsListener = new Response.Listener<NetRes>() {
		@Override
		public void onResponse(NetRes response) {
			// A resultcode of 1 means success; any other value shows the server's reason text
			// instead.
			if (response.resultcode == 1) {
				mOrderDetailsModel = (OrderDetailsModel) response.dataObj;
				// The header is filled first, then notifyDataSetChanged makes the list redraw from
				// the new Table1.
				initOrderView();
				mAdapter.notifyDataSetChanged();
			} else {
				showToast(response.reason);
			}
			// Runs on both branches, so the dialog closes whether or not the server reports
			// success.
			mLoadDialog.CloseDialog();
		}
	};
	Response.ErrorListener OrderDetailsErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Request failures show a fixed message, passing 1000 as the toast duration.
			showToast("网络错误,获取订单失败", 1000);
			mLoadDialog.CloseDialog();
		}
	};

}
