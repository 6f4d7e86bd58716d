/*
 * Adapter that lays out two goods lists as a grid with three goods per ListView row. The goodsHot
 * rows come first, then the goodsNow rows. Each list contributes ceil(size / 3) rows. getView maps
 * a row to up to three goods, sizes the three image tiles from the screen width, colours names
 * already in the cart, and opens the details screen on tap. The cart list comes from
 * MainApplication and is re-read on each notify call.
 */
package com.zenmelia.eorder.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmelia.eorder.MainApplication;
import com.zenmelia.eorder.R;
import com.zenmelia.eorder.activity.GoodsDetailsActivity;
import com.zenmelia.eorder.model.Goods;
import com.zenmelia.eorder.util.DensityUtil;
import com.zenmelia.eorder.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品列表的适配器
 */
public class GoodsAdapre extends BaseAdapter {

	/**
	 * Reference to the application's cart list; it is refreshed in the two notify overrides.
	 */
	List<Goods> ShoppingCarList;
	Context mContext;
	MainApplication mMainApplication;
	List<Goods> goodsHot;
	List<Goods> goodsNow;
	ImageLoader imageLoader;
	DisplayImageOptions Options;

	/**
	 * An Activity is needed because the constructor calls getApplication and getView casts the
	 * context to read the screen width.
	 */
	public GoodsAdapre(Activity context, List<Goods> goodsHot,
			List<Goods> goodsNow) {
		mContext = context;
		this.goodsHot = goodsHot;
		this.goodsNow = goodsNow;
		mMainApplication = (MainApplication) context.getApplication();
		ShoppingCarList = mMainApplication.ShoppingCarList;
		imageLoader = ImageLoaderUtil.getImageLoader(mContext);
		Options = ImageLoaderUtil.getImageOptions();
	}

	@Override
	public int getCount() {
		// Ceiling division per list: 7 hot goods give 7/3+1 = 3 rows, and 6 give exactly 2; the
		// two counts are added.
		int Count = 0;
		if (goodsHot != null) {
			Count += goodsHot.size() % 3 == 0 ? goodsHot.size() / 3
					: goodsHot.size() / 3 + 1;
		}

		if (goodsNow != null) {
			Count += goodsNow.size() % 3 == 0 ? goodsNow.size() / 3
					: goodsNow.size() / 3 + 1;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fragement_goods, null);
		}
		TextView tvType = (TextView) convertView.findViewById(R.id.tvType);
		ImageView ivGoodsImage1 = (ImageView) convertView
				.findViewById(R.id.ivGoodsImage1);
		ImageView ivGoodsImage2 = (ImageView) convertView
				.findViewById(R.id.ivGoodsImage2);
		ImageView ivGoodsImage3 = (ImageView) convertView
				.findViewById(R.id.ivGoodsImage3);
		ImageView ivIsCar1 = (ImageView) convertView
				.findViewById(R.id.ivIsCar1);
		ImageView ivIsCar2 = (ImageView) convertView
				.findViewById(R.id.ivIsCar2);
		ImageView ivIsCar3 = (ImageView) convertView
				.findViewById(R.id.ivIsCar3);
		TextView tvGoodsName1 = (TextView) convertView
				.findViewById(R.id.tvGoodsName1);
		TextView tvGoodsName2 = (TextView) convertView
				.findViewById(R.id.tvGoodsName2);
		TextView tvGoodsName3 = (TextView) convertView
				.findViewById(R.id.tvGoodsName3);

		RelativeLayout llGoods1 = (RelativeLayout) convertView
				.findViewById(R.id.llGoods1);
		RelativeLayout llGoods2 = (RelativeLayout) convertView
				.findViewById(R.id.llGoods2);
		RelativeLayout llGoods3 = (RelativeLayout) convertView
				.findViewById(R.id.llGoods3);

		// Tile side is the screen width minus 110dp and four margins, split three ways; e.g. if
		// 3dp is 9px and 110dp is 330px on a 1080px screen, (1080-330-36)/3 = 238px.
		int Margin = DensityUtil.dip2px(mContext, 3);
		int ScreenWidth = DensityUtil.getScreenWidth((Activity) mContext);
		int width = (ScreenWidth - DensityUtil.dip2px(mContext, 110) - Margin * 4) / 3;

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				width, width);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				width, width);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				width, width);
		params1.setMargins(Margin, 0, 0, 0);
		params2.setMargins(Margin, 0, 0, 0);
		// Only the third tile adds a right margin, giving the four margins subtracted in the width
		// formula.
		params3.setMargins(Margin, 0, Margin, 0);
		ivGoodsImage1.setLayoutParams(params1);
		ivGoodsImage2.setLayoutParams(params2);
		ivGoodsImage3.setLayoutParams(params3);

		// Row 0 gets the first heading, and the first goodsNow row gets "全部". When goodsHot is
		// empty both are row 0, and it is headed "全部".
		tvType.setVisibility(View.VISIBLE);
		if (position == 0 && goodsHot.size() != 0) {
			tvType.setText("本季最热");
		} else if (position == (goodsHot.size() % 3 == 0 ? goodsHot.size() / 3
				: goodsHot.size() / 3 + 1)) {
			tvType.setText("全部");
		} else {
			tvType.setVisibility(View.GONE);
		}

		Goods goodsItem1, goodsItem2, goodsItem3;
		// Rows below the hot row count read goodsHot starting at position*3, so row 1 reads items
		// 3, 4 and 5.
		if (position < (goodsHot.size() % 3 == 0 ? goodsHot.size() / 3
				: goodsHot.size() / 3 + 1)) {
			goodsItem1 = goodsHot.get(position * 3);
			// Slots past the end of the list become null; with 7 goods, the last row holds only
			// item 6.
			goodsItem2 = goodsHot.size() > position * 3 + 1 ? goodsHot
					.get(position * 3 + 1) : null;
			goodsItem3 = goodsHot.size() > position * 3 + 2 ? goodsHot
					.get(position * 3 + 2) : null;
		} else {
			// Rebases the row into goodsNow; with 7 hot goods (3 rows), row 4 becomes goodsNow row
			// 1, items 3 to 5.
			int mPosition = position
					- (goodsHot.size() % 3 == 0 ? goodsHot.size() / 3 : goodsHot
							.size() / 3 + 1);
			goodsItem1 = goodsNow.get(mPosition * 3);
			goodsItem2 = goodsNow.size() > mPosition * 3 + 1 ? goodsNow
					.get(mPosition * 3 + 1) : null;
			goodsItem3 = goodsNow.size() > mPosition * 3 + 2 ? goodsNow
					.get(mPosition * 3 + 2) : null;
		}

		if (goodsItem1 != null) {

			// The badge view is shown only when IsNew is exactly "Y".
			ivIsCar1.setVisibility("Y".equals(goodsItem1.IsNew) ? View.VISIBLE
					: View.GONE);
			tvGoodsName1.setText(goodsItem1.ProductCode);
			// Names of goods already in the cart get title_bg; all others get textcolor.
			int color = isShoppingCar(goodsItem1.ProductCode) ? R.color.title_bg
					: R.color.textcolor;
			tvGoodsName1.setTextColor(mContext.getResources().getColor(color));
			imageLoader.displayImage(
					mMainApplication.mConfig.WebApiAddress
							+ "/ProductImage/" + goodsItem1.PictureName,
					ivGoodsImage1, Options);
		}
		if (goodsItem2 != null) {

			ivIsCar2.setVisibility("Y".equals(goodsItem2.IsNew) ? View.VISIBLE
					: View.GONE);
			tvGoodsName2.setText(goodsItem2.ProductCode);
			int color = isShoppingCar(goodsItem2.ProductCode) ? R.color.title_bg
					: R.color.textcolor;
			tvGoodsName2.setTextColor(mContext.getResources().getColor(color));
			imageLoader.displayImage(
					mMainApplication.mConfig.WebApiAddress
							+ "/ProductImage/" + goodsItem2.PictureName,
					ivGoodsImage2, Options);
		}
		if (goodsItem3 != null) {

			ivIsCar3.setVisibility("Y".equals(goodsItem3.IsNew) ? View.VISIBLE
					: View.GONE);
			tvGoodsName3.setText(goodsItem3.ProductCode);
			int color = isShoppingCar(goodsItem3.ProductCode) ? R.color.title_bg
					: R.color.textcolor;
			tvGoodsName3.setTextColor(mContext.getResources().getColor(color));
			imageLoader.displayImage(
					mMainApplication.mConfig.WebApiAddress
							+ "/ProductImage/" + goodsItem3.PictureName,
					ivGoodsImage3, Options);
		}

		// Empty slots are made INVISIBLE rather than GONE, so the remaining tiles keep their
		// places and old content in a recycled row is hidden.
		llGoods2.setVisibility(goodsItem2 == null ? View.INVISIBLE
				: View.VISIBLE);
		llGoods3.setVisibility(goodsItem3 == null ? View.INVISIBLE
				: View.VISIBLE);

		// The tag carries the Goods that the click listener opens; empty slots carry null.
		llGoods1.setTag(goodsItem1);
		llGoods2.setTag(goodsItem2);
		llGoods3.setTag(goodsItem3);
		llGoods1.setOnClickListener(clickListener);
		llGoods2.setOnClickListener(clickListener);
		llGoods3.setOnClickListener(clickListener);

		return convertView;
	}

	/**
	 * One listener is shared by all tiles; it takes the Goods from the clicked view's tag and
	 * opens its details by ProductCode.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Goods goods = (Goods) v.getTag();
			GoodsDetailsActivity.startAction(mContext, goods.ProductCode);
		}
	};

	/**
	 * Linear scan comparing ProductCode; returns false when the cart list is null or has no match.
	 */
	public boolean isShoppingCar(String goodsCode) {
		boolean flag = false;
		if (ShoppingCarList != null) {
			for (Goods goods : ShoppingCarList) {
				if (goods.ProductCode.equals(goodsCode)) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		ShoppingCarList = mMainApplication.ShoppingCarList;
	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
		ShoppingCarList = mMainApplication.ShoppingCarList;
	}
}
