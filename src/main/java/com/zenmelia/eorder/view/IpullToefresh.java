package com.zenmelia.eorder.view;

import android.view.MotionEvent;

/**
 * What a pull-to-refresh list hands its touches and over-scroll to.
 */
public interface IpullToefresh {
	boolean onTouch(MotionEvent event);

	void overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
			int scrollRangeX, int scrollRangeY, int maxOverScrollX,
			int maxOverScrollY, boolean isTouchEvent);

	void onScroll();
}
