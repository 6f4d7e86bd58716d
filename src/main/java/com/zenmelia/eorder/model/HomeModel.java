/*
 * Holds four lists, Table to Table3: two of Goods, one of HomeMessage, one of HomeBunner.
 */
package com.zenmelia.eorder.model;

import java.io.Serializable;
import java.util.List;

public class HomeModel implements Serializable{
	public List<Goods> Table;
	public List<Goods> Table1;
    public List<HomeMessage> Table2;
    public List<HomeBunner> Table3;
}
