/*
 * Table helper for Marker records: its onCreate runs the SQL that the inherited
 * SqlCreateTableBuilder returns for the Marker class named by classPath.
 */
package com.calvevan.zbcs.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calvevan.supermarket.global.database.TableHelper;
import com.calvevan.zbcs.bean.location.Marker;

import java.util.List;

public class MarkersTableHelper extends TableHelper {
	private final String classPath ="com.calvevan.zbcs.bean.location.Marker";
	public MarkersTableHelper(Context context) {
		super(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = SqlCreateTableBuilder(classPath);
		db.execSQL(sql);
	}
	
	public List<Marker> getAllMarkers(){
		return null;
	}
}
