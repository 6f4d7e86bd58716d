/*
 * SQLiteOpenHelper for the shopping cart: it creates one table whose name and column names come
 * from ShoppingCarSqlUtil's static constants. The caller passes the database name and version.
 */
package com.zenmelia.eorder.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import static com.zenmelia.eorder.sql.ShoppingCarSqlUtil.*;

/**
 * 购物车数据库
 */
public class SqlShoppingCar extends SQLiteOpenHelper {

	public SqlShoppingCar(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created. No column is a key or unique, so this
		// table does not stop two rows with the same product code.
		db.execSQL("CREATE TABLE " + Table_ShoppingCar_Name + " ("
				+ Table_ShoppingCar_ProductCode + " TEXT, "
				+ Table_ShoppingCar_Price + " REAL, "
				+ Table_ShoppingCar_Discount + " REAL, "
				+ Table_ShoppingCar_DiscountAmount + " REAL, "
				+ Table_ShoppingCar_ProductName + " TEXT, "
				+ Table_ShoppingCar_PictureName + " TEXT, "
				+ Table_ShoppingCar_CarCount + " INTEGER, "
				+ Table_ShoppingCar_Remark + " TEXT, "
				+ Table_ShoppingCar_UnitID + " TEXT, "
				+ Table_ShoppingCar_UnitName + " TEXT)");
	}

	/**
	 * Left empty, so raising the version keeps the existing table and rows as they are. A changed
	 * column list in onCreate only reaches newly created databases.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
