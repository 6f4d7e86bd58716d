/*
 * Shows one product that is looked up by the code startAction passes in the "goodsid" extra. When
 * that code is present, initViewSC requests GetProductByCode. The response listener stores the
 * first returned Goods in mGoods, and initGoodsData then fills the title, code, price, discount
 * and a five-slot image array that drives the ViewPager adapter and the page counter. Adding to
 * the cart needs a non-empty remark and a loaded product, and it rejects codes already in the
 * local cart table. After a successful insert, the item is mirrored into the application-wide
 * ShoppingCarList and the badge count.
 */
package com.zenmelia.eorder.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenmelia.eorder.BaseActivity;
import com.zenmelia.eorder.R;
import com.zenmelia.eorder.http.VolleyJson;
import com.zenmelia.eorder.model.Config;
import com.zenmelia.eorder.model.Goods;
import com.zenmelia.eorder.model.NetRes;
import com.zenmelia.eorder.model.UserInfo;
import com.zenmelia.eorder.sql.ShoppingCarSqlUtil;
import com.zenmelia.eorder.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 商品详情页
 *
 */
public class GoodsDetailsActivity extends BaseActivity{

	//标题
	TextView tvTitle;
	//购物车商品参数
	TextView tvShoppingNum;
	//页面控件
	ViewPager mViewpager;
	/**
	 * Shows the current page, counted from 1, over the page count; for example "2/5" on the second
	 * image.
	 */
	TextView tvNowPagerNum;
	
	TextView tvGoodsName;
	TextView tvGoodsPrice;
	TextView tvDiscount;
	
	EditText etRemark;
	//公告介绍
	String[] NoticeImage;
	//数据
	String goodsID;
	/**
	 * Stays null until the detail request succeeds, and both initGoodsData and the add-to-cart
	 * branch check for that.
	 */
	Goods mGoods;
	//适配器
	ViewPagerAdapter mAdapter;
	/**
	 * Keeps one inflated view per page position, so revisiting a page reuses its view instead of
	 * inflating a new one.
	 */
	Map<Integer, View> PagerViewItem;
	
	//图片加载
	ImageLoader imageLoader;
	DisplayImageOptions Options;
	
	//布局id
	@Override
	protected int getLayoutID() {
		return R.layout.activity_goodsdetails;
	}

	//初始化view
	@Override
	protected void initView() {
		CreateDialog();
	
		mViewpager = (ViewPager) findViewById(R.id.viewPager);
		tvNowPagerNum = (TextView) findViewById(R.id.tvNowPagerNum);
		tvGoodsName = (TextView) findViewById(R.id.tvGoodsName);
		tvGoodsPrice = (TextView) findViewById(R.id.tvGoodsPrice);
		tvDiscount = (TextView) findViewById(R.id.tvDiscount);
		etRemark = (EditText) findViewById(R.id.etRemark);
		tvShoppingNum = (TextView) findViewById(R.id.tvShoppingNum);
		tvTitle = (TextView) findViewById(R.id.tvTitle);	
	}

	@Override
	protected void initData() {
		//初始化viewpager
		PagerViewItem = new HashMap<Integer, View>();
		mAdapter = new ViewPagerAdapter();
		
		imageLoader = ImageLoaderUtil.getImageLoader(this);
		Options = ImageLoaderUtil.getImageOptions();
	}

	@Override
	protected void initIntent(Intent itt) {
		super.initIntent(itt);
		// A launch without this extra leaves goodsID null, and initViewSC then shows an error
		// instead of sending a request.
		goodsID = itt.getStringExtra("goodsid");
	}

	@Override
	protected void initViewData() {
		// getCount stays 0 until NoticeImage is set, so the pager starts with no pages.
		mViewpager.setAdapter(mAdapter);
		
		//设置viewpager切换监听
		mViewpager.setOnPageChangeListener(changeListener);
		
		
		//购物车参数
		if (mMainApplication.ShoppingCarList!=null) {
			// The badge is set only when the shared cart list exists; otherwise the layout's text
			// is left as it is.
			tvShoppingNum.setText(mMainApplication.ShoppingCarList.size()+"");
		}
		//商品详细
		
		initGoodsData();

	}
	
	/**
	 * Called from initViewData and again from the response listener. It does nothing while mGoods
	 * is null.
	 */
	private void initGoodsData(){
		if (mGoods!=null) {
			tvTitle.setText(mGoods.ProductName==null?"商品详情":mGoods.ProductName);
			// The product code is shown in the name field and the product name goes in the title,
			// which falls back to fixed text. A nonzero price gets a ￥ prefix and a nonzero
			// discount gets a 折 suffix, while a zero value leaves the text empty.
			tvGoodsName.setText(mGoods.ProductCode==null?"":mGoods.ProductCode);
			//商品价格
			tvGoodsPrice.setText(mGoods.Price == 0?"":"￥"+mGoods.Price);
			//商品折扣
			tvDiscount.setText(mGoods.BaseDiscount == 0?"":mGoods.BaseDiscount+"折");
			// The array always has five slots, so the page count becomes 5 and the counter reads
			// "1/5" once a product loads.
			NoticeImage = new String[]{mGoods.PictureName,mGoods.Picture2Name,mGoods.Picture3Name,
									   mGoods.Picture4Name,mGoods.Picture5Name};
			//设置viewpager数量
			mAdapter.notifyDataSetChanged();
			// Resets the counter to the first page; from then on changeListener keeps it in step
			// with swipes.
			tvNowPagerNum.setText("1/"+mAdapter.getCount());
		}
	}
	
	@Override
	public void initViewSC() {//延迟加载
		super.initViewSC();
		if (goodsID!=null) {
			mLoadDialog.show("获取商品信息");
			net_Goods();
		}else {
			//ID数据为空，系统错误
			showToast("系统错误，获取商品信息失败",1000);
		}
	}
	
	/**
	 * The product code travels as the "goodsid" extra that initIntent reads back.
	 */
	public static void startAction(Context mContext,String goodsID) {
		Intent itt = new Intent(mContext, GoodsDetailsActivity.class);
		itt.putExtra("goodsid", goodsID);
		mContext.startActivity(itt);
	}

    public void onClick(View v){
		if(v.getId() == R.id.ivBack){
			finish();
		}else if(v.getId() == R.id.ivMessage){
			MessageActivity.startAction(this);
		}else if(v.getId() == R.id.tvAddShoppingCar){
			// Each check stops the click with a toast: an empty remark first, then a product that
			// has not loaded, then a code already in the cart.
			if (etRemark.getText().toString().length() == 0) {
				showToast("请填写购买需求");
				return;
			}
			if (mGoods == null) {
				showToast("加入购物车失败");
				return;
			}
			// The remark is written onto mGoods itself, so the stored entry keeps whatever was
			// typed at the moment of adding.
			mGoods.Remark = etRemark.getText().toString();
			ShoppingCarSqlUtil mShoppingCarSqlUtil = new ShoppingCarSqlUtil(this);
			// Duplicates are detected by ProductCode alone.
			if (mShoppingCarSqlUtil.isShoppingCar(mGoods.ProductCode)) {
				showToast("购物车已存在该商品，无需再次添加");
				return;
			}
			
			if (mShoppingCarSqlUtil.insert(mGoods,1)) {
				if (mMainApplication.ShoppingCarList!=null) {
					// The badge shows size+1 before the add below, so it already matches the list
					// once the add is done. When the list is null, it is created here and the
					// badge starts at 1.
					tvShoppingNum.setText((mMainApplication.ShoppingCarList.size()+1)+"");
				}else {
					tvShoppingNum.setText("1");
					mMainApplication.ShoppingCarList = new ArrayList<Goods>();
				}
				showToast("加入购物车成功");
				// Set to 1 to match the quantity just inserted into the table.
				mGoods.Quantity = 1;
				mMainApplication.ShoppingCarList.add(mGoods);
			}else {
				showToast("加入购物车失败");
			}
		}
	}
	
	//当前页码监听
	ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener(){
		@Override
		public void onPageScrollStateChanged(int state){

		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){

		}
		@Override
		public void onPageSelected(int position){
			// position starts at 0, hence the +1.
			tvNowPagerNum.setText((position+1)+"/"+mAdapter.getCount());
		}
	};
	
	//viewpager适配器
	class ViewPagerAdapter extends PagerAdapter{
		
		@Override
		public int getCount(){
			// There are no pages until initGoodsData fills NoticeImage.
			return NoticeImage==null?0:NoticeImage.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object){
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough here.
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position){
			// A cached view is reused, otherwise the page layout is inflated and stored for this
			// position.
			View view = PagerViewItem.get(position);
			if (view==null) {
				view = LayoutInflater.from(GoodsDetailsActivity.this).inflate(R.layout.item_activity_main_pager,null);
				PagerViewItem.put(position, view);
			}
			((ViewGroup) container).addView(view);
			
			// The inflated layout's root is cast directly, so that layout's root must be an
			// ImageView.
			ImageView mImageView = (ImageView) view;
			// The URL is the API address, then /ProductImage/, then the picture file name, and it
			// is loaded again each time the page is instantiated.
			imageLoader.displayImage(mMainApplication.mConfig.WebApiAddress+"/ProductImage/"+NoticeImage[position], mImageView, Options);
			return view;
		}

		/**
		 * The view is removed from the pager but stays in PagerViewItem for reuse.
		 */
		@Override
		public void destroyItem(View container, int position, Object object){
			((ViewGroup) container).removeView((View) object);
		}

	}
	
	
	//网络请求商品详情
	public void net_Goods() {
		UserInfo mUserinfo = mMainApplication.Userinfo;
		Config mConfig = mMainApplication.mConfig;
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("authCode", "YOUR_AUTH_CODE"); //验证码
		// The phone number serves as the account identifier.
		Params.put("account", mUserinfo.Phone); //电话号码
		Params.put("productCode", goodsID); //商品编号
		String Url = mConfig.WebApiAddress + "/api/Product/GetProductByCode";//请求接口（api）地址
		// The GoodsList parse type makes dataObj a List of Goods, which the listener casts.
		mVolleyManage.VolleyGet(mRequestQueue, Url, GoodsDetailsListener,GoodsDetailsErrorListener, Params, VolleyJson.JsonAnalyzeType.GoodsList);//请求数据
	}
	
	/**
	 * 商品详情请求网络监听接口
	 */
	//返回数据监听	
	Response.Listener<NetRes> GoodsDetailsListener =new Response.Listener<NetRes>(){
	        @SuppressWarnings("unchecked")
			@Override
	        public void onResponse(NetRes mNet){
				// On success the first element of the parsed list becomes the product. Any other
				// code shows the server's reason and leaves the page empty.
				if (mNet.resultcode == 1) {
					List<Goods> mList = (List<Goods>) mNet.dataObj;
					mGoods = mList.get(0);
					//解析收据替换页面数据
					initGoodsData();
				}else {
					showToast(mNet.reason);
				}
				// Reached on both branches, so the dialog shown in initViewSC always closes after
				// a response.
				mLoadDialog.CloseDialog();
	        }
		};
	
	//错误监听
	Response.ErrorListener GoodsDetailsErrorListener = new Response.ErrorListener() {
	        @Override
	        public void onErrorResponse(VolleyError volleyError) {
	        	// Network failures leave mGoods null, so adding to the cart will also report
	        	// failure.
	        	showToast("网络错误，获取商品信息失败",1000);
	        	mLoadDialog.CloseDialog();
	        }
	};

}
