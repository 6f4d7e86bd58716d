/*
 * Runs a Volley request whose body becomes a NetRes envelope, with an optional typed payload.
 * Volley calls parseNetworkResponse off the main thread. It decodes the body as UTF-8 and calls
 * NetResAnalyze, which reads the envelope with Gson and passes it to NetResDataJsonAnalyze. That
 * method finds the parser class for the request's JsonAnalyzeType in VolleyJson.JsonTypeMap and
 * stores the parser's output in dataObj. On delivery the request tag is copied onto the response,
 * or on failure given to a GsonErrorListener before the error callback.
 */
package com.zenmelia.eorder.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.zenmelia.eorder.model.NetRes;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class GsonRequest extends Request<NetRes> {
	Response.Listener<NetRes> mListener;
	Response.ErrorListener errorListener;
	/**
	 * Selects the VolleyJson parser for the result field; null skips that step and leaves dataObj
	 * unset.
	 */
	VolleyJson.JsonAnalyzeType mJsonAnalyzeType;

	public interface GsonErrorListener extends Response.ErrorListener {
		public void resTag(Object tag);
	};

	protected final String TYPE_UTF8_CHARSET = "charset=UTF-8";

	public GsonRequest(int method, String url, Response.Listener<NetRes> listener,
			Response.ErrorListener errorlistener,
			VolleyJson.JsonAnalyzeType jsonAnalyzeType) {
		super(method, url, errorlistener);
		this.mListener = listener;
		this.errorListener = errorlistener;
		mJsonAnalyzeType = jsonAnalyzeType;

	}

	@Override
	protected Response<NetRes> parseNetworkResponse(
			NetworkResponse networkResponse) {
		try {
			// Makes the stored Content-Type header carry a UTF-8 charset, e.g. application/json
			// becomes application/json;charset=UTF-8, and a missing header becomes charset=UTF-8
			// alone; any exception here is ignored so parsing continues.
			String type = networkResponse.headers.get("Content-Type");
			if (type == null) {
				type = TYPE_UTF8_CHARSET;
				networkResponse.headers.put("Content-Type", type);
			} else if (!type.contains("UTF-8")) {
				type = type + ";" + TYPE_UTF8_CHARSET;
				networkResponse.headers.put("Content-Type", type);
			}
		} catch (Exception e) {
		}
		String data = null;
		try {
			// The body is decoded as UTF-8 whatever the header says; if decoding fails, data stays
			// null, NetResAnalyze returns null and the request ends in a ParseError.
			data = new String(networkResponse.data, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		System.out.println(data);
		NetRes res = NetResAnalyze(data, mJsonAnalyzeType, getTag());
		// An empty body gives no result: that is an error, not a success.
		if (res == null) {
			return Response.error(new ParseError(networkResponse));
		}
		return Response.success(res,
				HttpHeaderParser.parseCacheHeaders(networkResponse));

	}

	public static NetRes NetResAnalyze(String data,
			VolleyJson.JsonAnalyzeType mJsonAnalyzeType, Object tag) {
		if (data == null)// 如果字符串为空 那么返回对象为空
		{
			return null;
		}
		Gson gson = new Gson();
		NetRes res = gson.fromJson(data, NetRes.class);
		NetResDataJsonAnalyze(res, gson, mJsonAnalyzeType, tag);
		return res;

	}

	public static void NetResDataJsonAnalyze(NetRes res, Gson gson,
			VolleyJson.JsonAnalyzeType mJsonAnalyzeType, Object tag) {
		// A payload is parsed only when there is a type, an envelope and a non-empty result; with
		// a resultcode other than 1 the parser is still built but dataObj stays unset.
		if (mJsonAnalyzeType != null && res != null && res.result != null
				&& !"".equals(res.result)) {
			if (VolleyJson.JsonTypeMap == null) {
				return;
			}
			String ClassName = VolleyJson.JsonTypeMap.get(mJsonAnalyzeType);
			try {
				System.out.println(ClassName);
				Class mClass = Class.forName(ClassName);
				// inner classes of VolleyJson take the enclosing instance as constructor argument
				Constructor constructor = mClass.getConstructors()[0];
				VolleyJson.JsonAnalyze mJsonAnalyze = (VolleyJson.JsonAnalyze) constructor
						.newInstance(new VolleyJson());
				if (mJsonAnalyze instanceof VolleyJson.JsonTagAnalyze) {
					VolleyJson.JsonTagAnalyze mJsonTag = (VolleyJson.JsonTagAnalyze) mJsonAnalyze;
					mJsonTag.setTag(tag);
				}
				if (res.resultcode == 1) {
					// The result Gson already read is turned back into JSON text because every
					// parser takes a string.
					final String mjson = gson.toJson(res.result);
					res.dataObj = mJsonAnalyze.Analyze(mjson, gson);
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void deliverError(VolleyError error) {
		// resTag runs before onErrorResponse, so the listener already knows which tagged request
		// failed when it handles the error.
		if (errorListener != null) {
			if (errorListener instanceof GsonErrorListener) {
				GsonErrorListener res = (GsonErrorListener) errorListener;
				res.resTag(this.getTag());
			}
			errorListener.onErrorResponse(error);

		}

	}

	@Override
	protected void deliverResponse(final NetRes response) {
		// Stamps the request tag on the response so a listener shared by several requests can tell
		// which one this answers.
		response.tag = this.getTag();
		mListener.onResponse(response);

	}

}
