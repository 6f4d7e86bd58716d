/*
 * Lists the user's orders for a date range and one status, ten per page, with pull-to-refresh and
 * pull-to-load. The range defaults to the first of the current month through today. It is copied
 * into fromdate and enddate when a search starts, so later pulls keep that range even if the date
 * labels change. net_Order advances page before each request, refresh and search reset it to 0,
 * and both failure paths step it back. The response listener clears OrderList on page 1 and
 * appends otherwise; tapping a row opens its details by FID.
 */
package com.zenmelia.eorder.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenmelia.eorder.BaseActivity;
import com.zenmelia.eorder.R;
import com.zenmelia.eorder.http.VolleyJson;
import com.zenmelia.eorder.model.Config;
import com.zenmelia.eorder.model.NetRes;
import com.zenmelia.eorder.model.OrderInfo;
import com.zenmelia.eorder.model.UserInfo;
import com.zenmelia.eorder.view.PopupWindows_DateMenu;
import com.zenmelia.eorder.view.PullToRefreshListView;
import com.zenmelia.eorder.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单Activity
 *
 */
public class OrderActivity extends BaseActivity {

	PullToRefreshListView lvOrder;
	List<OrderInfo> OrderList;
	OrderAdaptrer mAdapter;
	TextView tvStartDate;
	TextView tvEndDate;

	PopupWindows_DateMenu mStartDateMenu;
	PopupWindows_DateMenu mEndDateMenu;

	View RefreshView;
	View LoadView;

	/**
	 * Number of the last page requested; 0 means none yet, so the next net_Order call asks for
	 * page 1.
	 */
	int page;
	/**
	 * 订单类型，作为 status 参数提交
	 */
	int orderType;
	/**
	 * fromdate 开始日期,enddate 结束日期
	 */
	String fromdate, enddate;

	@Override
	protected int getLayoutID() {
		return R.layout.activity_order;
	}

	@Override
	protected void initView() {
		CreateDialog();
		lvOrder = (PullToRefreshListView) findViewById(R.id.lvOrder);
		tvStartDate = (TextView) findViewById(R.id.tvStartDate);
		tvEndDate = (TextView) findViewById(R.id.tvEndDate);
		mStartDateMenu = new PopupWindows_DateMenu(OrderActivity.this);
		mEndDateMenu = new PopupWindows_DateMenu(OrderActivity.this);
		// The header and footer share one layout, and the refresh listener sets each one's ivText
		// label to show the pull state.
		RefreshView = LayoutInflater.from(this).inflate(R.layout.view_refresh_layout, null);
		LoadView = LayoutInflater.from(this).inflate(R.layout.view_refresh_layout, null);
	}

	@Override
	protected void initData() {
		OrderList = new ArrayList<OrderInfo>();
		mAdapter = new OrderAdaptrer();
	}
	
	@Override
	protected void initIntent(Intent intent) {
		super.initIntent(intent);
		// A missing extra gives 0, which is still sent as status.
		orderType = intent.getIntExtra("orderType", 0);
	}

	@Override
	protected void initViewData() {
		lvOrder.setAdapter(mAdapter);
		lvOrder.setOnItemClickListener(itemClickListener);
		lvOrder.setIsPullLoad(true);
		lvOrder.setIsPullRefresh(true);
		lvOrder.setHeadView(RefreshView);
		lvOrder.setFooterView(LoadView);
		lvOrder.setOnRefreshListener(onRefreshListener);
		mStartDateMenu.setSelectDateOKListener(mStartSelectDateOKListener);
		mEndDateMenu.setSelectDateOKListener(mEndSelectDateOKListener);
		Date mCurrentDate = new Date(System.currentTimeMillis());
		// Date.getYear counts years from 1900 and getMonth starts at 0, hence the +1900 and +1.
		// Month and day are padded to two digits, and the start label always uses day 01.
		tvStartDate.setText(mCurrentDate.getYear() + 1900 + "-" + String.format("%02d", mCurrentDate.getMonth() + 1) + "-" + String.format("%02d", 1));
		tvEndDate.setText(mCurrentDate.getYear() + 1900 + "-" + String.format("%02d", mCurrentDate.getMonth() + 1) + "-" + String.format("%02d", mCurrentDate.getDate()));
	}

	@Override
	public void initViewSC() {
		super.initViewSC();
		mLoadDialog.show("获取订单列表");
		// Captures the range used for later paging. page is still 0 here, so this asks for page 1.
		fromdate = tvStartDate.getText().toString();
		enddate = tvEndDate.getText().toString();
		net_Order(tvStartDate.getText().toString(), tvEndDate.getText().toString());
	}

	PopupWindows_DateMenu.SelectDateOKListener mStartSelectDateOKListener = new PopupWindows_DateMenu.SelectDateOKListener() {
		@Override
		public void DateOk(int year, int Month, int Day) {
			// Built from the current moment, so the picked date keeps the current time of day.
			// Year and month are shifted back to Date's 1900-based year and 0-based month.
			Date mDate = new Date();
			mDate.setYear(year - 1900);
			mDate.setMonth(Month - 1);
			mDate.setDate(Day);
			long sub = mDate.getTime() - System.currentTimeMillis();
			// A picked date is accepted only when it falls before now. Otherwise the label stays
			// unchanged and a toast is shown.
			if (sub < 0) {
				tvStartDate.setText(String.format("%02d", year) + "-" + String.format("%02d", Month) + "-" + String.format("%02d", Day));
			} else {
				Toast.makeText(OrderActivity.this, "起始时间不能大于当前时间", 1000).show();
			}
		}
	};

	PopupWindows_DateMenu.SelectDateOKListener mEndSelectDateOKListener = new PopupWindows_DateMenu.SelectDateOKListener() {
		@Override
		public void DateOk(int year, int Month, int Day) {
			Date mDate = new Date();
			mDate.setYear(year - 1900);
			mDate.setMonth(Month - 1);
			mDate.setDate(Day);
			long sub = mDate.getTime() - System.currentTimeMillis();
			// Same past-only rule as the start picker, applied to the end label.
			if (sub < 0) {
				tvEndDate.setText(String.format("%02d", year) + "-" + String.format("%02d", Month) + "-" + String.format("%02d", Day));
			} else {
				Toast.makeText(OrderActivity.this, "截止时间不能大于当前时间", 1000).show();
			}
		}
	};

	public void onClick(View v) {
		if (v.getId() == R.id.tvStartDate) {
			mStartDateMenu.show(getWindow().getDecorView());
		} else if (v.getId() == R.id.tvEndDate) {
			mEndDateMenu.show(getWindow().getDecorView());
		} else if (v.getId() == R.id.tvSerach) {
			// removeAll with the list itself empties it, and refreshing the adapter at once clears
			// the rows before new results arrive.
			OrderList.removeAll(OrderList);
			mAdapter.notifyDataSetChanged();
			fromdate = tvStartDate.getText().toString();
			enddate = tvEndDate.getText().toString();
			// Reset so that net_Order's pre-increment sends pageNo 1.
			page = 0;
			mLoadDialog.show("获取订单列表");
			net_Order(tvStartDate.getText().toString(), tvEndDate.getText().toString());
		} else if (v.getId() == R.id.ivBack) {
			finish();
		}
	}

	public static void startAction(Context mContext, int orderType) {
		Intent intent = new Intent(mContext, OrderActivity.class);
		intent.putExtra("orderType", orderType);
		mContext.startActivity(intent);
	}
	/**
	 * 下拉刷新和上拉加载
	 */
	PullToRefreshView.onRefreshListener onRefreshListener = new PullToRefreshView.onRefreshListener() {
		@Override
		public void onRefresh() {
			((TextView) RefreshView.findViewById(R.id.ivText)).setText("正在刷新");
			// Refresh restarts from page 1 with the stored range. onLoad leaves page as is, so
			// after pages 1 and 2 it asks for page 3.
			page = 0;
			net_Order(fromdate, enddate);
		}

		@Override
		public void onLoad() {
			((TextView) LoadView.findViewById(R.id.ivText)).setText("正在加载");
			net_Order(fromdate, enddate);
		}

		@Override
		public void onRefreshExceed() {
			((TextView) RefreshView.findViewById(R.id.ivText)).setText("释放立即刷新");
		}

		@Override
		public void onLoadExceed() {
			((TextView) LoadView.findViewById(R.id.ivText)).setText("释放立即加载");
		}

		@Override
		public void onRefreshLack() {
			((TextView) RefreshView.findViewById(R.id.ivText)).setText("下拉刷新");
		}

		@Override
		public void onLoadLack() {
			((TextView) LoadView.findViewById(R.id.ivText)).setText("上拉加载");
		}

	};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The click position is used directly as an index into OrderList.
			OrderInfo mOrderInfo = OrderList.get(position);
			OrderDetailsActivity.startAction(OrderActivity.this, mOrderInfo.FID);
		}
	};

	Response.Listener<NetRes> OrderListListener = new Response.Listener<NetRes>() {

		@Override
		public void onResponse(NetRes response) {
			if (response.resultcode == 1) {
				List<OrderInfo> mOrderInfo = (List<OrderInfo>) response.dataObj;
				// On page 1 the old rows are dropped, so a refresh replaces the list; later pages
				// append.
				if (page == 1)
					OrderList.removeAll(OrderList);
				OrderList.addAll(mOrderInfo);
				// An empty result past page 1 means there are no more orders, and the footer says
				// so. An empty first page still counts as a finished refresh.
				if (mOrderInfo.size() == 0 && page != 1) {
					((TextView) LoadView.findViewById(R.id.ivText)).setText("加载完成，没有发现更多商品");
					lvOrder.onAnimCompleted();
				} else {
					if (page == 1) {
						((TextView) RefreshView.findViewById(R.id.ivText)).setText("刷新完成");
						lvOrder.onAnimCompleted();
					}else{
						lvOrder.onCompleted();
					}
				}
				mAdapter.notifyDataSetChanged();
			} else {
				// Failure text goes to the header for page 1 and to the footer for later pages.
				TextView tv;
				if (page == 1) {
					tv = (TextView) RefreshView.findViewById(R.id.ivText);
				} else {
					tv = (TextView) LoadView.findViewById(R.id.ivText);
				}
				tv.setText(response.reason);
				lvOrder.onAnimCompleted();
				showToast(response.reason);
				// The page failed, so the next request asks for it again.
				page--;
			}
			mLoadDialog.CloseDialog();
		}
	};

	Response.ErrorListener OrderListErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			showToast("网络错误,获取订单失败", 1000);
			((TextView) RefreshView.findViewById(R.id.ivText)).setText("网络错误,获取订单失败");
			lvOrder.onAnimCompleted();
			mLoadDialog.CloseDialog();
			// Steps page back as the server-failure branch does, so the next load repeats the
			// failed page. This message always goes to the header view.
			page--;
		}
	};

	public void net_Order(String fromdate, String enddate) {
		// Pre-increment: page 0 becomes 1 on the first call, and each load call moves on to the
		// next page.
		++page;
		UserInfo mInfo = mMainApplication.Userinfo;
		Config mConfig = mMainApplication.mConfig;
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("authCode", "AUTH_CODE_PLACEHOLDER");
		Params.put("account", mInfo.Phone);
		Params.put("fromdate", fromdate);
		Params.put("enddate", enddate);
		Params.put("pageNo", page + "");
		Params.put("pageSize", "10");
		Params.put("status", orderType + "");
		mVolleyManage.VolleyGet(mRequestQueue, mConfig.WebApiAddress + "/api/Order/GetOrder", OrderListListener, OrderListErrorListener, Params, VolleyJson.JsonAnalyzeType.OrderList);
	}

	/**
	 * 展示Adapter
	 *
	 */
	class OrderAdaptrer extends BaseAdapter {

		@Override
		public int getCount() {
			return (OrderList != null) ? OrderList.size() : 0;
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
			if (convertView == null) {
				convertView = LayoutInflater.from(OrderActivity.this).inflate(R.layout.item_activity_order, null);
			}
			TextView tvOrderID = (TextView) convertView.findViewById(R.id.tvOrderID);
			TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			TextView tvPriceCount = (TextView) convertView.findViewById(R.id.tvPriceCount);
			TextView tvState = (TextView) convertView.findViewById(R.id.tvState);
			TextView orderStatic = (TextView) convertView.findViewById(R.id.orderStatic);
			OrderInfo mOrderInfo = OrderList.get(position);
			tvOrderID.setText((null == mOrderInfo.FID) ? "订单编号：" : "订单编号：" + mOrderInfo.FID);
			tvDate.setText((null == mOrderInfo.FDate) ? "下单日期：" : "下单日期：" + mOrderInfo.FDate);
			tvPriceCount.setText("下单金额：￥" + mOrderInfo.TotalAmount);
			// FlagApp "Y" is shown as not yet reviewed, and any other value, including null, as
			// approved.
			if ("Y".equals(mOrderInfo.FlagApp)) {
				tvState.setText("审核状态：未审核");
			} else {
				tvState.setText("审核状态：审核通过");
			}
			// Statuses 0 and 1 both show as not shipped, 2 as partly shipped and 3 as completed.
			// Any other value leaves orderStatic with the text it already had.
			switch (mOrderInfo.Status) {
			case 0:
			case 1:
				orderStatic.setText("未发货");
				break;
			case 2:
				orderStatic.setText("未发完");
				break;
			case 3:
				orderStatic.setText("已完成");
				break;
			default:
				break;
			}
			return convertView;
		}

	}
}
