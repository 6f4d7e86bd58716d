/*
 * Holds two lists of string maps, each map being one record of field names to values.
 */
package com.zenmelia.eorder.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SendOrder implements Serializable {
    public List<Map<String, String>> tb_SO;//订单
    public List<Map<String, String>> tb_SOs;//商品
}
