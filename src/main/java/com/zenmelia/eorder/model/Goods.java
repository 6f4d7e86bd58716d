package com.zenmelia.eorder.model;

import java.io.Serializable;

/**
 * One product row. It is also reused for cart rows, where Quantity holds the cart count rather
 * than the stock level.
 */
public class Goods implements Serializable {
    public String ProductCode;//编号
    public String ProductName;//产品名称
    public String Model;//型号
    public String UnitID;//单位id
    public String UnitName;//单位
    public float Price;//价格
    public float BaseDiscount;//折扣
    public float DiscountAmount;//折后价
    public String Spec;//规格
    public String IsNew;//新品
    public String Remark;//备注
    public int SaleQty;//销量
    public int Quantity;//库存
    public String StockCode;//代码
    public String StockName;//名称
    public String PictureName;//产品图片1
    public String Picture2Name;//产品图片2
    public String Picture3Name;//产品图片3
    public String Picture4Name;//产品图片4
    public String Picture5Name;//产品图片5
}
