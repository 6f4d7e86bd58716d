/*
 * Shows a two-pane product catalog, with categories in one list and the chosen category's products
 * in the other. Setup creates empty lists and adapters, wires the views and requests the
 * categories; when they arrive, the first category's products are requested automatically. Tapping
 * a category reloads the product list through the same request and listener. The lists are created
 * once and refilled in place because both adapters hold references to them, and nowSelectType
 * decides which category row is highlighted.
 */
package com.zenmelia.eorder.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenmelia.eorder.R;
import com.zenmelia.eorder.adapter.GoodsAdapre;
import com.zenmelia.eorder.http.VolleyJson;
import com.zenmelia.eorder.model.Config;
import com.zenmelia.eorder.model.Goods;
import com.zenmelia.eorder.model.GoodsType;
import com.zenmelia.eorder.model.NetRes;
import com.zenmelia.eorder.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsFragment extends BaseFragmnet {
    EditText etSearch;

    ListView lvGoodsType;
    ListView lvGoods;

    GoodsTypeAdatper mGoodsTypeAdatper;
    GoodsAdapre mGoodsAdapre;

    // 类型集合
    List<GoodsType> mGoodsTypes;
    // 热销商品集合
    List<Goods> goodsHot;
    // 当前商品集合
    List<Goods> goodsNow;

    // 当前选择的类型
    int nowSelectType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's layout parameters are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_goods, null);
        initFragment(view);
        init(view);
        return view;
    }

    /**
     * 初始化控件
     * 
     * @param v
     */
    public void init(View v) {
        mGoodsTypes = new ArrayList<GoodsType>();
        goodsHot = new ArrayList<Goods>();
        goodsNow = new ArrayList<Goods>();

        mGoodsTypeAdatper = new GoodsTypeAdatper();
        // The adapter receives these same list objects, so later clear-and-addAll calls on
        // goodsHot and goodsNow change what it shows without a new adapter; goodsHot is never
        // filled in this class.
        mGoodsAdapre = new GoodsAdapre(getActivity(), goodsHot, goodsNow);

        lvGoodsType = (ListView) v.findViewById(R.id.lvGoodsType);
        lvGoods = (ListView) v.findViewById(R.id.lvGoods);

        lvGoodsType.setAdapter(mGoodsTypeAdatper);
        lvGoodsType.setOnItemClickListener(onGoodsTypeItemClick);

        lvGoods.setAdapter(mGoodsAdapre);

        net_GoodsType();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws the product rows whenever the fragment becomes visible again, for example after
        // returning from another screen.
        if (mGoodsAdapre != null)
            mGoodsAdapre.notifyDataSetChanged();
    }

    /**
     * 菜单选择
     */
    AdapterView.OnItemClickListener onGoodsTypeItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // A different category clears the old products at once, so stale items vanish before
            // the reply arrives; tapping the current category again refetches only if its list is
            // empty, for example after an earlier failed request.
            if (position != nowSelectType) {
                goodsNow.removeAll(goodsNow);
                net_Goods(mGoodsTypes.get(position).CategoryCode, null);
                mLoadDialog.show("获取商品信息");
            } else {
                if (goodsNow == null || goodsNow.size() == 0) {
                    net_Goods(mGoodsTypes.get(position).CategoryCode, null);
                    mLoadDialog.show("获取商品信息");
                }
            }
            // Set before notifying so that getView highlights the tapped row; the default of 0
            // matches the first category, which is loaded automatically.
            nowSelectType = position;
            mGoodsTypeAdatper.notifyDataSetChanged();
            mGoodsAdapre.notifyDataSetChanged();
        }
    };

    /**
     * 网络请求：获取商品类型
     */
    public void net_GoodsType() {
        UserInfo info = mMainApplication.Userinfo;
        Config config = mMainApplication.mConfig;
        // 拼接参数
        Map<String, String> Params = new HashMap<String, String>();
        Params.put("authCode", "YOUR_AUTH_CODE");

        // GET request; VolleyJson parses the reply as GoodsType data and hands a NetRes to one of
        // the two listeners below.
        mVolleyManage.VolleyGet(mRequestQueue, config.WebApiAddress
                + "/api/Product/GetProductCategory", GoodsTypeListener,
                GoodsTypeErrorListener, Params, VolleyJson.JsonAnalyzeType.GoodsType);
    }

    /**
     * Volley网络请求返回监听
     */
    Response.Listener<NetRes> GoodsTypeListener = new Response.Listener<NetRes>() {

        @Override
        public void onResponse(NetRes response) {
            // A resultcode of 1 marks success; any other value shows the server's reason text.
            if (response.resultcode == 1) {// 正确
                List<GoodsType> listGoodsType = (List<GoodsType>) response.dataObj;

                // Cleared and refilled in place rather than reassigned, because the adapter reads
                // this same list.
                mGoodsTypes.removeAll(mGoodsTypes);
                mGoodsTypes.addAll(listGoodsType);
                mGoodsTypeAdatper.notifyDataSetChanged();

                // The first category's products are fetched only when at least one category came
                // back, matching the default selection of position 0.
                if (mGoodsTypes != null && mGoodsTypes.size() >= 1) {
                    net_Goods(mGoodsTypes.get(0).CategoryCode, null);
                }
            } else {
                showToast(response.reason);
            }
        }
    };
    Response.ErrorListener GoodsTypeErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            showToast("网络错误,获取商品类型失败", 1000);
            mLoadDialog.CloseDialog();
        }
    };

    /**
     * 网络请求：获取商品
     */
    public void net_Goods(String goodsType, String content) {
        UserInfo userInfo = mMainApplication.Userinfo;
        Config config = mMainApplication.mConfig;
        // 拼接参数
        Map<String, String> Params = new HashMap<String, String>();
        Params.put("authCode", "YOUR_AUTH_CODE");
        Params.put("account", userInfo.Phone);
        // Appending an empty string turns a null category code into the text "null" rather than a
        // missing value.
        Params.put("categoryCode", goodsType + "");
        Params.put("content", "1");

        mVolleyManage.VolleyGet(mRequestQueue, config.WebApiAddress
                + "/api/Product/GetFuzzySearchProduct", GoodsListListener,
                GoodsListErrorListener, Params, VolleyJson.JsonAnalyzeType.GoodsList);
    }

    /**
     * Volley网络请求返回监听
     */
    Response.Listener<NetRes> GoodsListListener = new Response.Listener<NetRes>() {

        @Override
        public void onResponse(NetRes response) {
            if (response.resultcode == 1) {// 正确
                List<Goods> goodslist = (List<Goods>) response.dataObj;
                goodsNow.removeAll(goodsNow);
                // Replaced in place like the category list, since GoodsAdapre holds this exact
                // list.
                goodsNow.addAll(goodslist);
                mGoodsAdapre.notifyDataSetChanged();
            } else {
                showToast(response.reason);
            }
            // Closes the dialog on both outcomes, so a category tap that opened it is closed
            // either here or in the error listener.
            mLoadDialog.CloseDialog();
        }
    };
    Response.ErrorListener GoodsListErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            showToast("网络错误,获取商品失败", 1000);
            mLoadDialog.CloseDialog();
        }
    };

    /**
     * adapter：类型
     */
    class GoodsTypeAdatper extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows mGoodsTypes; getView reads that list directly by position
            // instead of going through getItem or getItemId.
            return mGoodsTypes != null ? mGoodsTypes.size() : 0;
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
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses a recycled row when ListView passes one and inflates a new row only
            // otherwise.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_fragment_goods_type, null);
            }

            GoodsType goodsType = mGoodsTypes.get(position);
            View viewDiving = view.findViewById(R.id.diving);
            TextView tvGoodsTypeName = (TextView) view
                    .findViewById(R.id.tvGoodsTypeName);

            // Both branches set the divider visibility, text color and background, because a
            // recycled row may still show the look of the previously selected row.
            if (position == nowSelectType) {
                viewDiving.setVisibility(View.VISIBLE);
                tvGoodsTypeName.setTextColor(getResources().getColor(
                        R.color.title_bg));
                view.setBackgroundColor(Color.WHITE);
            } else {
                viewDiving.setVisibility(View.INVISIBLE);
                tvGoodsTypeName.setTextColor(getResources().getColor(
                        R.color.textcolor));
                view.setBackgroundColor(Color.parseColor("#eeeeee"));
            }

            tvGoodsTypeName.setText(goodsType.CategoryName);
            return view;
        }

    }
}
