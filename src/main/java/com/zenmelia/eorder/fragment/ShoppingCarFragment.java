/*
 * Shows the shopping cart, lets the user pick goods and a delivery date, and submits the picked
 * goods as an order. init loads the cart from the ShoppingCarSqlUtil database into the
 * application-wide list and marks every item as selected. ShoppingCarAdapter draws each item in a
 * SlideView row, whose buttons change the quantity, the selection or delete the item. Each of
 * these changes recomputes the footer total through initPriceCount. The OK button opens a date
 * popup. A date later than now posts the selected goods as JSON, and a successful reply removes
 * them from the list and the database. init must run before onStart, because onStart uses the
 * adapter and the total view that init creates.
 */
package com.zenmelia.eorder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zenmelia.eorder.R;
import com.zenmelia.eorder.activity.HomeActivity;
import com.zenmelia.eorder.http.VolleyJson;
import com.zenmelia.eorder.model.Goods;
import com.zenmelia.eorder.model.NetRes;
import com.zenmelia.eorder.model.SendOrder;
import com.zenmelia.eorder.model.UserInfo;
import com.zenmelia.eorder.sql.ShoppingCarSqlUtil;
import com.zenmelia.eorder.util.ImageLoaderUtil;
import com.zenmelia.eorder.view.PopupWindows_DateMenu;
import com.zenmelia.eorder.view.SlideView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCarFragment extends BaseFragmnet {

    ListView listview;
    CheckBox cbAll;
    TextView tvPriceCount;
    TextView tvOK;

    ShoppingCarSqlUtil mShoppingCarSqlUtil;
    /**
     * The same list object as mMainApplication.ShoppingCarList, so removing goods here also
     * changes the application-wide cart.
     */
    List<Goods> goodsList;
    // Selected goods, keyed by their position in goodsList
    Map<Integer, Goods> SelectGoods;

    ShoppingCarAdapter mAdapter;

    PopupWindows_DateMenu mPopupWindows_DateMenu;

    ImageLoader imageLoader;
    DisplayImageOptions Options;

    /**
     * Set by DateOk as year-Month-day with no zero padding, and sent as DeliveryDate in the order
     * header.
     */
    String DeliveryDate;

    /**
     * Total of the selected goods, captured when OK is pressed and sent as TotalAmount.
     */
    float Price;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The loader and options must exist before the adapter's getView runs, so they are set
        // before init.
        imageLoader = ImageLoaderUtil.getImageLoader(mContext);
        Options = ImageLoaderUtil.getImageOptions();
        View view = inflater.inflate(R.layout.fragment_shoppingcar, null);
        initFragment(view);
        init(view);
        return view;
    }

    public void init(View v) {

        mPopupWindows_DateMenu = new PopupWindows_DateMenu(getActivity(), true);
        mPopupWindows_DateMenu.setTvTitle("请选择交货日期");
        mPopupWindows_DateMenu.setSelectDateOKListener(dateOKListener);


        mShoppingCarSqlUtil = new ShoppingCarSqlUtil(getActivity());
        // The cart is reloaded from the database each time the view is created, and the result
        // replaces the shared application list.
        mMainApplication.ShoppingCarList = mShoppingCarSqlUtil.getShoppingCar();
        goodsList = mMainApplication.ShoppingCarList;
        ((HomeActivity) getActivity()).initShoppingCarNum();
        // Every item starts selected, with keys 0 to size-1 matching the list positions.
        SelectGoods = new HashMap<Integer, Goods>();
        for (int i = 0; i < goodsList.size(); i++) {
            SelectGoods.put(i, goodsList.get(i));
        }

        mAdapter = new ShoppingCarAdapter();

        listview = (ListView) v.findViewById(R.id.listview);
        cbAll = (CheckBox) v.findViewById(R.id.cbAll);
        tvPriceCount = (TextView) v.findViewById(R.id.tvPriceCount);
        tvOK = (TextView) v.findViewById(R.id.tvOK);

        listview.setAdapter(mAdapter);
        // cbAll and every row checkbox share one listener, which tells them apart by view id.
        cbAll.setOnCheckedChangeListener(checkedChangeListener);
        tvOK.setOnClickListener(btnOKClick);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recomputes the total and redraws the rows each time the fragment starts, using the views
        // that init prepared.
        initPriceCount();
        mAdapter.notifyDataSetChanged();
    }

    class ShoppingCarAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goodsList != null ? goodsList.size() : 0;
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
            viewholder holder;
            SlideView slideView;

            // For a new row, the holder is stored as the tag of the SlideView and of each
            // clickable control, so the shared listeners can find the row's position and views.
            if (convertView == null) {
                slideView = new SlideView(getActivity());
                holder = new viewholder();
                View view = LayoutInflater.from(getContext()).inflate(
                        R.layout.item_fragment_shaoppingcar, null);
                holder.cbGoods = (CheckBox) view.findViewById(R.id.cbGoods);
                holder.tvGoodsName = (TextView) view
                        .findViewById(R.id.tvGoodsName);
                holder.tvPriceCount = (TextView) view
                        .findViewById(R.id.tvPriceCount);
                holder.etGoodsNum = (TextView) view
                        .findViewById(R.id.etGoodsNum);
                holder.ivGoodsImage = (ImageView) view
                        .findViewById(R.id.ivGoodsImage);
                holder.ivAddr = (ImageView) view.findViewById(R.id.ivAddr);
                holder.ivReduce = (ImageView) view.findViewById(R.id.ivReduce);

                slideView.setContentView(view);
                slideView.setOnSlideListener(mOnSlideListener);
                slideView.setOnSlideClick(slideClick);

                holder.ivAddr.setOnClickListener(onAdd_ReduceClick);
                holder.ivReduce.setOnClickListener(onAdd_ReduceClick);
                holder.cbGoods.setOnCheckedChangeListener(checkedChangeListener);

                holder.ivAddr.setTag(holder);
                holder.ivReduce.setTag(holder);
                holder.cbGoods.setTag(holder);
                slideView.setTag(holder);
            } else {
                slideView = (SlideView) convertView;
                holder = (viewholder) slideView.getTag();
            }

            // Recycled rows change position, so the position is rewritten on every bind. It is set
            // before setChecked because setChecked can fire checkedChangeListener, which reads
            // holder.position.
            holder.position = position;
            holder.cbGoods.setChecked(SelectGoods.get(position) != null);
            Goods goods = goodsList.get(position);
            holder.etGoodsNum.setText(goods.Quantity + "");
            holder.tvGoodsName.setText(goods.ProductCode);
            // The row shows the unit DiscountAmount times the quantity when DiscountAmount is
            // nonzero. For example, DiscountAmount 8 with Quantity 3 shows 24; otherwise Price
            // times Quantity is shown.
            if (goods.DiscountAmount != 0)
                holder.tvPriceCount.setText("￥" + goods.DiscountAmount
                        * goods.Quantity);
            else
                holder.tvPriceCount
                        .setText("￥" + goods.Price * goods.Quantity);
            imageLoader.displayImage(mMainApplication.mConfig.WebApiAddress
                    + "/ProductImage/" + goods.PictureName, holder.ivGoodsImage,
                    Options);
            return slideView;
        }

        /**
         * The row most recently slid open, kept so that it can be closed when another row starts
         * sliding.
         */
        SlideView slideView;

        /**
         * Runs when a row's slide action is clicked. It deletes the item from the list, the
         * selection, the database and the host's cart count.
         */
        SlideView.onSlideClick slideClick = new SlideView.onSlideClick() {
            @Override
            public void onClick(View SlideView, View v) {
                viewholder holder = (viewholder) SlideView.getTag();
                Goods goods = goodsList.get(holder.position);
                SelectGoods.remove(holder.position);
                goodsList.remove(holder.position);
                // The rows below it move up one position, and so do their keys.
                Map<Integer, Goods> moved = new HashMap<Integer, Goods>();
                // Example: rows 0 to 3 are all selected and row 1 is deleted. The remaining keys
                // {0,2,3} become {0,1,2}, so they again match the list positions.
                for (Integer i : SelectGoods.keySet()) {
                    moved.put(i > holder.position ? i - 1 : i, SelectGoods.get(i));
                }
                SelectGoods.clear();
                SelectGoods.putAll(moved);
                // Deletes by ProductCode, so every database row with that code goes.
                mShoppingCarSqlUtil.deleteGoods(goods.ProductCode);
                ShoppingCarAdapter.this.notifyDataSetChanged();
                initPriceCount();
                ((HomeActivity) getActivity()).initShoppingCarNum();

            }

        };

        SlideView.OnSlideListener mOnSlideListener = new SlideView.OnSlideListener() {

            @Override
            public void onSlide(View view, int status) {

                // When a new row starts scrolling, the previously slid row is shrunk, which keeps
                // at most one row open.
                if (slideView != null && status == SlideView.SLIDE_STATUS_START_SCROLL) {
                    slideView.shrink();
                }
                slideView = (SlideView) view;
            }
        };

        public class viewholder {
            public int position;
            public CheckBox cbGoods;
            public TextView tvGoodsName;
            public TextView tvPriceCount;
            public TextView etGoodsNum;
            public ImageView ivAddr;
            public ImageView ivReduce;
            public ImageView ivGoodsImage;
        }

    }

    View.OnClickListener onAdd_ReduceClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The holder comes from the view's tag and gives the item's current position.
            ShoppingCarAdapter.viewholder holder = (ShoppingCarAdapter.viewholder) v.getTag();
            Goods goods = goodsList.get(holder.position);

            if (v.getId() == R.id.ivAddr) {
                goods.Quantity++;
            } else if (v.getId() == R.id.ivReduce) {
                goods.Quantity--;
                // The quantity never drops below 1. At 1, reduce gives 0, which is reset to 1.
                goods.Quantity = goods.Quantity <= 0 ? 1 : goods.Quantity;
            }

            // The new quantity is saved to the database before the row and total are updated.
            mShoppingCarSqlUtil.updateCount(goods.ProductCode, goods.Quantity);
            holder.etGoodsNum.setText(goods.Quantity + "");
            holder.tvPriceCount.setText("￥" + getGoodsPriceCount(goods));
            initPriceCount();
        }
    };

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.cbAll) {
                for (int i = 0; i < goodsList.size(); i++) {
                    if (isChecked) {
                        SelectGoods.put(i, goodsList.get(i));
                        mAdapter.notifyDataSetChanged();
                    } else if (SelectGoods.size() == goodsList.size()) {
                        SelectGoods.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                ShoppingCarAdapter.viewholder holder = (ShoppingCarAdapter.viewholder) buttonView.getTag();
                if (isChecked) {
                    SelectGoods.put(holder.position,
                            goodsList.get(holder.position));
                } else {
                    SelectGoods.remove(holder.position);
                }
                // Keeps cbAll in step with the rows. When it is set to checked, the cascade
                // re-puts the same items, so the selection does not change.
                cbAll.setChecked(SelectGoods.values().size() == goodsList.size());
            }
            initPriceCount();
        }
    };

    /**
     * Sums getGoodsPriceCount over the selected goods, writes the sum to the footer and returns
     * it.
     */
    public float initPriceCount() {
        float PriceCount = 0;
        for (Integer i : SelectGoods.keySet()) {
            Goods goods = SelectGoods.get(i);
            PriceCount += getGoodsPriceCount(goods);
        }
        tvPriceCount.setText("￥" + PriceCount);
        return PriceCount;
    }

    public float getGoodsPriceCount(Goods goods) {
        float GoodPriceCount;
        // A nonzero BaseDiscount multiplies the line total. For example, Price 10, Quantity 3 and
        // BaseDiscount 0.8 give 24. A BaseDiscount of 0 means no discount, which gives 30.
        if (goods.BaseDiscount != 0) {
            GoodPriceCount = goods.Price * goods.Quantity * goods.BaseDiscount;
        } else {
            GoodPriceCount = goods.Price * goods.Quantity;
        }
        return GoodPriceCount;
    }

    View.OnClickListener btnOKClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Nothing is selected, so no date is asked for.
            if (SelectGoods == null || SelectGoods.size() == 0) {
                Toast.makeText(mContext, "请选择要购买的商品", 1000).show();
                return;
            }
            // The total is captured before the date is chosen, because the popup callback builds
            // the order from Price.
            Price = initPriceCount();
            mPopupWindows_DateMenu.show(getActivity().getWindow().getDecorView());
        }
    };

    PopupWindows_DateMenu.SelectDateOKListener dateOKListener = new PopupWindows_DateMenu.SelectDateOKListener() {

        @Override
        public void DateOk(int year, int Month, int day) {
            // The Date starts at the current moment, and only its year, month and day are
            // replaced. The year is offset from 1900 and the month is made 0-based. Picking today
            // therefore keeps the current time of day, which is not later than the moment of
            // comparison, so only later days pass the check.
            Date date = new Date();
            date.setYear(year - 1900);
            date.setMonth(Month - 1);
            date.setDate(day);
            System.out.println((date.getTime() < System.currentTimeMillis()));
            if (date.getTime() - System.currentTimeMillis() > 0) {
                DeliveryDate = year + "-" + Month + "-" + day;
                // The order is sent with an empty FID here.
                net_SendOrder("");
            } else
                showToast("交货日期不能小于当前时间");
        }
    };

    Response.Listener<NetRes> GetOrderListener = new Response.Listener<NetRes>() {

        @Override
        public void onResponse(NetRes response) {
            // On success, the result is taken as the new order id and the order is submitted with
            // it. The loading dialog closes in every case.
            if (response.resultcode == 1) {
                String FID = (String) response.result;
                net_SendOrder(FID);
            } else {
                showToast(response.reason);
            }

            mLoadDialog.CloseDialog();
        }
    };

    /**
     * Shared by the order-id request and the save request. It shows a failure message and closes
     * the loading dialog.
     */
    Response.ErrorListener GetOrderErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            showToast("网络错误，提交订单失败", 1000);
            mLoadDialog.CloseDialog();
        }
    };

    /**
     * Asks the server for a new order id for document type XS by GET, with the reply going to
     * GetOrderListener.
     */
    public void net_getOrder() {
        Map<String, String> Params = new HashMap<String, String>();
        Params.put("authCode", "AUTH_CODE_PLACEHOLDER");
        Params.put("docNoName", "XS");

        mVolleyManage.VolleyGet(mRequestQueue,
                mMainApplication.mConfig.WebApiAddress
                        + "/api/Order/GetOrderID", GetOrderListener,
                GetOrderErrorListener, Params, VolleyJson.JsonAnalyzeType.Null);
    }

    Response.Listener<NetRes> SaveOrderListener = new Response.Listener<NetRes>() {

        @Override
        public void onResponse(NetRes response) {
            if (response.resultcode == 1) {
                showToast("订单提交成功");
                // Goods are removed from the list by object, not by index, so the shifting of
                // positions during the loop does not pick the wrong item.
                for (int i : SelectGoods.keySet()) {
                    goodsList.remove(SelectGoods.get(i));
                    mShoppingCarSqlUtil.deleteGoods(SelectGoods.get(i).ProductCode);
                }
                // The keys refer to positions that no longer exist, so the selection is emptied
                // before the list is redrawn and the total is recomputed.
                SelectGoods.clear();
                mAdapter.notifyDataSetChanged();
                initPriceCount();
                ((HomeActivity) mContext).initShoppingCarNum();
            } else {
                showToast(response.reason);
            }

            mLoadDialog.CloseDialog();
        }
    };

    public void net_SendOrder(String FID) {
        // Checked again here because this method is also reached from callbacks, not only from the
        // OK button.
        if (SelectGoods == null || SelectGoods.size() == 0) {
            Toast.makeText(mContext, "请选择要购买的商品", 1000).show();
            return;
        }
        // Closed by SaveOrderListener or GetOrderErrorListener when the request finishes.
        mLoadDialog.show("正在提交订单");
        UserInfo userinfo = mMainApplication.Userinfo;
        Map<String, String> Params = new HashMap<String, String>();
        // The whole order travels as one JSON form field named data, while authCode goes in the
        // URL query.
        Params.put("data", getOrderJson(FID));
        String url = mMainApplication.mConfig.WebApiAddress
                + "/api/Order/SaveOrder" + "?authCode="
                + "AUTH_CODE_PLACEHOLDER";

        mVolleyManage.VolleyPost(mRequestQueue, url, SaveOrderListener,
                GetOrderErrorListener, Params, VolleyJson.JsonAnalyzeType.Null);
    }

    /**
     * Builds one header map in tb_SO and one line map in tb_SOs for each selected item, then
     * serializes the SendOrder with Gson.
     */
    public String getOrderJson(String fid) {
        SendOrder sendOrder = new SendOrder();
        sendOrder.tb_SO = new ArrayList<Map<String, String>>();
        sendOrder.tb_SOs = new ArrayList<Map<String, String>>();
        Date date = new Date(System.currentTimeMillis());
        Map<String, String> Order = new HashMap<String, String>();
        Order.put("FID", fid);
        // FDate is the submission time on the device, formatted to the second.
        Order.put("FDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(date));
        Order.put("DeliveryDate", DeliveryDate);
        Order.put("TotalAmount", Price + "");
        Order.put("FlagApp", "N");
        Order.put("CustomerCode", mMainApplication.Userinfo.CustomerCode);
        sendOrder.tb_SO.add(Order);

        for (int i : SelectGoods.keySet()) {
            Goods goods = SelectGoods.get(i);
            Map<String, String> goodsMap = new HashMap<String, String>();
            goodsMap.put("StockCode", goods.ProductCode);
            // The line FID is left empty, and only the header carries the order id.
            goodsMap.put("FID", "");
            goodsMap.put("UnitCode", goods.UnitID);
            goodsMap.put("Price", goods.Price + "");
            goodsMap.put("Quantity", goods.Quantity + "");
            goodsMap.put("Discount", goods.BaseDiscount + "");
            // The line Amount uses the same BaseDiscount rule as the footer total, so the line
            // amounts add up to TotalAmount.
            goodsMap.put("Amount", getGoodsPriceCount(goods) + "");
            goodsMap.put("Remark", goods.Remark);
            sendOrder.tb_SOs.add(goodsMap);
        }
        return new Gson().toJson(sendOrder);
    }
}
