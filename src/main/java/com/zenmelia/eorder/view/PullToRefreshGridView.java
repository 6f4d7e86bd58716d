/*
 * Places a GridView into the pull-to-refresh container that PullToRefreshView provides, filling it
 * completely. The grid passes every touch event and every over-scroll to the inherited
 * ipullToefresh callback. When the callback claims a touch, the grid disables itself and swallows
 * the event. Item clicks set on the outer view go through to the grid.
 */
package com.zenmelia.eorder.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshView {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @Description 所有要显示的内容都要在这个自定义对象中去实现.
	 */
	@Override
	public void CreateRefreshView() {
		RefreshListView RefreshView = new RefreshListView(getContext());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		RefreshView.setLayoutParams(layoutParams);
		// Passes on the inherited callback; if it is null, the grid behaves as a plain GridView.
		RefreshView.setmIpullToefresh(ipullToefresh);
		this.RefreshView = RefreshView;
		RefreshViewLayout.addView(RefreshView);
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener OnItemClickListener) {
		// Needs CreateRefreshView to have already set RefreshView to the grid.
		this.RefreshView
				.setOnItemClickListener(OnItemClickListener);
	}

	class RefreshListView extends GridView {
		public void setmIpullToefresh(IpullToefresh mIpullToefresh) {
			this.mIpullToefresh = mIpullToefresh;
		}

		IpullToefresh mIpullToefresh;
		private Context mContext;

		/**
		 * 禁止系统自带拖拽效果
		 */
		public void setOverScrollMode(int mode) {
			// The requested mode is ignored, so the grid never draws the system over-scroll glow.
			super.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		public RefreshListView(Context context) {
			super(context);
			mContext = context;
			initBounceListView();
		}

		public RefreshListView(Context context, AttributeSet attrs) {
			super(context, attrs);
			mContext = context;
			initBounceListView();
		}

		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
		}

		/**
		 * 在触碰事件之前决定自动放弃焦点
		 * 
		 * @param ev
		 * @return
		 */
		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			if (mIpullToefresh != null) {
				// A claimed event disables the grid and is reported as handled, so the grid does
				// not scroll; the next unclaimed event enables it again and is handled normally.
				if ((mIpullToefresh.onTouch(ev))) {
					setEnabled(false); // 如果按压，放弃自己焦点
					return true;
				}
			}
			setEnabled(true);
			return super.onTouchEvent(ev);
		}

		protected void initBounceListView() {
			// A transparent selector hides the press highlight on grid items.
			setSelector(new ColorDrawable(Color.TRANSPARENT));
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
				int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			if (mIpullToefresh != null) {
				// The callback only observes the over-scroll, since the result still comes from
				// the GridView's own handling.
				mIpullToefresh.overScrollBy(deltaX, deltaY, scrollX, scrollY,
						scrollRangeX, scrollRangeY, maxOverScrollX,
						maxOverScrollY, isTouchEvent);
			}
			return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
					scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
					isTouchEvent);
		}
	}
}
