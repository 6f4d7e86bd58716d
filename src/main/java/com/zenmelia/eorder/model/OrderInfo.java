package com.zenmelia.eorder.model;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {
	public String FID;//订单ID
	public String FDate;//订单时间
	/**
	 * Status is an int code, unlike the String flags used elsewhere in the models.
	 */
	public int Status;//状态
	public String CustomerName;//客户名
	public String ContactPerson;//联系人
	public String MobileNumber;//联系手机
	public String Address1;//收货地址
	public float TotalAmount;//合计金额
    public String FlagApp;
    public List<Goods> goods;
}
