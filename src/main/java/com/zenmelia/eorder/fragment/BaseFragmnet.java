/*
 * Base class for the app's fragments. A subclass calls initFragment with its inflated view, which
 * fills the shared fields: the host activity, the application object, the Volley helper and its
 * request queue, and a loading dialog bound to that view. The subclass then uses these fields for
 * requests, progress display and toasts.
 */
package com.zenmelia.eorder.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.zenmelia.eorder.MainApplication;
import com.zenmelia.eorder.http.VolleyManage;
import com.zenmelia.eorder.view.LoadDialog;

/**
 * Fragment基类
 * 
 * 
 */
public class BaseFragmnet extends Fragment {
    // 上下文
    protected Activity mContext;
    // 全局配置
    protected MainApplication                mMainApplication;
    // 异步请求管理对象
    protected VolleyManage                   mVolleyManage;

    // 网络请求队列
    protected RequestQueue mRequestQueue;
    // 读取动画
	protected LoadDialog mLoadDialog;

    /**
     * Returns whatever Fragment itself returns; subclasses inflate their own layout and then call
     * initFragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化Fragment
     * 
     * @param view
     */
    public void initFragment(View view) {
        // Needs the fragment to be attached, so call this from onCreateView or later; the cast
        // throws ClassCastException unless the app's Application object is a MainApplication.
        mContext = getActivity();
        mMainApplication = (MainApplication) mContext.getApplication();
		mLoadDialog = new LoadDialog(mContext, view);

        mVolleyManage = VolleyManage.getInstance();
        mRequestQueue = mVolleyManage.initRequestQueue(mContext);
    }

    /**
     * Short form that passes 1000 as the duration value.
     */
    public void showToast(String str) {
        showToast(str, 1000);
    }

    public void showToast(String str, int dur) {
        // mContext stays set after the fragment is detached, when getActivity() is null.
        Toast.makeText(mContext, str, dur).show();
    }
}
