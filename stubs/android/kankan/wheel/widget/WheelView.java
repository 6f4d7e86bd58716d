/*
 * Stand-in for the wheel widget library, which no registry serves: written from the calls of
 * PopupWindows_DateMenu alone. It shows the adapter's items around the current one, with the
 * current one in the middle; a vertical drag moves the current item, and every change of it is
 * reported to the changing listeners.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelAdapter;

public class WheelView extends LinearLayout {
    int visibleItems = 5;
    int currentItem;
    AbstractWheelAdapter viewAdapter;
    Drawable foreground;
    GradientDrawable topShadow, bottomShadow;
    List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    float downY;
    int downItem;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        showItems();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void setWheelForeground(int resource) {
        foreground = getContext().getResources().getDrawable(resource);
    }

    public void setShadowColor(int start, int middle, int end) {
        int[] colors = new int[] {start, middle, end};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        viewAdapter = adapter;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        index = Math.max(0, Math.min(index, count - 1));
        if (count == 0 || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        showItems();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    void showItems() {
        removeAllViews();
        int first = currentItem - visibleItems / 2;
        for (int i = first; i < first + visibleItems; i++) {
            View item;
            if (viewAdapter != null && i >= 0 && i < viewAdapter.getItemsCount()) {
                item = viewAdapter.getItem(i, null, this);
            } else {
                item = new View(getContext());
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            downItem = currentItem;
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int itemHeight = Math.max(1, getHeight() / visibleItems);
            setCurrentItem(downItem + Math.round((downY - event.getY()) / itemHeight));
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int itemHeight = getHeight() / visibleItems;
        int middle = itemHeight * (visibleItems / 2);
        if (foreground != null) {
            foreground.setBounds(0, middle, getWidth(), middle + itemHeight);
            foreground.draw(canvas);
        }
        if (topShadow != null) {
            topShadow.setBounds(0, 0, getWidth(), middle);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, middle + itemHeight, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }
}
