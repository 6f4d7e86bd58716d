/*
 * Shows the current user's messages in a list. initData creates the adapter and initViewData
 * attaches it, then initViewSC sends a GET for the account's messages. The success listener
 * replaces MessageList and refreshes the adapter, and both listeners close the loading dialog.
 */
package com.zenmelia.eorder.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenmelia.eorder.BaseActivity;
import com.zenmelia.eorder.R;
import com.zenmelia.eorder.http.VolleyJson;
import com.zenmelia.eorder.model.Config;
import com.zenmelia.eorder.model.Message;
import com.zenmelia.eorder.model.NetRes;
import com.zenmelia.eorder.model.UserInfo;
import com.zenmelia.eorder.util.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息
 *
 */
public class MessageActivity extends BaseActivity {

	ListView lvMessage;
	/**
	 * Stays null until the first successful response, and each success replaces the whole list
	 * instead of adding to it.
	 */
	List<Message> MessageList;
	MessageAdapter mAdapter;

	@Override
	protected int getLayoutID() {
		return R.layout.activity_message;
	}

	@Override
	protected void initView() {
		lvMessage = (ListView) findViewById(R.id.lvMessage);
		CreateDialog();
	}

	@Override
	protected void initData() {
		mAdapter = new MessageAdapter();
	}

	@Override
	protected void initViewData() {
		lvMessage.setAdapter(mAdapter);
	}

	@Override
	public void initViewSC() {
		super.initViewSC();
		net_Message();
	}

	public static void startAction(Context mContext) {
		Intent intent = new Intent(mContext, MessageActivity.class);
		mContext.startActivity(intent);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.ivBack) {
			finish();
		}
	}

	public void net_Message() {
		mLoadDialog.show("正在获取消息列表");
		// Userinfo and mConfig must already be set, because Phone and WebApiAddress are read from
		// them without a null check.
		UserInfo mInfo = mMainApplication.Userinfo;
		Config mConfig = mMainApplication.mConfig;
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("authCode", "AUTH_CODE_PLACEHOLDER");
		Params.put("Account", mInfo.Phone);
		mVolleyManage.VolleyGet(mRequestQueue, mConfig.WebApiAddress + "/api/System/GetSendMessage", MessageListListener, MessageListErrorListener, Params, VolleyJson.JsonAnalyzeType.MessageList);
	}

	Response.Listener<NetRes> MessageListListener = new Response.Listener<NetRes>() {

		@Override
		public void onResponse(NetRes response) {
			if (response.resultcode == 1) {
				MessageList = (List<Message>) response.dataObj;
				mAdapter.notifyDataSetChanged();
			} else {
				showToast(response.reason);
			}
			mLoadDialog.CloseDialog();
		}
	};

	Response.ErrorListener MessageListErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			showToast("网络错误,获取消息列表失败", 1000);
			mLoadDialog.CloseDialog();
		}
	};

	class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 while MessageList is null, so the adapter can be attached before any data
			// arrives.
			return (MessageList != null) ? MessageList.size() : 0;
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
			if (convertView == null)
				convertView = LayoutInflater.from(MessageActivity.this).inflate(R.layout.item_activity_message, null);
			View flMessage = convertView.findViewById(R.id.flMessage);
			TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			TextView tvMessage = (TextView) convertView.findViewById(R.id.tvMessage);
			Message mMessage = MessageList.get(position);
			// Only the last row gets a bottom padding of 10 dp, converted to pixels. With 5
			// messages that is position 4, since getCount() 5 equals 4 + 1. Every other row resets
			// its padding to 0, which matters because rows are recycled.
			if (getCount() == position + 1) {
				flMessage.setPadding(0, 0, 0, DensityUtil.dip2px(MessageActivity.this, 10));
			} else {
				flMessage.setPadding(0, 0, 0, 0);
			}
			// A null date or text is shown as an empty string, so a recycled row does not keep the
			// previous message's values.
			tvDate.setText((mMessage.SendDate == null) ? "" : mMessage.SendDate);
			tvMessage.setText((mMessage.Message == null) ? "" : mMessage.Message);
			return convertView;
		}

	}

}
