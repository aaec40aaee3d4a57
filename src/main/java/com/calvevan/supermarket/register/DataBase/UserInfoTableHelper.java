/*
 * Opens the app database through SQLiteOpenHelper and owns the userinfo table definition held in
 * sql. onCreate runs that statement, while onUpgrade compares it, with IF NOT EXISTS and all
 * spaces removed, against the table's stored CREATE statement and executes it only when the two
 * differ.
 */
package com.calvevan.supermarket.register.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvevan.supermarket.global.configs.Configs;

public class UserInfoTableHelper extends SQLiteOpenHelper {

	protected Context context;
	protected String sql = "CREATE TABLE IF NOT EXISTS userinfo"
								+ " (_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,"
								+ "nickname text,realname text,mobilenumber text,idcard text)";
	
	public UserInfoTableHelper(Context context) {
		super(context, Configs.DATABASENAME, null, Configs.DATABASENAMEVERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sqlData = "";
		// If several rows match, the loop keeps the last row's sql column; with no row, sqlData
		// stays empty and nothing is executed.
		Cursor cursor = db.rawQuery("select * from sqlite_master where tbl_name='userinfo';", null);
		
		while (cursor.moveToNext()) {
			sqlData = cursor.getString(cursor.getColumnIndex("sql"));
		}
		cursor.close();

		String sqlTableStr = sql.replace("IF NOT EXISTS ", "");
		sqlData = sqlData.replace(" ", "");
		sqlTableStr = sqlTableStr.replace(" ", "");
		
		//已有表结构与当前定义不一致时执行建表语句
		if(sqlData != null && !sqlData.equals("")) {
			if(!sqlData.equals(sqlTableStr)) {
				db.execSQL(sqlTableStr);
			}
		}
	}

}
