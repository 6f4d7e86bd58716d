/*
 * Keeps one shared VolleyManage that queues GsonRequest calls on a RequestQueue the caller creates
 * with initRequestQueue. GET calls append URL-encoded parameters to the URL. POST calls use
 * GsonRequestPost, which supplies the parameters as a form body. Each call passes the
 * JsonAnalyzeType that decides how the result field is parsed.
 */
package com.zenmelia.eorder.http;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.zenmelia.eorder.R;
import com.zenmelia.eorder.model.NetRes;

import java.util.Map;

public class VolleyManage {
	private static VolleyManage volleyManage;

	private VolleyManage() {

	}

	/**
	 * The method is synchronized, so two threads calling it for the first time can't create two
	 * instances.
	 */
	public static synchronized VolleyManage getInstance() {
		if (volleyManage == null) {
			volleyManage = new VolleyManage();
		}
		return volleyManage;
	}

	public RequestQueue initRequestQueue(Context context) {
		context.getResources().openRawResource(R.raw.peer);
		return Volley.newRequestQueue(context);

	}
	public static String getUrl() {
		return "http://203.0.113.10:8080/mobile/";
	}

	public String geturlParams(Map<String, String> Params) {
		String url = "?";
		for (String key : Params.keySet()) {
			// Builds the query with a leading '?' and cuts the final '&', e.g. {a=1, b=x y} gives
			// ?a=1&b=x%20y; an empty map gives an empty string. Pair order follows the map's key
			// iteration.
			url = url + key + "=" + Uri.encode(Params.get(key)) + "&";
		}
		return url.substring(0, url.length() - 1);

	}

	public void VolleyPost(RequestQueue mQueue, String urlStr,
			Response.Listener<NetRes> mListener, Response.ErrorListener errorListener,
			final Map<String, String> Params, VolleyJson.JsonAnalyzeType jsonAnalyzeType) {
		GsonRequestPost mGsonRequest = new GsonRequestPost(Request.Method.POST, urlStr,
				mListener, errorListener, Params, jsonAnalyzeType);
		mQueue.add(mGsonRequest);
	}

	public void VolleyPost(RequestQueue mQueue, String urlStr,
			Response.Listener<NetRes> mListener, Response.ErrorListener errorListener,
			final Map<String, String> Params, VolleyJson.JsonAnalyzeType jsonAnalyzeType, Object tag) {
		GsonRequestPost mGsonRequest = new GsonRequestPost(Request.Method.POST, urlStr,
				mListener, errorListener, Params, jsonAnalyzeType);
		// The tag reaches NetRes.tag on success and GsonErrorListener.resTag on failure; the other
		// overload leaves it unset.
		mGsonRequest.setTag(tag);
		mQueue.add(mGsonRequest);
	}

	public void VolleyGet(RequestQueue mQueue, String urlStr,
			Response.Listener<NetRes> mListener, Response.ErrorListener errorListener,
			final Map<String, String> Params, VolleyJson.JsonAnalyzeType jsonAnalyzeType) {

		// getUrl_Params keeps its trailing '&', so {a=1} gives urlStr?a=1& and an empty map gives
		// urlStr?.
		String url = urlStr + "?" + getUrl_Params(Params);
		GsonRequest mGsonRequest = new GsonRequest(Request.Method.GET, url, mListener,
				errorListener, jsonAnalyzeType);
		mQueue.add(mGsonRequest);
	}

	public String getUrl_Params(Map<String, String> Params) {
		String temp = "";
		for (String key : Params.keySet()) {
			temp = temp + key + "=" + Uri.encode(Params.get(key)) + "&";
		}
		return temp;
	}

	class GsonRequestPost extends GsonRequest {
		Map<String, String> Params;

		public GsonRequestPost(int method, String url,
				Response.Listener<NetRes> listener, Response.ErrorListener errorlistener,
				Map<String, String> Params, VolleyJson.JsonAnalyzeType jsonAnalyzeType) {
			super(method, url, listener, errorlistener,jsonAnalyzeType);
			this.Params = Params;
		}

		@Override
		public Map<String, String> getParams() {
			// Volley's getBody form-encodes this map as the POST body.
			return Params;
		}

	}
}
