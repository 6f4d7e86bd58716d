/*
 * Shows a full-screen date picker in which a menu of three wheels for year, month and day slides
 * up over a fading background. init fills 20 years counting forward from the current year if
 * isNowDate is set, or backward if not, and also fills months 1 to 12 and the days of January of
 * the first year. show binds the adapters and plays the opening animations. Turning the year wheel
 * rebuilds the month list and resets it to its first item, and turning the month wheel rebuilds
 * the day list from getDayNum. OK reports the picked values to SelectDateOKListener, and every
 * close dismisses the window only when its slide-out animation ends.
 */
package com.zenmelia.eorder.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmelia.eorder.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelAdapter;

public class PopupWindows_DateMenu {

	TextView tvTitle;
	Button btnCityOK;
	PopupWindow popupWindow;
	View flBackground;
	RelativeLayout rlMenu;
	Context context;
	int ScreenHeight;
	int ScreenWidth;
	List<Integer> YearList;
	List<Integer> MonthList;
	List<Integer> DayList;
	WheelView wvYear, wvMonth, wvDay;
	DateWheelAdapter YearAdapter, MonthAdapter, DayAdapter;
	// 确认按钮监听
	SelectDateOKListener dateOKListener;
	String title;
	String DeliveryDate;
	
	/**
	 * tvTitle only exists after init, so this works on a constructed instance; the title field
	 * just keeps a copy.
	 */
	public void setTvTitle(String Title){
		this.title = Title;
		tvTitle.setText(Title);
	}

	/**
	 * 选择日期的按钮OK的监听
	 * 
	 * @param DateOKListener
	 */
	public void setSelectDateOKListener(SelectDateOKListener DateOKListener) {
		this.dateOKListener = DateOKListener;
	}

	/**
	 * 日期选择确认的监听器
	 */
	public interface SelectDateOKListener {
		void DateOk(int Year, int Month, int Day);
	}

	/**
	 * Picks the direction of the year list and must be set before init runs, which is why the
	 * second constructor assigns it first.
	 */
	boolean isNowDate;
	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public PopupWindows_DateMenu(Context context) {
		this.context = context;
		init();
	}

	public PopupWindows_DateMenu(Context context,boolean isNowDate) {
		this.context = context;
		this.isNowDate = isNowDate;
		init();
	}
	@SuppressLint("InflateParams")
	public void init() {
		// 年列表
		YearList = new ArrayList<Integer>();
		// 月列表
		MonthList = new ArrayList<Integer>();
		// 日列表
		DayList = new ArrayList<Integer>();
		// 设定年列表内容
		Date date = new Date(System.currentTimeMillis());
		// Date.getYear counts from 1900, so adding 1900 gives the calendar year.
		int nowYear = date.getYear() + 1900;

		// With current year Y, the list holds Y to Y+19 when isNowDate is set and Y down to Y-19
		// otherwise, so the first item is always Y.
		for (int i = 0; i < 20; i++) {
			if(isNowDate)
			YearList.add(nowYear + i);
			else
			YearList.add(nowYear - i);	
		}
		// 设定月列表内容
		for (int i = 1; i < 13; i++) {
			MonthList.add(i);
		}
		// 设定日列表内容
		for (int i = 1; i < getDayNum(YearList.get(0), MonthList.get(0)) + 1; i++) {
			DayList.add(i);
		}
		View view = LayoutInflater.from(context).inflate(
				R.layout.popup_wheel_city_menu, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		// 获取焦点
		popupWindow.setFocusable(true);
		// 设置背景颜色
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Screen height serves both as the drop-down offset in show and as the slide distance of
		// both animations.
		ScreenHeight = wm.getDefaultDisplay().getHeight();
		ScreenWidth = wm.getDefaultDisplay().getWidth();
		flBackground = view.findViewById(R.id.flbackground);
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		rlMenu = (RelativeLayout) view.findViewById(R.id.Menu);
		btnCityOK = (Button) view.findViewById(R.id.btnCityOK);
		wvYear = (WheelView) view.findViewById(R.id.WheelView1);
		wvMonth = (WheelView) view.findViewById(R.id.WheelView2);
		wvDay = (WheelView) view.findViewById(R.id.WheelView3);
		initWheel(wvYear);
		initWheel(wvMonth);
		initWheel(wvDay);
		// 添加change事件
		wvYear.addChangingListener(onWheelChangedListener);
		// 添加change事件
		wvMonth.addChangingListener(onWheelChangedListener);
		// 添加确定按钮
		btnCityOK.setOnClickListener(onClick_DateOK);
		YearAdapter = new DateWheelAdapter(YearList);
		MonthAdapter = new DateWheelAdapter(MonthList);
		DayAdapter = new DateWheelAdapter(DayList);
		// Tapping the dimmed background closes the menu the same way OK does, but reports nothing.
		flBackground.setOnClickListener(onClickListener);
	}

	public void initWheel(final WheelView wheelView) {
		wheelView.setVisibleItems(5);
		wheelView.setWheelBackground(R.drawable.wheel_bg_holo);
		wheelView.setWheelForeground(R.drawable.wheel_val_holo);
		wheelView.setShadowColor(Color.WHITE, 0x88FFFFFF, 0x00FFFFFF);
		// Each wheel gets a third of the screen width; this needs the inflated layout to have
		// given the wheel layout params.
		wheelView.getLayoutParams().width = ScreenWidth / 3;
	}

	/**
	 * 设置消失
	 * 
	 * @param onDismissListener
	 */
	public void setOnDismissListener(OnDismissListener onDismissListener) {
		popupWindow.setOnDismissListener(onDismissListener);
	}

	@SuppressLint("InlinedApi")
	public void show(View v) {
		// The adapters are set on every show, so a reopened menu shows whatever lists the change
		// listener last built.
		wvYear.setViewAdapter(YearAdapter);
		wvMonth.setViewAdapter(MonthAdapter);
		wvDay.setViewAdapter(DayAdapter);
		// 显示到控件顶部
		popupWindow.showAsDropDown(v, 0, -ScreenHeight);
		// 菜单动画
		Animation ShowMenuAnimation = new TranslateAnimation(0, 0,
				ScreenHeight, 0);
		ShowMenuAnimation.setDuration(300);
		// 背景动画
		Animation BGAlpha = new AlphaAnimation(0, 1);
		BGAlpha.setDuration(300);
		// 开始动画
		rlMenu.startAnimation(ShowMenuAnimation);
		flBackground.startAnimation(BGAlpha);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			PopupWindows_DateMenu.this.close();
		}
	};

	public void close() {
		Animation animation = new TranslateAnimation(0, 0, 0, ScreenHeight);
		animation.setDuration(300);
		animation.setAnimationListener(CloseMenuAnimationListener);
		Animation ac = new AlphaAnimation(1, 0);
		ac.setDuration(300);
		flBackground.startAnimation(ac);
		// The dismiss waits for CloseMenuAnimationListener, so the window stays until the
		// slide-out finishes.
		rlMenu.startAnimation(animation);
	}

	/*
	 * 菜单关闭动作监听
	 */
	AnimationListener CloseMenuAnimationListener = new AnimationListener() {

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			popupWindow.dismiss();
		}
	};

	OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			switch (wheel.getId()) {
			case R.id.WheelView1:
				// 更新月份
				MonthList.removeAll(MonthList);
				for (int i = 1; i < 13; i++) {
					MonthList.add(i);
				}
				MonthAdapter = new DateWheelAdapter(MonthList);
				wvMonth.setViewAdapter(MonthAdapter);
				wvMonth.setCurrentItem(0);
				break;
			case R.id.WheelView2:
				// 更新天
				DayList.removeAll(DayList);
				// The day count follows the selected year and month; for example, month index 1
				// (February) in a leap year gives 29 days, and the day wheel returns to the 1st.
				int maxDay = getDayNum(
						YearList.get(wvYear.getCurrentItem()),
						MonthList.get(wvMonth.getCurrentItem()));
				for (int i = 1; i < maxDay + 1; i++) {
					DayList.add(i);
				}
				DayAdapter = new DateWheelAdapter(DayList);
				wvDay.setViewAdapter(DayAdapter);
				wvDay.setCurrentItem(0);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取月最大的天数
	 * 
	 * @param year
	 * @param Month
	 * @return
	 */
	public int getDayNum(int year, int Month) {
		Calendar cl = Calendar.getInstance();
		// From the 1st, so that today's 29th to 31st can't roll a short month into the next one.
		cl.set(Calendar.DATE, 1);
		cl.set(Calendar.YEAR, year);
		// Calendar months start at 0, so month 2 becomes 1; getActualMaximum then gives 28 or 29
		// for it depending on the year.
		cl.set(Calendar.MONTH, Month - 1);
		return cl.getActualMaximum(Calendar.DATE);
	}

	View.OnClickListener onClick_DateOK = new View.OnClickListener() {
		public void onClick(View v) {
			if (dateOKListener != null) {
				// Each adapter wraps the list the wheel shows, so the wheel index maps straight to
				// the year, month or day value; the listener is optional, but close always runs.
				int year = (Integer) YearAdapter.getItem(wvYear
						.getCurrentItem());
				int Month = (Integer) MonthAdapter.getItem(wvMonth
						.getCurrentItem());
				int day = (Integer) DayAdapter.getItem(wvDay
						.getCurrentItem());
				dateOKListener.DateOk(year, Month, day);
			}
			close();
		}
	};
	/**
	 * Shares the given list rather than copying it, so later changes to that list show up in this
	 * adapter.
	 */
	class DateWheelAdapter extends AbstractWheelAdapter {
		List<Integer> date;

		protected DateWheelAdapter(List<Integer> dlist) {
			date = dlist;
		}

		@Override
		public int getItemsCount() {
			// A null list gives an empty wheel instead of failing.
			return date != null ? date.size() : 0;
		}

		public Object getItem(int index) {
			return date.get(index);
		}

		@SuppressLint("InflateParams")
		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given; the item_wheel_text root must be a TextView
			// because of the cast below.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_wheel_text, null);
			}
			TextView tv = (TextView) convertView;
			tv.setText("" + date.get(index));
			return convertView;
		}
	}
}
