/*
 * Pairs a list of OrderInfo (Table) with a list of Goods (Table1).
 */
package com.zenmelia.eorder.model;

import java.io.Serializable;
import java.util.List;

public class OrderDetailsModel implements Serializable{
	public List<OrderInfo> Table;
	public List<Goods> Table1;
}
