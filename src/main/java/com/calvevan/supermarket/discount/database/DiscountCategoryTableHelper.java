/*
 * Stores and reads PartnerTotal records in a SQLite table named after the class's simple name,
 * mapping each declared field of PartnerTotal to the column of the same name by reflection. Each
 * public method gets a database from the inherited helper and calls onCreate first, so the table
 * is built from the class before it is used. It then converts each field by its type name and
 * always releases the database and cursor through closeDB in finally. int, String and float fields
 * map directly, Bitmap fields go through a byte array, and boolean fields are stored as 1 or 0.
 * Any exception is caught, so callers get 0, a default object or a partial list instead of an
 * error.
 */
package com.calvevan.supermarket.discount.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.calvevan.supermarket.discount.dataobject.PartnerTotal;
import com.calvevan.supermarket.global.database.TableHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DiscountCategoryTableHelper extends TableHelper{

	/**
	 * Reflection target for all three methods: its simple name is the table name and its declared
	 * fields are the columns.
	 */
	private final String classPath = "com.calvevan.supermarket.discount.dataobject.PartnerTotal";
	
	public DiscountCategoryTableHelper(Context context) {
		super(context);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// SqlCreateTableBuilder comes from TableHelper and derives the create statement from the
		// class at classPath.
		String sql = SqlCreateTableBuilder(classPath);
		db.execSQL(sql);
	}
	
	/**
	 * Left empty, so a version change does not alter or drop the table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/*插入PartnerTotal记录*/
	public long AddPartnerTotalSql(PartnerTotal partnerTotal){
		
		// Stays 0 if anything throws before the insert. SQLiteDatabase.insert itself returns the
		// new row id, or -1 when the row is rejected.
		long result = 0;
		SQLiteDatabase db = null;
		
		try {
			db = this.getWritableDatabase();
			// Builds the table before writing, using the same class-driven SQL as a fresh
			// database.
			this.onCreate(db);
			
			Class<?> cls = Class.forName((classPath));
			// getDeclaredFields includes private fields. Values are put by column name, so the
			// order of the fields does not matter.
			Field fieldlist[]=cls.getDeclaredFields();
			ContentValues cv = new ContentValues();
			
			//此处要求PartnerTotal的键值对必须要和创建数据表中的键值一一对应
			for(int i=0;i<fieldlist.length;i++){
				
				Field fld=fieldlist[i];
				
				// The type is picked by a substring of its name, first match wins, in the order
				// int, String, Bitmap, float, boolean. For example, a field of type int has the
				// type name "int", so its boxed value is cast to Integer. Fields of any other type
				// are not written.
				if (fld.getType().getName().indexOf("int") != -1){
					cv.put(fld.getName(), (Integer)getFieldValueByName(fld.getName(),partnerTotal));
				}else if (fld.getType().getName().indexOf("String") != -1){
					cv.put(fld.getName(), (String)getFieldValueByName(fld.getName(),partnerTotal));
				}else if (fld.getType().getName().indexOf("Bitmap") != -1){
					// bitmap2Bytes turns the picture into bytes so it can be kept in a blob
					// column.
					cv.put(fld.getName(), bitmap2Bytes(getFieldValueByName(fld.getName(),partnerTotal)));
				}else if (fld.getType().getName().indexOf("float") != -1){
					cv.put(fld.getName(), (Float)(getFieldValueByName(fld.getName(),partnerTotal)));
				}else if (fld.getType().getName().indexOf("boolean") != -1){
					// Unboxing a null value would throw, and the catch below would then abandon
					// the whole insert.
					boolean bValue = (Boolean)(getFieldValueByName(fld.getName(),partnerTotal));
					if(bValue){
						cv.put(fld.getName(), 1);
					}
					else{
						cv.put(fld.getName(), 0);
					}
				}
			}
			
			String className = cls.getName();
			// For example, "com.calvevan.supermarket.discount.dataobject.PartnerTotal" becomes the
			// table name "PartnerTotal".
			className = className.substring(className.lastIndexOf(".")+1);
			
			// The table name is the simple class name derived above.
			result = db.insert(className, null, cv);
			
		} catch (Exception e) {
			// The message is read and dropped, so a failed insert is seen only as a result of 0.
			e.getMessage();
		}finally{
			// No cursor is used for an insert, so only the database is passed to closeDB.
			this.closeDB(db, null);
		}
		
		return result;
	}
	
	/*根据partnerCategoryId获取PartnerTotal*/
	public PartnerTotal GetPartnerTotalObjectById(String Id){
		
		
		Cursor cursor = null;
		SQLiteDatabase db = null;

		// Returned as is when no row matches or when an error occurs, with every field left at its
		// default value.
		PartnerTotal result = new PartnerTotal();

		try {
			db = this.getReadableDatabase();
			this.onCreate(db);
			
			Class<?> cls = Class.forName(classPath);
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".")+1);
			Field fieldlist[]=cls.getDeclaredFields();
			
			// Ordering by _id descending puts the row with the highest _id for that
			// partnerCategoryId first. Only that one row is read.
			cursor = db.query(className, null, "partnerCategoryId = ? ", new String[]{Id}, null, null, "_id desc");
			
			if (cursor.moveToNext()){
				for(int i=0;i<fieldlist.length;i++){
					Field fld=fieldlist[i];
					
					if (fld.getType().getName().indexOf("int") != -1){
						setFieldIntegerValueByName(fld.getName(),result,cursor.getInt(cursor.getColumnIndex(fld.getName())));
					}else if (fld.getType().getName().indexOf("String") != -1){
						setFieldStringValueByName(fld.getName(),result,cursor.getString(cursor.getColumnIndex(fld.getName())));
					}else if (fld.getType().getName().indexOf("Bitmap") != -1){
						byte[] bytes = cursor.getBlob(cursor.getColumnIndex(fld.getName()));
						Bitmap bitmap = this.Bytes2Bimap(bytes);
						setFieldBitmapValueByName(fld.getName(),result,bitmap);
					}else if (fld.getType().getName().indexOf("float") != -1){
						setFieldFloatValueByName(fld.getName(),result,cursor.getFloat(cursor.getColumnIndex(fld.getName())));
					}else if (fld.getType().getName().indexOf("boolean") != -1){
	
						// The boolean is rebuilt from the 1 or 0 integer written by
						// AddPartnerTotalSql.
						setFieldBooleanValueByName(fld.getName(),result,cursor.getInt(cursor.getColumnIndex(fld.getName())));
					}
				}
			}
			
		} catch (Exception e) {
			// finally still runs after this return, so the database and cursor are closed.
			return result;
		}finally{
			this.closeDB(db, cursor);
		}
		
		return result;
	}
	
	/*获取所有PartnerTotal列表*/
	public List<PartnerTotal> GetAllPartnerTotalList(){
	
		// Stays empty when the table has no rows.
		List<PartnerTotal> results = new ArrayList<PartnerTotal>();
		
		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			db = this.getReadableDatabase();
			this.onCreate(db);
			
			Class<?> cls = Class.forName(classPath);
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".")+1);
			Field fieldlist[]=cls.getDeclaredFields();
			
			// Rows are read in ascending _id order, with no filter.
			cursor = db.query(className, null, null, null, null, null, "_id");
			
			while (cursor.moveToNext()){
				
				// A fresh object for each row, so values never carry over from the previous row.
				PartnerTotal result = new PartnerTotal();
				
				for(int i=0;i<fieldlist.length;i++){
					Field fld=fieldlist[i];
					
					if (fld.getType().getName().indexOf("int") != -1){
						setFieldIntegerValueByName(fld.getName(),result,cursor.getInt(cursor.getColumnIndex(fld.getName())));
					}else if (fld.getType().getName().indexOf("String") != -1){
						setFieldStringValueByName(fld.getName(),result,cursor.getString(cursor.getColumnIndex(fld.getName())));
					}else if (fld.getType().getName().indexOf("Bitmap") != -1){
						byte[] bytes = cursor.getBlob(cursor.getColumnIndex(fld.getName()));
						// A null or empty blob is skipped, which leaves that Bitmap field unset
						// for the row.
						if(bytes!=null&&bytes.length>0)
						{
							Bitmap bitmap = this.Bytes2Bimap(bytes);
							setFieldBitmapValueByName(fld.getName(),result,bitmap);
						}
					}else if (fld.getType().getName().indexOf("float") != -1){
						setFieldFloatValueByName(fld.getName(),result,cursor.getFloat(cursor.getColumnIndex(fld.getName())));
					}else if (fld.getType().getName().indexOf("boolean") != -1){
	
						setFieldBooleanValueByName(fld.getName(),result,cursor.getInt(cursor.getColumnIndex(fld.getName())));
					}
				}
				
				results.add(result);
			}
			
		} catch (Exception e) {
			e.getMessage();
			// Rows converted before the exception are kept in the returned list.
			return results;
		}finally{
			this.closeDB(db, cursor);
		}
		
		return results;
	}

}
