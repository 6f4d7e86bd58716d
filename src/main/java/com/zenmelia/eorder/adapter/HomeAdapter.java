/*
 * Feeds a ListView-style list: row 0 holds a banner carousel with a notice line, then rows of
 * listGoodsHot three per row, one menu row, then rows of listGoodsNow three per row. getCount and
 * getItemViewType share the same arithmetic, where a list of n goods takes ceil(n/3) rows, and
 * getView dispatches on the type to one builder per row kind. Goods cells carry their Goods as a
 * view tag, so one click listener can open the details screen. The carousel pairs a PagerAdapter
 * padded with one edge page on each side, a page-change listener that maps pages to banners and
 * snaps off the edges, and a self-rescheduling PagerRun that shares PageTurningTime with that
 * listener.
 */
package com.zenmelia.eorder.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmelia.eorder.MainApplication;
import com.zenmelia.eorder.R;
import com.zenmelia.eorder.activity.GoodsDetailsActivity;
import com.zenmelia.eorder.activity.HomeActivity;
import com.zenmelia.eorder.activity.OrderActivity;
import com.zenmelia.eorder.model.Goods;
import com.zenmelia.eorder.model.HomeBunner;
import com.zenmelia.eorder.model.HomeMessage;
import com.zenmelia.eorder.util.DensityUtil;
import com.zenmelia.eorder.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAdapter extends BaseAdapter {

	ImageLoader imageLoader;
	DisplayImageOptions Options;
	MainApplication mMainApplication;
	
	List<Goods> listGoodsHot;
	List<Goods> listGoodsNow;
	List<HomeBunner> listBunner;
	List<HomeMessage> listMessage;
	/**
	 * Carousel page views keyed by pager position, so a position instantiated again reuses its
	 * earlier view instead of inflating a new one.
	 */
	Map<Integer,View> PagerViewItem;

	/**
	 * Time in milliseconds of the last carousel page selection, written by onPageSelected and read
	 * by PagerRun. It starts at 0, so the first auto-advance happens as soon as the first 4000 ms
	 * delay runs out.
	 */
	long PageTurningTime;

	Activity mContext;

	public HomeAdapter(List<Goods> listGoodsHot, List<Goods> listGoodsNow,
			List<HomeBunner> listBunner, List<HomeMessage> listMessage, Activity mContext) {
		this.listGoodsHot = listGoodsHot;
		this.listGoodsNow = listGoodsNow;
		this.listBunner = listBunner;
		this.listMessage = listMessage;
		
		PagerViewItem = new HashMap<Integer, View>();
		
		
		
		this.mContext = mContext;
		
		// The application's config supplies the base web address used to build every image URL
		// below.
		mMainApplication = (MainApplication) mContext.getApplication();
		imageLoader = ImageLoaderUtil.getImageLoader(mContext);
		Options = ImageLoaderUtil.getImageOptions();
		
	}

	@Override
	public int getCount() {
		// The 2 covers the carousel row and the menu row. Each goods list adds ceil(size/3) rows;
		// for example 7 hot goods give 3 rows and 6 others give 2, so the count is 7.
		int Count = 2;
		if (listGoodsHot!=null)
		{
			Count += listGoodsHot.size() % 3 == 0 ? listGoodsHot.size() / 3 : (listGoodsHot.size() / 3) + 1;
		}
		if (listGoodsNow!=null)
		{
			Count += listGoodsNow.size() % 3 == 0 ? listGoodsNow.size() / 3 : (listGoodsNow.size() / 3) + 1;
		}
		return Count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The four cases match getViewTypeCount, so convertView always comes from a row of the
		// same kind and the builders can reuse its layout.
		switch (getItemViewType(position)) {
		case 0:
			convertView = initItemPager(position, convertView);
			break;
		case 1:
			convertView = initItemHotGoods(position, convertView);
			break;
		case 2:
			convertView = initItemMenu(position, convertView);
			break;
		case 3:
			convertView = initItemNowGoods(position, convertView);
			break;
		}

		return convertView;
	}

	public View initItemPager(int position, View convertView) {
		// Only a freshly inflated row gets its pager, listener, notice and auto-advance runnable;
		// a recycled row keeps the ones it already has.
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fragment_home_pager, null);

			ViewPager mViewPager = (ViewPager) convertView
					.findViewById(R.id.viewPager);
			LinearLayout llPgaeNum = (LinearLayout) convertView
					.findViewById(R.id.llPgaeNum);
			TextView tvNotice = (TextView) convertView
					.findViewById(R.id.tvNotice);

			PagerAdapter mPagerAdapter = new ViewPagerAdapter();

			mViewPager.setAdapter(mPagerAdapter);
			mViewPager.setOnPageChangeListener(new onPageChangeListener(
					llPgaeNum, mViewPager));
			// Page 1 is the first real banner, because page 0 is the leading edge copy of the last
			// banner.
			mViewPager.setCurrentItem(1);
			
			if (listMessage!=null&&listMessage.size()>0)
			{
				tvNotice.setText(listMessage.get(0).Message);
			}
			
			// Builds one indicator per banner with the first one marked, which matches the start
			// on page 1.
			initPageNum(llPgaeNum);

			// Starts the auto-advance loop; each PagerRun posts its successor, so the loop
			// continues with no further calls from here.
			mViewPager.postDelayed(new PagerRun(mViewPager), 4000);
		}
		return convertView;
	}

	public View initItemHotGoods(int position, View convertView) {

		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fragment_home_hot, null);

		}
		
		LinearLayout llTitle = (LinearLayout) convertView.findViewById(R.id.llTitle);
		View viewDiving =convertView.findViewById(R.id.viewDiving);
		View viewDiving1 =convertView.findViewById(R.id.viewDiving1);
		
		LinearLayout rlGoods1 = (LinearLayout) convertView.findViewById(R.id.llGoods1);
		ImageView ivGoodsImage1 = (ImageView) convertView.findViewById(R.id.ivGoodsImage1);
		TextView tvGoodsName1 = (TextView) convertView.findViewById(R.id.tvGoodsName1);
		TextView tvGoodsPrice1 = (TextView) convertView.findViewById(R.id.tvGoodsPrice1);

		LinearLayout rlGoods2 = (LinearLayout) convertView.findViewById(R.id.llGoods2);
		ImageView ivGoodsImage2 = (ImageView) convertView.findViewById(R.id.ivGoodsImage2);
		TextView tvGoodsName2 = (TextView) convertView.findViewById(R.id.tvGoodsName2);
		TextView tvGoodsPrice2 = (TextView) convertView.findViewById(R.id.tvGoodsPrice2);

		LinearLayout rlGoods3 = (LinearLayout) convertView.findViewById(R.id.llGoods3);
		ImageView ivGoodsImage3 = (ImageView) convertView.findViewById(R.id.ivGoodsImage3);
		TextView tvGoodsName3 = (TextView) convertView.findViewById(R.id.tvGoodsName3);
		TextView tvGoodsPrice3 = (TextView) convertView.findViewById(R.id.tvGoodsPrice3);

		int margin = DensityUtil.dip2px(mContext, 5);
		// Three equal cells with four margins across the screen width. For example, a 1080 px
		// screen with a 15 px margin gives (1080 - 60) / 3 = 340 px per cell.
		int ImageWidth=(DensityUtil.getScreenWidth(mContext)-(4*margin))/3;
		
		LinearLayout.LayoutParams rlGoods1Layout1 = new LinearLayout.LayoutParams(ImageWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rlGoods1Layout1.setMargins(margin, 0, 0, 0);

		LinearLayout.LayoutParams rlGoods1Layout2 = new LinearLayout.LayoutParams(ImageWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rlGoods1Layout2.setMargins(margin, 0, 0, 0);

		LinearLayout.LayoutParams rlGoods1Layout3 = new LinearLayout.LayoutParams(ImageWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only the third cell adds a right margin, which closes the fourth margin counted in the
		// width.
		rlGoods1Layout3.setMargins(margin, 0, margin, 0);

		rlGoods1.setLayoutParams(rlGoods1Layout1);
		rlGoods2.setLayoutParams(rlGoods1Layout2);
		rlGoods3.setLayoutParams(rlGoods1Layout3);

		LinearLayout.LayoutParams ivGoodsImageLayoutParams1 = new LinearLayout.LayoutParams(ImageWidth,
				ImageWidth);
		LinearLayout.LayoutParams ivGoodsImageLayoutParams2 = new LinearLayout.LayoutParams(ImageWidth,
				ImageWidth);
		LinearLayout.LayoutParams ivGoodsImageLayoutParams3 = new LinearLayout.LayoutParams(ImageWidth,
				ImageWidth);
		

		ivGoodsImage1.setLayoutParams(ivGoodsImageLayoutParams1);
		ivGoodsImage2.setLayoutParams(ivGoodsImageLayoutParams2);
		ivGoodsImage3.setLayoutParams(ivGoodsImageLayoutParams3);
		

		// Position 1 is the first hot-goods row, so the section title and its dividers show only
		// there.
		llTitle.setVisibility(position==1?View.VISIBLE:View.GONE);
		viewDiving.setVisibility(position==1?View.VISIBLE:View.GONE);
		viewDiving1.setVisibility(position==1?View.VISIBLE:View.GONE);
		
		
		// Hot rows start at list position 1, so this is the zero-based row index, and the row
		// holds goods Now*3 to Now*3+2.
		int Now=position-1;
		
		// The first slot needs no bounds check: getItemViewType gives this type only to rows below
		// ceil(size/3), so index Now*3 is always inside the list.
		Goods goods1=listGoodsHot.get(Now*3);
		Goods goods2=(Now*3+1)>=listGoodsHot.size()?null:listGoodsHot.get((Now*3)+1);
		Goods goods3=(Now*3+2)>=listGoodsHot.size()?null:listGoodsHot.get((Now*3)+2);
		
		
		// INVISIBLE rather than GONE keeps the empty slots' space, so a short last row stays
		// aligned with the full rows.
		rlGoods2.setVisibility(goods2==null?View.INVISIBLE:View.VISIBLE);
		rlGoods3.setVisibility(goods3==null?View.INVISIBLE:View.VISIBLE);
		
		// The tag is read back by clickListener to open this cell's goods; rebinding on every call
		// keeps recycled rows pointing at their current goods.
		rlGoods1.setTag(goods1);
		rlGoods2.setTag(goods2);
		rlGoods3.setTag(goods3);
		
		rlGoods1.setOnClickListener(clickListener);
		rlGoods2.setOnClickListener(clickListener);
		rlGoods3.setOnClickListener(clickListener);

		if (goods1 != null) {
			tvGoodsName1.setText(goods1.ProductCode);
			tvGoodsPrice1.setText(goods1.Price+"");
			imageLoader.displayImage(mMainApplication.mConfig.WebApiAddress
					+ "/ProductImage/"+goods1.PictureName,
					ivGoodsImage1, Options);

		}

		if (goods2 != null) {
			tvGoodsName2.setText(goods2.ProductCode);
			tvGoodsPrice2.setText(goods2.Price+"");
			imageLoader.displayImage(mMainApplication.mConfig.WebApiAddress
					+ "/ProductImage/"+goods2.PictureName,
					ivGoodsImage2, Options);
		}

		if (goods3 != null) {
			tvGoodsName3.setText(goods3.ProductCode);
			tvGoodsPrice3.setText(goods3.Price+"");
			imageLoader.displayImage(mMainApplication.mConfig.WebApiAddress
					+ "/ProductImage/"+goods3.PictureName,
					ivGoodsImage3, Options);
		}

		return convertView;
	}

	/**
	 * Shared by every goods cell in both kinds of goods rows; it opens the details screen for the
	 * ProductCode of the Goods stored in the clicked cell's tag.
	 */
	View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			final Goods goods=(Goods) v.getTag();
			GoodsDetailsActivity.startAction(mContext, goods.ProductCode);
		}
		
	};
	
	
	/**
	 * Shared by the two entries of the menu row, told apart by view id.
	 */
	View.OnClickListener onItemMenuClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Casts the context to HomeActivity, so this branch relies on the adapter having been
			// built with that activity.
			if (v.getId()==R.id.rlGoods) {
				((HomeActivity)mContext).skipFragment(1);
			}else if (v.getId()==R.id.rlOrder) {
				
				OrderActivity.startAction(mContext, 0);
			}
			
		}
	};
	
	public View initItemMenu(int position, View convertView) {

		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fragment_menu, null);

		}
		
		// Listeners are set on every bind, so a recycled menu row works the same as a new one.
		View rlGoods=convertView.findViewById(R.id.rlGoods);
		View rlOrder=convertView.findViewById(R.id.rlOrder);
		
		rlGoods.setOnClickListener(onItemMenuClick);
		rlOrder.setOnClickListener(onItemMenuClick);
		
		return convertView;
	}

	public View initItemNowGoods(int position, View convertView) {

		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fragment_home_now, null);

		}
		
		LinearLayout llTitle = (LinearLayout) convertView.findViewById(R.id.llTitle);
		View viewDiving =convertView.findViewById(R.id.viewDiving);
		View viewDiving1 =convertView.findViewById(R.id.viewDiving1);
		
		RelativeLayout rlGoods1 = (RelativeLayout) convertView
				.findViewById(R.id.rlGoods1);
		ImageView ivGoodsImage1 = (ImageView) convertView
				.findViewById(R.id.ivGoodsImage1);
		TextView tvGoodsName1 = (TextView) convertView
				.findViewById(R.id.tvGoodsName1);
		TextView tvGoodsPrice1 = (TextView) convertView
				.findViewById(R.id.tvGoodsPrice1);

		RelativeLayout rlGoods2 = (RelativeLayout) convertView
				.findViewById(R.id.rlGoods2);
		ImageView ivGoodsImage2 = (ImageView) convertView
				.findViewById(R.id.ivGoodsImage2);
		TextView tvGoodsName2 = (TextView) convertView
				.findViewById(R.id.tvGoodsName2);
		TextView tvGoodsPrice2 = (TextView) convertView
				.findViewById(R.id.tvGoodsPrice2);

		RelativeLayout rlGoods3 = (RelativeLayout) convertView
				.findViewById(R.id.rlGoods3);
		ImageView ivGoodsImage3 = (ImageView) convertView
				.findViewById(R.id.ivGoodsImage3);
		TextView tvGoodsName3 = (TextView) convertView
				.findViewById(R.id.tvGoodsName3);
		TextView tvGoodsPrice3 = (TextView) convertView
				.findViewById(R.id.tvGoodsPrice3);
		
		
		int margin = DensityUtil.dip2px(mContext, 5);
		int ImageWidth = (DensityUtil.getScreenWidth(mContext) - (4 * margin)) / 3;
		
		// Here the cell params carry ImageWidth as their height too, so the RelativeLayout cells
		// are square, and the images inside get RelativeLayout params of the same size.
		LinearLayout.LayoutParams rlGoods1Layout1 = new LinearLayout.LayoutParams(ImageWidth,
				ImageWidth);
		rlGoods1Layout1.setMargins(margin, 0, 0, 0);

		LinearLayout.LayoutParams rlGoods1Layout2 = new LinearLayout.LayoutParams(ImageWidth,
				ImageWidth);
		rlGoods1Layout2.setMargins(margin, 0, 0, 0);

		LinearLayout.LayoutParams rlGoods1Layout3 = new LinearLayout.LayoutParams(ImageWidth,
				ImageWidth);
		rlGoods1Layout3.setMargins(margin, 0, margin, 0);

		rlGoods1.setLayoutParams(rlGoods1Layout1);
		rlGoods2.setLayoutParams(rlGoods1Layout2);
		rlGoods3.setLayoutParams(rlGoods1Layout3);

		RelativeLayout.LayoutParams ivGoodsImageLayoutParams1 = new RelativeLayout.LayoutParams(
				ImageWidth, ImageWidth);
		RelativeLayout.LayoutParams ivGoodsImageLayoutParams2 = new RelativeLayout.LayoutParams(
				ImageWidth, ImageWidth);
		RelativeLayout.LayoutParams ivGoodsImageLayoutParams3 = new RelativeLayout.LayoutParams(
				ImageWidth, ImageWidth);

		ivGoodsImage1.setLayoutParams(ivGoodsImageLayoutParams1);
		ivGoodsImage2.setLayoutParams(ivGoodsImageLayoutParams2);
		ivGoodsImage3.setLayoutParams(ivGoodsImageLayoutParams3);
		

		int CountGoods=listGoodsNow.size() % 3 == 0 ?
				listGoodsNow.size() / 3 : (listGoodsNow.size() / 3) + 1;
		// listGoodsNow rows are the last CountGoods positions of the list, so the row index is
		// counted back from the end. For example, with getCount 7 and 2 rows, position 5 gives 2 -
		// (7 - 5) = 0 and position 6 gives 1.
		int Now=CountGoods-(getCount()-position);
		
		Goods goods1=listGoodsNow.get(Now*3);
		Goods goods2=(Now*3+1)>=listGoodsNow.size()?null:listGoodsNow.get((Now*3)+1);
		Goods goods3=(Now*3+2)>=listGoodsNow.size()?null:listGoodsNow.get((Now*3)+2);
		
		rlGoods2.setVisibility(goods2==null?View.INVISIBLE:View.VISIBLE);
		rlGoods3.setVisibility(goods3==null?View.INVISIBLE:View.VISIBLE);
		

		// Row 0 of this section carries its title and dividers, as the first hot row does.
		llTitle.setVisibility((Now)==0?View.VISIBLE:View.GONE);
		viewDiving.setVisibility((Now)==0?View.VISIBLE:View.GONE);
		viewDiving1.setVisibility((Now)==0?View.VISIBLE:View.GONE);
		

		rlGoods1.setTag(goods1);
		rlGoods2.setTag(goods2);
		rlGoods3.setTag(goods3);
		
		rlGoods1.setOnClickListener(clickListener);
		rlGoods2.setOnClickListener(clickListener);
		rlGoods3.setOnClickListener(clickListener);
		
		if (goods1 != null) {
			tvGoodsName1.setText(goods1.ProductCode);
			tvGoodsPrice1.setText(goods1.Price+"");
			imageLoader.displayImage(mMainApplication.mConfig.WebApiAddress
					+ "/ProductImage/"+goods1.PictureName,
					ivGoodsImage1, Options);

		}

		if (goods2 != null) {
			tvGoodsName2.setText(goods2.ProductCode);
			tvGoodsPrice2.setText(goods2.Price+"");
			imageLoader.displayImage(mMainApplication.mConfig.WebApiAddress
					+ "/ProductImage/"+goods2.PictureName,
					ivGoodsImage2, Options);
		}

		if (goods3 != null) {
			tvGoodsName3.setText(goods3.ProductCode);
			tvGoodsPrice3.setText(goods3.Price+"");
			imageLoader.displayImage(mMainApplication.mConfig.WebApiAddress
					+ "/ProductImage/"+goods3.PictureName,
					ivGoodsImage3, Options);
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		if (position==0)
		{
			type=0;
		}
		else
		{
			// Uses the same ceil(size/3) rule as getCount, so the positions for each type line up
			// with the row count.
			int HotCount=listGoodsHot.size() % 3 == 0 ? listGoodsHot.size() / 3 : (listGoodsHot.size() / 3) + 1;
			// Positions 1..HotCount are hot rows, HotCount+1 is the menu and anything after it is
			// a listGoodsNow row. For example, with 4 hot goods, positions 1 and 2 are hot rows
			// and 3 is the menu.
			if (position<=HotCount)
			{
				type=1;
			}
			else if (position==HotCount+1)
			{
				type=2;
			}
			else
			{
				type=3;
			}
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}
	
	/**
	 * now is a banner index from 0 to size-1, not a pager position.
	 */
	public void initPageNumData(int now, LinearLayout llPgaeNum) {

		for (int i = 0; i < llPgaeNum.getChildCount(); i++) {

			View v = llPgaeNum.getChildAt(i);

			ImageView imageView = (ImageView) v
					.findViewById(R.id.imageView);
			// The indicator at now gets the shape_pagenum_false drawable and every other one gets
			// shape_pagenum_true, the same marking initPageNumItem gives the first indicator.
			if (i == now) {
				imageView
						.setImageResource(R.drawable.shape_pagenum_false);
			} else {
				imageView.setImageResource(R.drawable.shape_pagenum_true);
			}
		}

	}

	public void initPageNum(LinearLayout llPgaeNum) {
		// Clearing first keeps the indicator count equal to the banner count if this is called
		// again on the same layout.
		llPgaeNum.removeAllViews();
		for (int i = 0; i < listBunner.size(); i++) {
			llPgaeNum.addView(initPageNumItem(i));
		}

	}

	public View initPageNumItem(int i) {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.item_activity_pagenum, null);
		// The last indicator loses its padding, so no trailing gap is left after it.
		if (i >= listBunner.size() - 1) {
			v.setPadding(0, 0, 0, 0);
		}
		if (i == 0) {
			ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
			imageView.setImageResource(R.drawable.shape_pagenum_false);
		}

		return v;
	}

	/**
	 * One-shot auto-advance step that posts a fresh instance after itself, which keeps the
	 * carousel turning while the pager exists.
	 */
	class PagerRun implements Runnable {

		ViewPager mViewPager;

		public PagerRun(ViewPager mViewPager) {
			this.mViewPager = mViewPager;

		}

		@Override
		public void run() {
			// Time left of the 4000 ms period since the last page selection. For example, a swipe
			// 1500 ms ago gives 2500, so the advance is put off by that much instead of following
			// the swipe too soon.
			int pageturning = (int) (4000 - (System.currentTimeMillis() - PageTurningTime));
			if (pageturning > 0) {
				mViewPager.postDelayed(new PagerRun(mViewPager), pageturning);
			} else {
				// Moving forward onto the trailing edge page is allowed; onPageScrollStateChanged
				// then snaps back to page 1 once scrolling goes idle.
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
				mViewPager.postDelayed(new PagerRun(mViewPager), 4000);
			}

		}
	}

	/**
	 * Pages wrap the banners with one edge copy on each side; with 3 banners, pages 0 to 4 show
	 * banners 2, 0, 1, 2, 0.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// No banners means no pages at all, so the edge pages are added only when there is
			// something to wrap.
			return (listBunner == null || listBunner.size() == 0) ? 0
					: listBunner.size() + 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key object, so identity
			// comparison is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			View view = PagerViewItem.get(position);
			
			
			// A position seen before reuses its cached view; only a new position inflates one.
			if (view==null)
            {
				view = LayoutInflater.from(mContext).inflate(
					R.layout.item_activity_main_pager, null);
				
				PagerViewItem.put(position, view);
            }
			
			// Page positions are shifted by one because of the leading edge page. The leading edge
			// page shows the last banner and the trailing one the first, as onPageSelected has them.
			int index = position - 1;

			// The trailing edge page maps to banner 0.
			if (index == listBunner.size()) {
				index = 0;
			}

			// The leading edge page maps to the last banner.
			if (index == -1) {
				index = listBunner.size() - 1;
			}

			HomeBunner bunner = listBunner.get(index);

			((ViewGroup) container).addView(view);

    		// The inflated page layout is used directly as the image view, so its root element has
    		// to be an ImageView.
    		ImageView imageView= (ImageView) view;
			
    		imageLoader.displayImage(mMainApplication.mConfig.WebApiAddress 
    				+"/"+bunner.FilePath+ "/"+bunner.FileName,imageView, Options);

			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewGroup) container).removeView((View) object);
		}
	}
	
	/**
	 * Keeps the indicator dots in step with the current page and turns the edge pages into a
	 * seamless loop.
	 */
	class onPageChangeListener implements ViewPager.OnPageChangeListener {

		LinearLayout llPgaeNum;
		ViewPager viewPager;

		public onPageChangeListener(LinearLayout llPgaeNum, ViewPager viewPager) {
			this.llPgaeNum = llPgaeNum;
			this.viewPager = viewPager;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * Maps a pager position to a banner index with the same edge rule as instantiateItem, then
		 * marks the dots.
		 */
		@Override
		public void onPageSelected(int position) {
			int now = 0;
			if (position == 0) {
				now = listBunner.size() - 1;
			} else if (position == listBunner.size() + 1) {
				now = 0;
			} else {
				now = position - 1;
			}

			initPageNumData(now, llPgaeNum);

			// Recording the selection time makes PagerRun wait a full period after any page
			// change, whether from a swipe or from its own advance.
			PageTurningTime = System.currentTimeMillis();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Snaps only once scrolling is idle, so the edge page is fully shown first and the
			// jump without animation is not seen.
			if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1
					&& state == ViewPager.SCROLL_STATE_IDLE) {
				// The trailing edge shows banner 0, the same as page 1. With 3 banners, idle on
				// page 4 jumps to page 1.
				viewPager.setCurrentItem(1, false);
			}

			else if (viewPager.getCurrentItem() == 0 && state == ViewPager.SCROLL_STATE_IDLE) {
				// The leading edge shows the last banner, the same as page count - 2. With 3
				// banners, idle on page 0 jumps to page 3.
				viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 2,
						false);
			}

		}

	}
	

}
