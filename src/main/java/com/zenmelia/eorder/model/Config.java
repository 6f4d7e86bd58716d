/*
 * Holds a customer's code, name, lock flag and web API address as strings, all public and
 * serializable.
 */
package com.zenmelia.eorder.model;

import java.io.Serializable;

public class Config implements Serializable {
	public String CustomerCode;//代码
	public String CustomerName;//客户名称
	public String IsLock;//是否锁定
	public String WebApiAddress;

}
