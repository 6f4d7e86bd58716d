/*
 * Implements a vertical pull-to-refresh container: a list built by a subclass sits between a
 * header pulled into view from above and a footer pulled up from below. Instead of moving the
 * list, the container scrolls itself, so a negative scroll offset shows the header and a positive
 * one the footer. Touch events go to ipullToefresh.onTouch, which moves the offset with damping
 * while the list is at its top or bottom and, on release, starts a ScrollRun animation toward a
 * loading position or back to 0. ScrollRun steps toward its target on a timer and, on reaching the
 * header or footer height, switches to Loading and calls onRefresh or onLoad once. onCompleted or
 * onAnimCompleted end the load and return the offset to 0, while mPullMode is the shared state
 * that lets a new touch stop a running animation.
 */
package com.zenmelia.eorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenmelia.eorder.util.DensityUtil;

/**
 * Subclasses must build the list in CreateRefreshView and assign RefreshView, because isTop and
 * isBottom dereference it without a null check and every pull decision goes through them.
 */
public abstract class PullToRefreshView extends LinearLayout {

    // 下拉刷新模式
    public enum PullMode {
        NoOperation,// 空闲状态
        Touch,// 触屏中
        Loading,// 正在加载
        RollBACK,// 回滚状态
        Springback // 回弹状态
    }

    // 动画滚动时每秒频率
    int frame = 120;
    // 动画回到默认时长
    int RollBackTime = 100;
    PullMode mPullMode;// 下拉刷新模式
    boolean isLoading;// 是否正在加载（回调后，到onCompleted或onAnimCompleted为止）
    boolean isPullRefresh;// 是否可刷新状态
    boolean isPullLoad;// 是否可加载更多状态
    // 当前值
    float Spcing;
    float lastY;// 最后一个Y值

    // 头部和底部的高度
    int HeadViewHeight,FooterViewHeight;
    // 刷新回调
    onRefreshListener onRefreshListener;

    public onRefreshListener getOnRefreshListener() {
        return onRefreshListener;
    }

    public void setOnRefreshListener(
            onRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        if (RefreshView != null)
            RefreshView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Called from init during construction, so a subclass implementation runs before the
     * subclass's own field initializers and constructor body.
     */
    public abstract void CreateRefreshView();

    /**
     * Header and footer heights come from DensityUtil.dip2px with 100 here but 60 in the attribute
     * constructor; they must be set before init, which sizes both views and offsets the header
     * from them.
     */
    public PullToRefreshView(Context context) {
        super(context);
        HeadViewHeight = DensityUtil.dip2px(context, 100);
        FooterViewHeight = HeadViewHeight;
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        HeadViewHeight = DensityUtil.dip2px(context, 60);
        FooterViewHeight = HeadViewHeight;
        init();
    }

    // ListView 方便出来
    public AbsListView RefreshView;// Listview实例类
    RelativeLayout RefreshViewLayout;// Listview的位置控制
    RelativeLayout HeadView;// Listview的头部控件
    RelativeLayout FooterView;// Listview的底部控件

    public void init() {
        setOrientation(LinearLayout.VERTICAL);
        mPullMode = PullMode.NoOperation;

        RefreshViewLayout = CreateFrameLayoutViewLayout(0, 0);
        HeadView = CreateFrameLayoutViewLayout(0, HeadViewHeight);
        FooterView = CreateFrameLayoutViewLayout(0, FooterViewHeight);

        // 头部
        LayoutParams HeadViewLayoutParams = (LayoutParams) HeadView
                .getLayoutParams();
        // A negative top margin equal to its own height lays the header out above the visible
        // area, so it shows only when the container scrolls to a negative offset.
        HeadViewLayoutParams.setMargins(0, -HeadViewHeight, 0, 0);

        addView(RefreshViewLayout);
        // Index 0 puts the header first even though it is added after the list area, giving the
        // order header, list area, footer.
        addView(HeadView, 0);
        addView(FooterView);

        // 先禁用两个在使用
        FooterView.setVisibility(View.INVISIBLE);
        HeadView.setVisibility(View.INVISIBLE);

        CreateRefreshView();
    }

    public void setAdapter(BaseAdapter adapter) {
        if (RefreshView != null)
            RefreshView.setAdapter(adapter);
    }

    /**
     * Besides showing the footer, the flag gates the load callbacks in onTouch and decides whether
     * a release or over-scroll settles at the footer height and starts a load.
     */
    public void setIsPullLoad(boolean isPullLoad) {
        this.isPullLoad = isPullLoad;
        FooterView.setVisibility(isPullLoad ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Also gates the refresh callbacks and whether a release settles at the header height.
     */
    public void setIsPullRefresh(boolean isPullRefresh) {
        this.isPullRefresh = isPullRefresh;
        HeadView.setVisibility(isPullRefresh ? View.VISIBLE : View.INVISIBLE);
    }

    // 创建一个RelativeLayout，宽高为0时填满父控件
    public RelativeLayout CreateFrameLayoutViewLayout(int width, int Height) {
        RelativeLayout View = new RelativeLayout(getContext());
        // Zero in either dimension becomes FILL_PARENT; these are LinearLayout params, which is
        // why init can cast the header's params and set a margin.
        width = (width == 0) ? LayoutParams.FILL_PARENT : width;
        Height = (Height == 0) ? LayoutParams.FILL_PARENT : Height;
        LayoutParams layoutParams = new LayoutParams(width, Height);
        View.setLayoutParams(layoutParams);
        return View;
    }

    // 设置头部可滚动的高度
    public void setHeadViewHeight(int Height) {
        // Accepts only a nonzero height up to twice the current one, e.g. from 60 a value of 120
        // is taken and 130 is ignored.
        if (Height != 0 && Height <= HeadViewHeight * 2)
            this.HeadViewHeight = Height;
    }

    // 设置底部可滚动的高度
    public void setFooterViewHeight(int Height) {
        if (Height != 0 && Height <= FooterViewHeight * 2)
            this.FooterViewHeight = Height;
    }

    // 获取底部
    public View getFooterView() {
        // Returns the single child set by setFooterView, or null before one is set.
        return FooterView.getChildCount() == 0 ? null : FooterView
                .getChildAt(0);
    }

    // 设置底部
    public void setFooterView(View footerView) {
        // Replaces any previous footer content; the new view is stretched to fill the footer's
        // fixed height.
        FooterView.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        footerView.setLayoutParams(layoutParams);
        FooterView.addView(footerView);
    }

    // 获取头部
    public View getHeadView() {
        return HeadView.getChildCount() == 0 ? null : HeadView.getChildAt(0);
    }

    // 设置头部
    public void setHeadView(View headView) {
        HeadView.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        headView.setLayoutParams(layoutParams);
        HeadView.addView(headView);
    }

    // 获取头部高度
    public int getHeadViewHeight() {
        return HeadViewHeight;
    }

    // 获取底部高度
    public int getFooterViewHeight() {
        return FooterViewHeight;
    }

    // 接口
    public interface onRefreshListener {
        // 刷新
        public void onRefresh();

        // 加载
        public void onLoad();

        // 刷新超出
        public void onRefreshExceed();

        // 刷新不足
        public void onRefreshLack();

        // 加载超出
        public void onLoadExceed();

        // 加载不足
        public void onLoadLack();
    }

    // 定义一个线程滚动到默认位置
    class ScrollRun implements Runnable {
        /**
         * Scroll is the target offset; Speed is the positive step in pixels moved per frame.
         */
        int Scroll, Speed;

        public ScrollRun(int Scroll, int Speed) {
            this.Scroll = Scroll;
            this.Speed = Speed;
        }

        @Override
        public void run() {

            Log.i("ScrollRun", "NowTime：" + System.currentTimeMillis());

            // Any other mode, such as Touch after a new finger down, ends the chain because no
            // further step is posted.
            if (mPullMode == PullMode.RollBACK
                    || mPullMode == PullMode.Springback) {
                // Distance left to the target; each step moves at most Speed and never past the
                // target, then reposts after 1000 / frame = 8 ms. Example: from -150 to 0 with
                // Speed 12 it takes twelve steps of 12 and one of 6.
                int ScrollY = getScrollY() - Scroll;
                if (ScrollY > 0) {
                    onMoveHeadorFooter((ScrollY > Speed) ? -Speed : -ScrollY);
                    postDelayed(new ScrollRun(Scroll, Speed), 1000 / frame);
                } else if (ScrollY < 0) {
                    onMoveHeadorFooter((ScrollY < -Speed) ? Speed : -ScrollY);
                    postDelayed(new ScrollRun(Scroll, Speed), 1000 / frame);
                } else if (ScrollY == 0) {
                    // Stopping exactly at the header or footer height means the user pulled past
                    // the threshold. The mode becomes Loading and the matching callback fires
                    // once, and not again until the load is reported complete.
                    if (getScrollY() == -HeadViewHeight
                            || getScrollY() == FooterViewHeight) {
                        // While Loading, onTouch accepts moves without checking the list's edges,
                        // so the user can drag the shown header or footer.
                        mPullMode = PullMode.Loading;

                        // 开始加载
                        if (onRefreshListener != null && !isLoading) {
                            isLoading = true;
                            if (getScrollY() == -HeadViewHeight) {
                                onRefreshListener.onRefresh();

                            } else if (getScrollY() == FooterViewHeight) {
                                onRefreshListener.onLoad();
                            }

                        }

                    } else if (getScrollY() == 0) {

                        mPullMode = PullMode.NoOperation;
                    } else {

                        // Arrived at a target that is neither 0 nor a loading position, such as an
                        // over-scroll bounce; the mode stays Springback, so the chain continues
                        // back to 0 over 80 ms.
                        onanimScrollTo(0, 80);
                    }

                }
            }
        }

    }

    // 阻尼作用
    public float onDamp(float Y) {
        // Leaves movement unchanged until the offset passes the header or footer height, then
        // scales it by 1 - |offset| / height. Example: with height 1000 and offset -300 past a 180
        // header, a 10 px move becomes 7 px, so resistance grows the further it is pulled.
        if (getScrollY() > FooterViewHeight
                || getScrollY() < -HeadViewHeight) {
            Y = (Y) * (1 - (float) Math.abs(getScrollY()) / (getHeight()));
        }
        return Y;
    }

    // 滑动底部或头部
    public void onMoveHeadorFooter(float y) {
        // Scrolls the container itself; if the offset is negative while the list is not at its
        // top, or positive while it is not at its bottom, it snaps back to 0 and the pull is
        // dropped.
        int nextScrollY = (int) (getScrollY() + y);
        scrollTo(0, nextScrollY);

        if (((getScrollY() < 0 && !isTop()) || (getScrollY() > 0 && !isBottom()))) {
            scrollTo(0, 0);
            mPullMode = PullMode.NoOperation;
        }
    }

    // 动画滚动到默认
    public void onanimScrollTo(int Scroll) {
        // Uses RollBackTime, 100 ms.
        onanimScrollTo(Scroll, RollBackTime);
    }

    // 带时长的动画
    public void onanimScrollTo(int Scroll, int time) {
        int ScrollY = getScrollY() - Scroll;
        // Speed is the distance divided by the frames in time: 100 ms at 120 frames per second is
        // 12 frames, so 150 px gives 12 px per step. A nonzero distance shorter than one pixel per
        // frame is raised to 1 px so the animation still ends.
        int Speed = (int) (ScrollY / (((float) time / 1000) * frame));
        if (Speed == 0 && ScrollY < 0) {
            Speed = -1;
        } else if (Speed == 0 && ScrollY > 0) {
            Speed = 1;
        }
        // Posting runs the first step on the UI thread; ScrollRun reposts itself until it is done.
        post(new ScrollRun(Scroll, Math.abs(Speed)));
    }

    // 控件大小改变时
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        LayoutParams layoutParams = (LayoutParams) RefreshViewLayout
                .getLayoutParams();
        // Makes the list area exactly the container's size, so the header above and the footer
        // below stay outside the visible area until scrolled in.
        layoutParams.height = h;
        layoutParams.width = w;
        RefreshViewLayout.setLayoutParams(layoutParams);
    }

    // 默认实现接口
    IpullToefresh ipullToefresh = new IpullToefresh() {

        @Override
        public boolean onTouch(MotionEvent event) {
            boolean handled = false;
            // A down event only records the starting Y and clears the carry; it never starts a
            // pull by itself, so handled stays false.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastY = event.getY();
                Spcing = 0;
            } else {
                Log.e("ipullToefresh.onTouch", "spacing=" + Spcing);
                // Movement since the previous event, positive when the finger moves down;
                // onTouchEvent clears Spcing before each call, so on that path the carry adds
                // nothing.
                float spacing = event.getY() - lastY + Spcing;
                // A pull continues once started or while a rollback or load is showing; otherwise
                // one starts only by dragging down with the list at its top or up with it at its
                // bottom.
                if (mPullMode == PullMode.RollBACK
                        || mPullMode == PullMode.Touch
                        || mPullMode == PullMode.Loading
                        || (isTop() && spacing > 0)
                        || (isBottom() && spacing < 0)) {
                    mPullMode = PullMode.Touch;
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // A lastY of exactly 0 is treated as having no recorded start, and the
                        // event moves nothing.
                        if (lastY == 0) {
                            spacing = 0;
                        } else {
                            spacing = onDamp(spacing);
                            // Negated because dragging down must give a negative offset to reveal
                            // the header.
                            onMoveHeadorFooter(-spacing);
                            if (onRefreshListener != null) {
                                // Header checks come first and each move reports at most one
                                // state, e.g. with a 180 header an offset of -200 reports
                                // onRefreshExceed and -100 reports onRefreshLack.
                                if (getScrollY() < -HeadViewHeight
                                        && isPullRefresh)// 上
                                    onRefreshListener.onRefreshExceed();
                                else if (getScrollY() < 0 && isPullRefresh)
                                    onRefreshListener.onRefreshLack();
                                else if (getScrollY() > FooterViewHeight
                                        && isPullLoad)// 下
                                    onRefreshListener.onLoadExceed();
                                else if (getScrollY() > 0 && isPullLoad)
                                    onRefreshListener.onLoadLack();
                            }
                        }

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {

                        // On release, a pull past the header height with refresh enabled settles
                        // at -HeadViewHeight, where ScrollRun starts the refresh; anything shorter
                        // rolls back to 0. The footer side mirrors this.
                        if (getScrollY() < 0 && isTop()) {
                            if (getScrollY() <= -HeadViewHeight
                                    && isPullRefresh) {
                                mPullMode = PullMode.RollBACK;
                                onanimScrollTo(-HeadViewHeight);
                            } else {
                                mPullMode = PullMode.RollBACK;
                                onanimScrollTo(0);
                            }

                        } else if (getScrollY() > 0 && isBottom()) {
                            if (getScrollY() >= FooterViewHeight && isPullLoad) {
                                mPullMode = PullMode.RollBACK;
                                onanimScrollTo(FooterViewHeight);
                            } else {
                                mPullMode = PullMode.RollBACK;
                                onanimScrollTo(0);
                            }
                        }
                        spacing = 0;
                    }
                    lastY = event.getY();
                    Spcing = spacing;
                    handled = true;
                } else {
                    // Not a pull: keep tracking Y so a later edge drag measures from here, with no
                    // carry.
                    lastY = event.getY();
                    Spcing = 0;
                }
            }
            return handled;

        }

        @Override
        public void overScrollBy(int deltaX, int deltaY, int scrollX,
                int scrollY, int scrollRangeX, int scrollRangeY,
                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // The target is where the over-scroll would end. With loading enabled any over-scroll
            // past the bottom targets the footer height, so ScrollRun calls onLoad on arrival;
            // otherwise a target beyond dip2px(50) either way is clamped to that limit, and a
            // target inside it is used unchanged.
            int Scroll = deltaY + scrollY;
            mPullMode = PullMode.Springback;
            if (Scroll > 0 && isPullLoad) {
                Scroll = FooterViewHeight;
            } else if (Scroll > DensityUtil.dip2px(getContext(), 50)) {
                Scroll = DensityUtil.dip2px(getContext(), 50);
            } else if (Scroll < -DensityUtil.dip2px(getContext(), 50)) {
                Scroll = -DensityUtil.dip2px(getContext(), 50);
            }
            // A short 40 ms approach; since the target is not a loading position, ScrollRun then
            // bounces back to 0.
            onanimScrollTo(Scroll, 40);
        }

        @Override
        public void onScroll() {
        }

    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clears the carried spacing so each event measures only from lastY.
        Spcing = 0;
        ipullToefresh.onTouch(event);
        // Always claims the event, even when onTouch did not handle it, so the later move and up
        // events keep arriving here.
        return true;
    };

    // 顶部是否到达
    public boolean isTop() {
        // The top counts as reached only when the first item is visible and its top sits exactly
        // at the list's top padding; an empty list is neither top nor bottom, so no edge pull can
        // start on it.
        if (RefreshView.getFirstVisiblePosition() == 0
                && (RefreshView.getCount() != 0)) {
            View topChildView = RefreshView.getChildAt(0);
            return (topChildView.getTop() - RefreshView.getPaddingTop()) == 0;
        }
        return false;
    }

    // 底部是否到达
    public boolean isBottom() {
        if (RefreshView.getLastVisiblePosition() == RefreshView.getCount() - 1
                && (RefreshView.getCount() != 0)) {
            // Child indexes are relative to the first visible position, so the last visible child
            // is at last minus first.
            View bottomChildView = RefreshView.getChildAt(RefreshView
                    .getLastVisiblePosition()
                    - RefreshView.getFirstVisiblePosition());
            // The bottom counts as reached when the last item's bottom plus the bottom padding
            // fits within the list height.
            return (RefreshView.getHeight() >= bottomChildView.getBottom()
                    + RefreshView.getPaddingBottom());
        }
        return false;
    }

    // 加载动画完成后延时回滚到默认位置
    public void onAnimCompleted() {
        // Clearing the flag lets the next arrival at a loading position fire its callback again.
        isLoading = false;
        // The loading indicator stays visible for 1 s before rolling back to 0 over 80 ms, unless a
        // new pull has taken the view by then and rolling back would fight its animation.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullMode != PullMode.Loading)
                    return;
                mPullMode = PullMode.RollBACK;
                onanimScrollTo(0, 80);
            }
        }, 1000);

    }

    // 请求更新或者取消更新
    public void onCompleted() {
        // Ends the load at once: if the container sits at a loading position, the list is scrolled
        // by that height with zero duration, then the container jumps back to 0 without animation.
        isLoading = false;
        if (getScrollY() == FooterViewHeight) {
            RefreshView.smoothScrollBy(FooterViewHeight, 0);
        } else if (getScrollY() == -HeadViewHeight) {
            RefreshView.smoothScrollBy(HeadViewHeight, 0);
        }
        onMoveHeadorFooter(-getScrollY());
        mPullMode = PullMode.NoOperation;
    }
}
