/*
 * Gives a PullToRefreshView a ListView as its scrolling content. CreateRefreshView builds an inner
 * list that fills its frame, hands it the parent's ipullToefresh handler, stores it in RefreshView
 * and adds it to RefreshViewLayout. The inner list passes every touch and over-scroll to that
 * handler before its own handling.
 */
package com.zenmelia.eorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Pull-to-refresh container whose scrolling content is a ListView.
 */
public class PullToRefreshListView extends PullToRefreshView {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void CreateRefreshView() {
		RefreshListView RefreshView = new RefreshListView(getContext());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		RefreshView.setLayoutParams(layoutParams);
		// The handler is copied once, at creation. It must be set by then, because onTouchEvent
		// and overScrollBy call it without a null check.
		RefreshView.mIpullToefresh = ipullToefresh;
		this.RefreshView = RefreshView;
		RefreshViewLayout.addView(RefreshView);
	}

	class RefreshListView extends ListView {
		IpullToefresh mIpullToefresh;

		public RefreshListView(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			// A touch taken by the pull handler does not scroll the list.
			if (mIpullToefresh.onTouch(ev)) {
				// While the handler takes the touches, the list is disabled and its own
				// onTouchEvent is skipped, so a pull does not also scroll the rows. The list is
				// enabled again on the first touch the handler declines.
				setEnabled(false);
				return true;
			}
			setEnabled(true);
			return super.onTouchEvent(ev);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
				int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			// The handler only observes the over-scroll. The list's own over-scroll still runs,
			// and its result is returned unchanged.
			mIpullToefresh.overScrollBy(deltaX, deltaY, scrollX, scrollY,
					scrollRangeX, scrollRangeY, maxOverScrollX,
					maxOverScrollY, isTouchEvent);
			return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
					scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
					isTouchEvent);
		}
	}
}
