/*
 * List row that lays its content beside a holder view and scrolls sideways to reveal the holder,
 * whose delete button reports to onSlideClick. onInterceptTouchEvent records the down point and
 * takes the gesture once startSlide sees a mostly sideways move beyond the touch slop.
 * onTouchEvent then follows the finger, clamped between 0 and the holder's width, and on release
 * snaps fully open or shut. OnSlideListener hears when a slide starts and the open or closed state
 * it ends in.
 */
package com.zenmelia.eorder.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.zenmelia.eorder.R;

/**
 * A list row that slides left to show its delete button.
 */
public class SlideView extends LinearLayout {
	// 开始滑动
	public static final int SLIDE_STATUS_START_SCROLL = 0;
	// 已收起
	public static final int SLIDE_STATUS_OFF = 1;
	// 已展开
	public static final int SLIDE_STATUS_ON = 2;

	LinearLayout mViewContent;
	View mHolder;
	OnSlideListener mOnSlideListener;
	onSlideClick mOnSlideClick;
	int mTouchSlop;
	float mDownX, mDownY;
	/**
	 * Scroll offset at the down event. Moves are applied relative to it, so a row that is already
	 * open can be dragged shut.
	 */
	int mDownScrollX;
	/**
	 * Set by startSlide, cleared on down and on release.
	 */
	boolean isSliding;

	public interface OnSlideListener {
		void onSlide(View view, int status);
	}

	public interface onSlideClick {
		void onClick(View slideView, View v);
	}

	public SlideView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.slide_view_merge, this);
		mViewContent = (LinearLayout) findViewById(R.id.view_content);
		mHolder = findViewById(R.id.holder);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		findViewById(R.id.delete).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes both this row and the delete button, so one listener can serve every row
				// in a list.
				if (mOnSlideClick != null)
					mOnSlideClick.onClick(SlideView.this, v);
			}
		});
	}

	public void setContentView(View view) {
		mViewContent.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	public void setOnSlideClick(onSlideClick onSlideClick) {
		mOnSlideClick = onSlideClick;
	}

	/**
	 * 收起
	 */
	public void shrink() {
		// Closes at once, without animation, and does not notify OnSlideListener.
		scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDownScrollX = getScrollX();
			isSliding = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Returning true steals the rest of the gesture from the content views once a slide
			// has started.
			return startSlide(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The holder's layout width is the largest scroll. It has to be a fixed size: a negative
		// special value such as WRAP_CONTENT clamps every scroll to 0.
		int holderWidth = mHolder.getLayoutParams().width;
		if (ev.getAction() == MotionEvent.ACTION_MOVE && (isSliding || startSlide(ev))) {
			// A leftward drag increases the scroll. With holderWidth 120, a closed row dragged
			// 50px left gives x = 0 - (-50) = 50; a drag of 200px is clamped to 120.
			int x = (int) (mDownScrollX - (ev.getX() - mDownX));
			scrollTo(Math.max(0, Math.min(x, holderWidth)), 0);
		} else if ((ev.getAction() == MotionEvent.ACTION_UP
				|| ev.getAction() == MotionEvent.ACTION_CANCEL) && isSliding) {
			isSliding = false;
			// Past half of the button it opens, otherwise it folds back.
			boolean isOn = getScrollX() > holderWidth / 2;
			scrollTo(isOn ? holderWidth : 0, 0);
			if (mOnSlideListener != null)
				mOnSlideListener.onSlide(this, isOn ? SLIDE_STATUS_ON : SLIDE_STATUS_OFF);
		}
		// Always true, so this row keeps receiving the gesture it has started to handle.
		return true;
	}

	/**
	 * A sideways move past the touch slop starts a slide.
	 */
	boolean startSlide(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - mDownX);
		// The move must pass the touch slop and also be wider than it is tall, so vertical drags
		// are left to the list.
		if (!isSliding && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
			isSliding = true;
			// Keeps the parent list from taking the gesture for vertical scrolling while this row
			// slides.
			getParent().requestDisallowInterceptTouchEvent(true);
			if (mOnSlideListener != null)
				mOnSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
		}
		return isSliding;
	}
}
