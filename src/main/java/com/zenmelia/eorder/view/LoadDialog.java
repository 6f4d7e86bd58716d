/*
 * Shows a full-screen popup holding a text prompt and a frame animation, centred on an anchor
 * view, either until it is closed or for a set time. Both constructors inflate the same layout and
 * differ only in the anchor, which is the activity's window decor view or a view passed in.
 * show(text) keeps the popup open, while show(text, millis) posts ShowTimeMillisRun on the content
 * view to dismiss it later. Each show call cancels any pending timed close first, and CloseDialog
 * and the timed close dismiss only while the anchor is non-null.
 */
package com.zenmelia.eorder.view;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmelia.eorder.R;

public class LoadDialog {
	View contentView;
	View DecorView;
	PopupWindow pwDialog;
	Activity mContext;
	ImageView ivProgress;
	TextView tvPrompt;
	public LoadDialog(Activity context) {
		mContext = context;
		// Anchor used by showAtLocation; the second constructor accepts null here, and then no
		// call in this class shows or dismisses the popup.
		DecorView = context.getWindow().getDecorView();
		contentView = LayoutInflater.from(context).inflate(
				R.layout.dialoglayout, null);
		pwDialog = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		ivProgress = (ImageView) contentView.findViewById(R.id.ivProgress);
		tvPrompt = (TextView) contentView.findViewById(R.id.tvPrompt);
		pwDialog.setOutsideTouchable(true);
	}
	
	/**
	 * 构造器
	 * 
	 * @param context
	 * @param view
	 */
	public LoadDialog(Activity context,View view) {
		mContext = context;
		DecorView = view;
		contentView = LayoutInflater.from(context).inflate(
				R.layout.dialoglayout, null);
		pwDialog = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		ivProgress = (ImageView) contentView.findViewById(R.id.ivProgress);
		tvPrompt = (TextView) contentView.findViewById(R.id.tvPrompt);
		pwDialog.setOutsideTouchable(true);
	}

	public void showDialog(String text) {
		show(text);
	}

	public void showDialog(String text, long millis) {
		show(text, millis);
	}

	/**
	 * Behaves exactly like showDialog(text, millis).
	 */
	public void showDialogerror(String text, long millis) {
		show(text, millis);
	}

	public void show(String text) {
		tvPrompt.setText(text);
		// The cast needs the layout's ivProgress drawable to be an AnimationDrawable; it is
		// restarted on every call, even while the popup is already showing.
		AnimationDrawable anim = (AnimationDrawable) ivProgress.getDrawable();
		anim.start();
		// Cancelling here keeps a popup opened by a timed show from closing once this untimed show
		// has been called.
		contentView.removeCallbacks(ShowTimeMillisRun);
		if (!pwDialog.isShowing() 
				&& DecorView!=null
				&& !mContext.isFinishing())
			pwDialog.showAtLocation(DecorView, Gravity.CENTER,
					0, 0);
	}

	/**
	 * 显示提示框，指定时间后关闭
	 * 
	 * @param text
	 * @param millis
	 */
	public void show(String text, long millis) {
		// This guard checks the activity's own decor view, not the anchor stored in DecorView.
		if (mContext.isFinishing() || mContext.getWindow().getDecorView()==null)
			return;
		tvPrompt.setText(text);
		if (!pwDialog.isShowing()) {
			AnimationDrawable anim = (AnimationDrawable) ivProgress
					.getDrawable();
			anim.start();
			
			if(DecorView!=null && !mContext.isFinishing())
			pwDialog.showAtLocation(DecorView, Gravity.CENTER,
					0, 0);
		}
		// A dismissal still pending from an earlier call is dropped, so this one sets the time.
		contentView.removeCallbacks(ShowTimeMillisRun);
		// For example, show("a", 2000) and then show("b", 500) one second later close the popup
		// 500 ms after the second call, 1.5 s after the first.
		contentView.postDelayed(ShowTimeMillisRun, millis);
	}

	/**
	 * 定时关闭
	 */
	Runnable ShowTimeMillisRun = new Runnable() {
		public void run() {
			if (DecorView!=null)
				pwDialog.dismiss();
		}
	};

	/**
	 * 关闭dialog
	 */
	public void CloseDialog() {
		if(DecorView!=null)
		pwDialog.dismiss();
	}

	/**
	 * dialog是否显示
	 * 
	 * @return
	 */
	public boolean isShowing() {
		return pwDialog.isShowing();
	}
}
