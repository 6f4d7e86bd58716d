package com.zenmelia.eorder.model;

public class UrlConfig {
    /**
     * This is the only absolute address; the other paths start with "/" and need a base address in
     * front of them. The system property eorder.config_url, when set, points it elsewhere.
     */
    public final static String Config_http = System.getProperty("eorder.config_url",
            "https://service.eorder.example/api/System/GetCustomerConfig");

	/**
	 * These are compile-time constants, so changing them means rebuilding every class that uses
	 * them.
	 */
	public final static String  authCode = "YOUR_AUTH_CODE";
	public final static String customerAuthCode = "YOUR_CUSTOMER_AUTH_CODE";
	//==============登陆
	public final static String LoginPath = "/api/System/SysLogin";
	//修改密码
	public final static String UpdatePassword = "/api/System/UpdatePassword";
	//==============用户
	public final static String UserPath = "/api/System/GetMyCustomerStatus";
	//==============订单
	public final static String OrderListPath = "/api/Order/GetOrder";
	public final static String OrderDetailsPath = "/api/Order/GetOrderBykey";
	public final static String SaveOrderPath = "/api/Order/SaveOrder";
	//==============Home
	public final static String HomePath = "/api/Product/GetMasterProduct";
	//==============商品
	public final static String GoodsListPath = "/api/Product/GetFuzzySearchProduct";
	//==================商品类型
	public final static String GoodsTypePath = "/api/Product/GetProductCategory";
	//========================商品详情
	public final static String GoodsDetailsPath = "/api/Product/GetProductByCode";
	//==============消息
	public final static String MessageListPath = "/api/System/GetSendMessage";
	//======================订单 ID
	public final static String GetOrderIDPath = "/api/Order/GetOrderID";
}
