/*
 * Keeps a shopping cart in a local SQLite table, reached through SqlShoppingCar, opened as
 * "GoodsDB" at version 1. Each method opens the database, runs one insert, update, delete or
 * query, and closes the database before returning, so no connection is held between calls. Rows
 * are matched by product code: insert copies some Goods fields plus a count, updateCount and
 * deleteGoods act on every row with a given code, and getShoppingCar rebuilds Goods objects,
 * putting the stored count into Quantity.
 */
package com.zenmelia.eorder.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenmelia.eorder.model.Goods;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarSqlUtil {
	SqlShoppingCar SqlDB;

	/**
	 * Table name; the constants below are its column names, shared by insert, the selections and
	 * the reads in getShoppingCar.
	 */
	public final static String Table_ShoppingCar_Name = "Table_ShoppingCar_Name";
	public final static String Table_ShoppingCar_ProductCode = "ProductCode";
	public final static String Table_ShoppingCar_Price = "Price";
	public final static String Table_ShoppingCar_Discount = "Discount";
	public final static String Table_ShoppingCar_DiscountAmount = "DiscountAmount";
	public final static String Table_ShoppingCar_ProductName = "ProductName";
	public final static String Table_ShoppingCar_PictureName = "PictureName";
	/**
	 * Cart quantity column; getShoppingCar reads it into Goods.Quantity, not SaleQty.
	 */
	public final static String Table_ShoppingCar_CarCount = "CarCount";
	public final static String Table_ShoppingCar_Remark = "Remark";
	public final static String Table_ShoppingCar_UnitID = "UnitID";
	public final static String Table_ShoppingCar_UnitName = "UnitName";

	public ShoppingCarSqlUtil(Context context){
		SqlDB = new SqlShoppingCar(context, "GoodsDB", null, 1);
	}
	
	/**
	 * 添加购物车
	 * @param mGoodsBean 商品
	 * @param count 数量
	 * @return 是否添加成功
	 */
	public boolean insert(Goods mGoodsBean,int count){
		SQLiteDatabase db = SqlDB.getWritableDatabase();
		// Only these ten fields are stored; Spec, Model, IsNew, stock fields and pictures 2 to 5
		// are lost on a round trip through the cart.
		ContentValues values = new ContentValues();
		values.put(Table_ShoppingCar_ProductCode, mGoodsBean.ProductCode);
		values.put(Table_ShoppingCar_Price, mGoodsBean.Price);
		values.put(Table_ShoppingCar_Discount, mGoodsBean.BaseDiscount);
		values.put(Table_ShoppingCar_DiscountAmount, mGoodsBean.DiscountAmount);
		values.put(Table_ShoppingCar_ProductName, mGoodsBean.ProductName);
        values.put(Table_ShoppingCar_PictureName, mGoodsBean.PictureName);
		values.put(Table_ShoppingCar_CarCount, count);
		values.put(Table_ShoppingCar_Remark, mGoodsBean.Remark);
		values.put(Table_ShoppingCar_UnitID, mGoodsBean.UnitID);
		values.put(Table_ShoppingCar_UnitName, mGoodsBean.UnitName);
		// SQLiteDatabase.insert returns the new row id, or -1 on error, the only case mapped to
		// false. No check is made for an existing row with the same product code.
		long Number = db.insert(Table_ShoppingCar_Name, null, values);

		// Number already holds the result, so the database can be closed before it is tested.
		db.close();
		if (Number == -1) {
			return false;
		}
		return true;
	}
	/**
	 * 更新商品购买数量
	 * @param ProductCode 商品编码
	 * @param Count 数量
	 * @return 是否更新成功
	 */
	public boolean updateCount(String ProductCode,int Count){
		SQLiteDatabase db = SqlDB.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(Table_ShoppingCar_CarCount, Count);
		// update returns the number of rows changed: a code not in the cart gives 0 and thus
		// false, and if several rows share the code, each gets the new count.
		int Number = db.update(Table_ShoppingCar_Name, values,Table_ShoppingCar_ProductCode+"=?",new String[]{ProductCode});
		db.close();
		if (Number >= 1) {
			return true;
		}
		return false;
	}
	/**
	 * 删除商品
	 * @param ProductCode 商品编码
	 * @return 是否删除成功
	 */
	public boolean deleteGoods(String ProductCode){
		SQLiteDatabase db = SqlDB.getReadableDatabase();
		// Deletes every row whose product code matches; zero rows deleted returns false.
		int Number = db.delete(Table_ShoppingCar_Name, Table_ShoppingCar_ProductCode+"=?",new String[]{ProductCode});
		db.close();
		if (Number >= 1) {
			return true;
		}
		return false;
	}

    /**
     * 是否在购物车
     * @param Pid 商品编码
     * @return 是否在购物车
     */
    public boolean isShoppingCar(String Pid){
        SQLiteDatabase db = SqlDB.getReadableDatabase();
        Cursor cursor = db.query(Table_ShoppingCar_Name, null, Table_ShoppingCar_ProductCode+"=?", new String[]{Pid}, null, null, null);
        // moveToFirst is true only when at least one row matched the code.
        boolean is = cursor.moveToFirst();
        cursor.close();
        db.close();
        return is;
    }

	/**
	 * 读取购物车
	 * @return 购物车
	 */
	public List<Goods> getShoppingCar(){
		SQLiteDatabase db = SqlDB.getReadableDatabase();
		Cursor cursor = db.query(Table_ShoppingCar_Name, null, null, null, null, null, null);
		List<Goods> list = new ArrayList<>();
		// On an empty table moveToFirst is false and the empty list is returned.
		if (cursor.moveToFirst()) {
			// Runs once per row, with moveToNext at the end of each pass; with 3 rows, rows 0, 1
			// and 2 are read in turn.
			for (int i = 0; i < cursor.getCount(); i++) {
				Goods mGoods = new Goods();
				mGoods.ProductCode = cursor.getString(cursor.getColumnIndex(Table_ShoppingCar_ProductCode));
				mGoods.Price = cursor.getFloat(cursor.getColumnIndex(Table_ShoppingCar_Price));
				mGoods.BaseDiscount = cursor.getFloat(cursor.getColumnIndex(Table_ShoppingCar_Discount));
				mGoods.DiscountAmount = cursor.getFloat(cursor.getColumnIndex(Table_ShoppingCar_DiscountAmount));
				mGoods.ProductName = cursor.getString(cursor.getColumnIndex(Table_ShoppingCar_ProductName));
                mGoods.PictureName = cursor.getString(cursor.getColumnIndex(Table_ShoppingCar_PictureName));
				mGoods.Quantity = cursor.getInt(cursor.getColumnIndex(Table_ShoppingCar_CarCount));
				mGoods.UnitID = cursor.getString(cursor.getColumnIndex(Table_ShoppingCar_UnitID));
				mGoods.UnitName = cursor.getString(cursor.getColumnIndex(Table_ShoppingCar_UnitName));
				mGoods.Remark = cursor.getString(cursor.getColumnIndex(Table_ShoppingCar_Remark));
				list.add(mGoods);
				cursor.moveToNext();
			}
		}
		
		// The cursor is closed before the database it reads from.
		cursor.close();
		db.close();
		return list;
	}
}
