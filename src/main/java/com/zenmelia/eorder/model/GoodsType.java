/*
 * Holds one product category's code, name and parent, all strings.
 */
package com.zenmelia.eorder.model;

import java.io.Serializable;

public class GoodsType implements Serializable {
    public String CategoryCode;//编码
    public String CategoryName;//名称
    public String CategoryParent;//父类
}
