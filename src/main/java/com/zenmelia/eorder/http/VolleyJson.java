/*
 * Maps each JsonAnalyzeType to a parser that turns a response's result JSON into the object kept
 * in NetRes.dataObj. JsonTypeMap holds the binary name of one non-static inner class per type.
 * GsonRequest loads that class by name, builds it with a fresh VolleyJson as the enclosing
 * instance, and calls Analyze with the result text and a Gson. Most parsers read an ArrayList of a
 * model class through a TypeToken, two read a single object, and MapVolleyJson reads flat string
 * pairs through Analyze_map.
 */
package com.zenmelia.eorder.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenmelia.eorder.model.Config;
import com.zenmelia.eorder.model.Goods;
import com.zenmelia.eorder.model.GoodsType;
import com.zenmelia.eorder.model.HomeModel;
import com.zenmelia.eorder.model.Message;
import com.zenmelia.eorder.model.OrderDetailsModel;
import com.zenmelia.eorder.model.OrderInfo;
import com.zenmelia.eorder.model.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyJson {
	public enum JsonAnalyzeType {
		Null, // json只有标识没有result数据
		Map, // result数据 只需要 键值对
		StringList, // result数据是List<String>
		Login,
		Config, // 配置文件
		User,
		Home,
		GoodsType,
		GoodsList,
		OrderList,
		MessageList,
		orderDetails
	}

	/**
	 * Values are binary names with '$' before the inner class name, the form Class.forName needs,
	 * e.g. ...VolleyJson$MapVolleyJson; the strings are not checked when compiling, so renaming an
	 * inner class means editing its entry here.
	 */
	public static Map<JsonAnalyzeType, String> JsonTypeMap = new HashMap<JsonAnalyzeType, String>();

	static {
		JsonTypeMap.put(JsonAnalyzeType.Null, VolleyJson.class.getName() + "$"
				+ "NullVolleyJson");
		JsonTypeMap.put(JsonAnalyzeType.Map, VolleyJson.class.getName() + "$"
				+ "MapVolleyJson");
		JsonTypeMap.put(JsonAnalyzeType.StringList, VolleyJson.class.getName()
				+ "$" + "StringListJson");
		JsonTypeMap.put(JsonAnalyzeType.Config, VolleyJson.class.getName() + "$"
				+ "ConfigVolleyJson");
		JsonTypeMap.put(JsonAnalyzeType.Login, VolleyJson.class.getName() + "$"
				+ "LoginVolleyJson");
		JsonTypeMap.put(JsonAnalyzeType.User, VolleyJson.class.getName() + "$"
				+ "UserVolleyJson");
		JsonTypeMap.put(JsonAnalyzeType.Home, VolleyJson.class.getName() + "$"
				+ "HomeVolleyJson");
		JsonTypeMap.put(JsonAnalyzeType.GoodsType, VolleyJson.class.getName()
				+ "$" + "GoodsTypeVolleyJson");
		JsonTypeMap.put(JsonAnalyzeType.GoodsList, VolleyJson.class.getName()
				+ "$" + "GoodsListVolleyJson");
		JsonTypeMap.put(JsonAnalyzeType.MessageList, VolleyJson.class.getName()
				+ "$" + "MessageListVolleyJson");
		JsonTypeMap.put(JsonAnalyzeType.OrderList, VolleyJson.class.getName()
				+ "$" + "OrderListVolleyJson");
		JsonTypeMap.put(JsonAnalyzeType.orderDetails, VolleyJson.class.getName()
				+ "$" + "orderDetailsVolleyJson");
	}



	public static String getJsonObjectString(JSONObject json, String key)
			throws JSONException {
		// isNull is true for a missing key as well as for a JSON null, so both yield null.
		return !json.isNull(key) ? json.getString(key) : null;
	}

	public static boolean getJsonObjectBoolean(JSONObject json, String key)
			throws JSONException {
		// A missing key and a JSON null both give false; a present value that can't be read as a
		// boolean throws JSONException.
		return !json.isNull(key) ? json.getBoolean(key) : false;
	}

	public static int getJsonObjectInt(JSONObject json, String key)
			throws JSONException {
		// A missing or null value gives 0, which the caller can't tell apart from a real 0.
		return !json.isNull(key) ? json.getInt(key) : 0;
	}

	/**
	 * Contract for every parser: it receives the re-serialized result JSON and the request's Gson,
	 * and returns the object stored in NetRes.dataObj.
	 */
	public interface JsonAnalyze {
		public Object Analyze(String json, Gson gson);
	};

	public interface JsonTagAnalyze extends JsonAnalyze {
		/**
		 * GsonRequest calls setTag with the request tag before it calls Analyze.
		 */
		public void setTag(Object tag);
	};

	public class NullVolleyJson implements JsonAnalyze {
		public Object Analyze(String json, Gson gson) {
			// The Null type carries no payload, so dataObj ends up null.
			return null;
		}
	}

	public class MapVolleyJson implements JsonAnalyze {
		public Object Analyze(String json, Gson gson) {
			// Calls the enclosing instance's Analyze_map, which is reachable only because this
			// class is non-static.
			return Analyze_map(json);
		}
	}
	
	// 配置文件
	public class ConfigVolleyJson implements JsonAnalyze {
		@Override
		public Object Analyze(String json, Gson gson) {
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// Config objects and not generic maps.
			Type type = new TypeToken<ArrayList<Config>>() {
			}.getType();
			return gson.fromJson(json, type);
		}
	}
	//个人信息
	public class LoginVolleyJson implements JsonAnalyze {
		@Override
		public Object Analyze(String json, Gson gson) {
			Type type = new TypeToken<ArrayList<UserInfo>>() {
			}.getType();
			return gson.fromJson(json, type);
		}
	}
	//个人信息
	public class UserVolleyJson implements JsonAnalyze {
		@Override
		public Object Analyze(String json, Gson gson) {
			Type type = new TypeToken<ArrayList<UserInfo>>() {
			}.getType();
			// Login and User read the same list, but this parser keeps only the first entry, e.g.
			// [] gives null and [a,b] gives a.
			ArrayList<UserInfo> list = gson.fromJson(json, type);
			if (list==null||list.size()==0) {
				return null;
			}
			return list.get(0);
		}
	}
	
	public class HomeVolleyJson implements JsonAnalyze {
		@Override
		public Object Analyze(String json, Gson gson) {
			// Home and order details arrive as one JSON object, not a list.
			return gson.fromJson(json, HomeModel.class);
		}
	}
	
	public class GoodsTypeVolleyJson implements JsonAnalyze {
		@Override
		public Object Analyze(String json, Gson gson) {
			Type type = new TypeToken<ArrayList<GoodsType>>() {
			}.getType();
			return gson.fromJson(json, type);
		}
	}
	
	public class GoodsListVolleyJson implements JsonAnalyze {
		@Override
		public Object Analyze(String json, Gson gson) {
			Type type = new TypeToken<ArrayList<Goods>>() {
			}.getType();
			return gson.fromJson(json, type);
		}
	}
	
	
	public class OrderListVolleyJson implements JsonAnalyze {
		@Override
		public Object Analyze(String json, Gson gson) {
			Type type = new TypeToken<ArrayList<OrderInfo>>() {
			}.getType();
			return gson.fromJson(json, type);
		}
	}
	
	public class MessageListVolleyJson implements JsonAnalyze {
		@Override
		public Object Analyze(String json, Gson gson) {
			Type type = new TypeToken<ArrayList<Message>>() {
			}.getType();
			return gson.fromJson(json, type);
		}
	}
	
	public class orderDetailsVolleyJson implements JsonAnalyze {
		@Override
		public Object Analyze(String json, Gson gson) {
			return gson.fromJson(json, OrderDetailsModel.class);
		}
	}
	

	

	public class StringListJson implements JsonAnalyze {
		@Override
		public Object Analyze(String json, Gson gson) {
			Type type = new TypeToken<ArrayList<String>>() {
			}.getType();
			return gson.fromJson(json, type);
		}

	}

	public Map<String, String> Analyze_map(String json) {
		Map<String, String> map;
		try {
			// Builds a flat string map in which JSON null values are dropped and other values
			// become their string form, e.g. {"a":1,"b":null} gives {a="1"}; invalid JSON prints a
			// trace and returns null.
			JSONObject jsonObject = new JSONObject(json);
			Iterator keyIter = jsonObject.keys();
			String key;
			String value;
			map = new HashMap<String, String>();
			while (keyIter.hasNext()) {
				key = (String) keyIter.next();
				if (!jsonObject.isNull(key)) {
					value = jsonObject.getString(key);
					map.put(key, value);
				}

			}
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

}
