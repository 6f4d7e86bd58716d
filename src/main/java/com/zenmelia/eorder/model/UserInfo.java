package com.zenmelia.eorder.model;

import java.io.Serializable;

public class UserInfo implements Serializable{
	public String UserName;//登陆名
	public String CustomerCode;//客户代码
	public String CustomerName;//客户名称
	public String ContactPerson;//联系人
	public String MobileNumber;//手机
	public String Account;//帐号
	public int Status42;//账期天数
	/**
	 * These amount fields are int, so they cannot hold a fractional part.
	 */
	public int Status43;//账期金额
	public int Status41;//总欠款
	public int NotCheckQty;//未对账
	public String Phone;//客户电话
	public String Address1;//地址
}
