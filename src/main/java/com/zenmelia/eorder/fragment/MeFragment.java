/*
 * Shows the signed-in user's profile screen: a name and per-status order count badges, plus rows
 * that open order lists, account, messages and about screens. Views are bound once in
 * onCreateView, and each onStart queues a status request. On success the reply replaces the shared
 * user held by the application, is saved to SharedPreferences as JSON and is then drawn by
 * initViewData. Both the request and the reply handlers use the application object stored in
 * onCreateView, so that assignment must come before any network work.
 */
package com.zenmelia.eorder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zenmelia.eorder.MainApplication;
import com.zenmelia.eorder.R;
import com.zenmelia.eorder.activity.AboutActivity;
import com.zenmelia.eorder.activity.AccountActivity;
import com.zenmelia.eorder.activity.MessageActivity;
import com.zenmelia.eorder.activity.OrderActivity;
import com.zenmelia.eorder.http.VolleyJson;
import com.zenmelia.eorder.model.Config;
import com.zenmelia.eorder.model.NetRes;
import com.zenmelia.eorder.model.UserInfo;
import com.zenmelia.eorder.util.SharedPreferencesUtil;
import com.zenmelia.eorder.view.LoadDialog;

import java.util.HashMap;
import java.util.Map;

public class MeFragment extends BaseFragmnet {

    /**
     * Holds the last user parsed from a successful status reply; it stays null until then, so
     * initViewData draws nothing before the first success.
     */
    RelativeLayout llPending_payment, llToBeShippeding, llReceipt, llEvaluated, llReturn, rlOrder;
    LinearLayout llAccount, llMessage, llClearCache, llAbout;
    ImageView ivMessage, ivUserHead;
    TextView tvPending_paymentNum, tvTo_be_shippedingNum, tvReceiptNum, tvEvaluated, tvReturnNum, tvUserName;

    UserInfo userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before init and before onStart can run, because net_User and UserListener read the
        // shared user and config through this reference.
        mMainApplication = (MainApplication) getActivity().getApplication();
        View v = inflater.inflate(R.layout.fragment_me, null);
        initFragment(v);
        init(v);
        return v;
    }

    /**
     * Binds every view by id and attaches the single shared click listener, so that listener must
     * exist before this runs; here it is a field initialised at construction.
     */
    public void init(View v) {
        mLoadDialog = new LoadDialog(getActivity());
        llPending_payment = (RelativeLayout) v.findViewById(R.id.llPending_payment);
        llToBeShippeding = (RelativeLayout) v.findViewById(R.id.llToBeShippeding);
        llReceipt = (RelativeLayout) v.findViewById(R.id.llReceipt);
        llEvaluated = (RelativeLayout) v.findViewById(R.id.llEvaluated);
        llReturn = (RelativeLayout) v.findViewById(R.id.llReturn);
        llAccount = (LinearLayout) v.findViewById(R.id.llAccount);
        llMessage = (LinearLayout) v.findViewById(R.id.llMessage);
        llClearCache = (LinearLayout) v.findViewById(R.id.llClearCache);
        llAbout = (LinearLayout) v.findViewById(R.id.llAbout);
        rlOrder = (RelativeLayout) v.findViewById(R.id.rlOrder);

        ivMessage = (ImageView) v.findViewById(R.id.ivMessage);
        ivUserHead = (ImageView) v.findViewById(R.id.ivUserHead);

        tvPending_paymentNum = (TextView) v.findViewById(R.id.tvPending_paymentNum);
        tvTo_be_shippedingNum = (TextView) v.findViewById(R.id.tvTo_be_shippedingNum);
        tvReceiptNum = (TextView) v.findViewById(R.id.tvReceiptNum);
        tvEvaluated = (TextView) v.findViewById(R.id.tvEvaluated);
        tvReturnNum = (TextView) v.findViewById(R.id.tvReturnNum);
        tvUserName = (TextView) v.findViewById(R.id.tvUserName);

        llPending_payment.setOnClickListener(onClickListener);
        llToBeShippeding.setOnClickListener(onClickListener);

        llReceipt.setOnClickListener(onClickListener);
        llEvaluated.setOnClickListener(onClickListener);
        llReturn.setOnClickListener(onClickListener);
        llAccount.setOnClickListener(onClickListener);
        llMessage.setOnClickListener(onClickListener);
        llClearCache.setOnClickListener(onClickListener);
        llAbout.setOnClickListener(onClickListener);

        rlOrder.setOnClickListener(onClickListener);
        ivMessage.setOnClickListener(onClickListener);

    }

    /**
     * Branches by comparing the clicked view's id with each bound view's id, so each clickable
     * view needs a distinct id; a click on a view with no matching branch does nothing. The
     * integers passed to OrderActivity go to rows as follows: pending payment 4, to be shipped 5,
     * receipt 1, evaluated 2, return 3, and the all-orders row 0.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == llPending_payment.getId()) {
                OrderActivity.startAction(getContext(), 4);
            } else if (v.getId() == llToBeShippeding.getId()) {
                OrderActivity.startAction(getContext(), 5);
            } else if (v.getId() == llReceipt.getId()) {
                OrderActivity.startAction(getContext(), 1);
            } else if (v.getId() == llEvaluated.getId()) {
                OrderActivity.startAction(getContext(), 2);
            } else if (v.getId() == llReturn.getId()) {
                OrderActivity.startAction(getContext(), 3);
            } else if (v.getId() == rlOrder.getId()) {
                OrderActivity.startAction(getContext(), 0);
            } else if (v.getId() == llAbout.getId()) {
                AboutActivity.startAction(getContext());
            } else if (v.getId() == llAccount.getId()) {
                AccountActivity.startAction(getContext());
            } else if (v.getId() == llMessage.getId()) {
                MessageActivity.startAction(getContext());
            }

        }
    };

    /**
     * Handles the parsed status reply; resultcode 1 counts as success, and any other code shows
     * the server's reason as a toast.
     */
    Response.Listener<NetRes> UserListener = new Response.Listener<NetRes>() {

        @Override
        public void onResponse(NetRes response) {
            if (response.resultcode == 1) {
                // The cast depends on the request being parsed with JsonAnalyzeType.User in
                // net_User.
                userInfo = (UserInfo) response.dataObj;
                // Copies the phone from the current shared user onto the new object, so the
                // account key sent by net_User survives replacing the shared user.
                userInfo.Phone = mMainApplication.Userinfo.Phone;
                mMainApplication.Userinfo = userInfo;
                Gson gson = new Gson();
                // Stores the same object that the application now holds, as JSON under these
                // preference keys.
                SharedPreferencesUtil.saveData(mContext, "Share_User_Name", "User_Json_key", gson.toJson(userInfo));
                initViewData();
            } else {
                showToast(response.reason);
            }
            // Closes the load dialog on both success and failure.
            mLoadDialog.CloseDialog();
        }
    };

    Response.ErrorListener UserErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Shows a network error toast for 1000 ms and closes the dialog; the user, the badges
            // and the stored JSON keep their previous values.
            showToast("网络错误，获取个人信息失败", 1000);
            mLoadDialog.CloseDialog();
        }
    };

    /**
     * Each badge is shown only when its count is above zero. For example, NotCheckQty 3 shows "3"
     * on the to-be-shipped badge, while 0 or a negative value hides it. INVISIBLE keeps the
     * badge's layout space, so the rows do not shift.
     */
    public void initViewData() {
        if (userInfo != null) {
            // A null name leaves the previous text in place rather than clearing it.
            if (userInfo.CustomerName != null)
                tvUserName.setText(userInfo.CustomerName);
            if (userInfo.NotCheckQty > 0) {
                tvTo_be_shippedingNum.setText(userInfo.NotCheckQty + "");
                tvTo_be_shippedingNum.setVisibility(View.VISIBLE);
            } else {
                tvTo_be_shippedingNum.setVisibility(View.INVISIBLE);
            }

            if (userInfo.Status41 > 0) {
                tvReceiptNum.setText(userInfo.Status41 + "");
                tvReceiptNum.setVisibility(View.VISIBLE);
            } else {
                tvReceiptNum.setVisibility(View.INVISIBLE);
            }

            if (userInfo.Status42 > 0) {
                tvEvaluated.setText(userInfo.Status42 + "");
                tvEvaluated.setVisibility(View.VISIBLE);
            } else {
                tvEvaluated.setVisibility(View.INVISIBLE);
            }

            if (userInfo.Status43 > 0) {
                tvReturnNum.setText(userInfo.Status43 + "");
                tvReturnNum.setVisibility(View.VISIBLE);
            } else {
                tvReturnNum.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posting to the decor view defers the request until after the current message on the main
        // thread has finished, instead of starting it inside onStart.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            public void run() {
                net_User();
            }
        });
    }

    /**
     * Requests this account's order status counts. It requires a non-null shared user and config,
     * since user.Phone and conf.WebApiAddress are read without checks, and the account parameter
     * is the user's phone.
     */
    public void net_User() {
        UserInfo user = mMainApplication.Userinfo;
        Config conf = mMainApplication.mConfig;
        Map<String, String> Params = new HashMap<String, String>();
        Params.put("authCode", "YOUR_AUTH_CODE");
        Params.put("account", user.Phone);
        mVolleyManage.VolleyGet(mRequestQueue, conf.WebApiAddress + "/api/System/GetMyCustomerStatus", UserListener, UserErrorListener, Params,
                VolleyJson.JsonAnalyzeType.User);
    }
}
