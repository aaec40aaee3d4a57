/*
 * Saves UserScoreOrderTotal records in a SQLite table named after that class and loads them back
 * for one userToken and userId pair, using the same field-by-field reflection mapping as the
 * shopping-cart helper: insert copies each declared field into the column of the same name, and
 * reads copy the columns back into fields. After a row is mapped, a non-null jsonStr is passed to
 * initWithJsonStr and the object that returns replaces the mapped one. Each method opens its own
 * handle, closes it through closeDB in a finally block and catches exceptions.
 */
package com.calvevan.supermarket.myinfo.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Log;

import com.calvevan.supermarket.global.database.TableHelper;
import com.calvevan.supermarket.myinfo.DataObject.UserScoreOrderTotal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class UserScoreBuyRecordTableHelper extends TableHelper {

		/**
		 * Resolved with Class.forName in every method; the part after the last dot,
		 * UserScoreOrderTotal, is the table name.
		 */
		private final String classPath = "com.calvevan.supermarket.myinfo.DataObject.UserScoreOrderTotal";
		public UserScoreBuyRecordTableHelper(Context context) {
				super(context);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Also invoked directly before every read and insert, so this statement runs on each
			// of those calls.
			String sql = SqlCreateTableBuilder(classPath);
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
	    
	    /**
		 * @functionName GetProductCacheById
		 * @functionDescription  根据id获取一条商品缓存
		 * @parameter  Id
		 * @param Id 
		 *  @return 商品
	     */
	    public UserScoreOrderTotal GetProductCacheById(String Id, String userToken, String userId){
	    	Cursor cursor = null;
	    	SQLiteDatabase db = null;
	    	// Returned with default field values when no row matches, unless the JSON step below
	    	// replaces it.
	    	UserScoreOrderTotal result = new UserScoreOrderTotal();
	    	try {
	    	db = getReadableDatabase();
			onCreate(db);
			Class<?> cls = Class.forName(classPath);
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".") + 1);   //显示类名,不带包名
			Field[] fieldlist = cls.getDeclaredFields();
			 // Matches on the Id column together with userToken and userId; with several matches
			 // the highest _id is mapped because of the descending order.
			 cursor = db.query(className, null, "Id = ? and userToken = ? and userId= ? ", new String[] {Id, userToken, userId }, null, null, "_id desc");
			 //将数据导入对象
			 if (cursor.moveToNext()) {
				   for(int i=0;i<fieldlist.length;i++) {
					   Field fld= fieldlist[i];
				   // Type names are tested by substring and the first branch that matches fills
				   // the field; fields of other types keep their default values.
				   if (fld.getType().getName().indexOf("int")!=-1) {
					   setFieldIntegerValueByName(fld.getName(), result, cursor.getInt(cursor.getColumnIndex(fld.getName())));
				   }else if (fld.getType().getName().indexOf("String")!=-1) {
					   setFieldStringValueByName(fld.getName(), result, cursor.getString(cursor.getColumnIndex(fld.getName())));
				   }else if (fld.getType().getName().indexOf("Bitmap")!=-1) {
					   byte[] bytes = cursor.getBlob(cursor.getColumnIndex(fld.getName()));
					   Bitmap bitmap =Bytes2Bimap(bytes);
					   setFieldBitmapValueByName(fld.getName(), result, bitmap);
				   }else if(fld.getType().getName().indexOf("float")!=-1){
					   setFieldFloatValueByName(fld.getName(), result, cursor.getFloat(cursor.getColumnIndex(fld.getName())));
				   }else if(fld.getType().getName().indexOf("boolean")!=-1){
					   setFieldBooleanValueByName(fld.getName(), result, cursor.getInt(cursor.getColumnIndex(fld.getName())));
				   }
				 }
			 	}
			 }catch(Exception  e) {
				 e.getMessage();
	    	}finally {
	    		closeDB(db, cursor);
	    	} 
	    	// The JSON rebuild runs after the database is closed, on whatever fields were mapped;
	    	// when jsonStr is null the reflected object is returned unchanged.
	    	if(result!=null && result.getJsonStr()!=null){
	    		 result=(UserScoreOrderTotal)result.initWithJsonStr(result.getJsonStr());
	    	}
	    	return result;
	    } 
	    
	    
	    /***
	    * @functionName AddProductCacheSql
	    * @functionDescription  创建一条商品缓存
	    * @parameter  Object
	    *  @return 是否成功
	     */
	    public long AddProductCacheSql(UserScoreOrderTotal userScoreOrderTotal){
	    	SQLiteDatabase db = null;
	    	try {
	    		//对象转sql
	    		db = getWritableDatabase();
	    		onCreate(db);
	    		Class<?> cls = Class.forName(classPath);
	    		Field[] fieldlist = cls.getDeclaredFields();
				ContentValues cv = new ContentValues();
	    		for(int i=0;i<fieldlist.length;i++) {
					   Field fld= fieldlist[i];
					   if (fld.getType().getName().indexOf("int")!=-1) {
						   // Each value is cast to the wrapper type of its branch so ContentValues
						   // stores it under the field's name with the matching put overload.
						   cv.put(fld.getName(), (Integer)getFieldValueByName(fld.getName(), userScoreOrderTotal));
					   }else if (fld.getType().getName().indexOf("String")!=-1) {
						   cv.put(fld.getName(), (String)getFieldValueByName(fld.getName(), userScoreOrderTotal));
					   }else if (fld.getType().getName().indexOf("Bitmap")!=-1) {
						   cv.put(fld.getName(),bitmap2Bytes(getFieldValueByName(fld.getName(), userScoreOrderTotal)));
					   }else if(fld.getType().getName().indexOf("float")!=-1){
						   cv.put(fld.getName(), (Float)getFieldValueByName(fld.getName(), userScoreOrderTotal));
					   }else if(fld.getType().getName().indexOf("boolean")!=-1){
						   // Booleans are written as 1 for true and 0 for false, which the readers
						   // pass back through cursor.getInt.
						   boolean bValue = (boolean)getFieldValueByName(fld.getName(), userScoreOrderTotal);
						   if(bValue){
							   cv.put(fld.getName(),1);
						   }else{
							   cv.put(fld.getName(),0);
						   }
					   }
	    		}
	    		String className = cls.getName();
	    		className = className.substring(className.lastIndexOf(".") + 1);   //显示类名,不带包名
				// Gives the new row id, or -1 from SQLiteDatabase.insert on failure; an exception
				// instead leads to the 0 below.
				return db.insert(className, null, cv);
			} catch (Exception  e) {
				e.getMessage();
			}finally {
				closeDB(db, null);
			}	
	    	return 0;
	    }
	    
	    
	  /**
	  * @functionDescription  获取商品缓存列表
	  *  @return 商品列表 根据_id降序排列（最新的排前面）
	   */
	   public List<UserScoreOrderTotal> GetAllUserScoreOrderObjectList(String userId, String userToken){
		   List<UserScoreOrderTotal> results = new ArrayList<>();
		   Cursor cursor = null;
	    	SQLiteDatabase db = null;
	    	try {
	    	db = getReadableDatabase();
			onCreate(db);
			Class<?> cls = Class.forName(classPath);
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".") + 1);   //显示类名,不带包名
			Field[] fieldlist = cls.getDeclaredFields();
			 // The array lists userToken before userId to match the placeholders, the reverse of
			 // the parameter order.
			 cursor = db.query(className, null, "userToken = ? and userId= ? ", new String[] {  userToken, userId }, null, null, "_id desc");
			 //将数据导入列表
			 while (cursor.moveToNext()) {
				 UserScoreOrderTotal result = new UserScoreOrderTotal();
				   for(int i=0;i<fieldlist.length;i++) {
					   Field fld= fieldlist[i];
					   if (fld.getType().getName().indexOf("int")!=-1) {
						   setFieldIntegerValueByName(fld.getName(), result, cursor.getInt(cursor.getColumnIndex(fld.getName())));
					   }else if (fld.getType().getName().indexOf("String")!=-1) {
						   setFieldStringValueByName(fld.getName(), result, cursor.getString(cursor.getColumnIndex(fld.getName())));
					   }else if (fld.getType().getName().indexOf("Bitmap")!=-1) {
						   byte[] bytes = cursor.getBlob(cursor.getColumnIndex(fld.getName()));
						   Bitmap bitmap =Bytes2Bimap(bytes);
						   setFieldBitmapValueByName(fld.getName(), result, bitmap);
					   }else if(fld.getType().getName().indexOf("float")!=-1){
						   setFieldFloatValueByName(fld.getName(), result, cursor.getFloat(cursor.getColumnIndex(fld.getName())));
					   }else if(fld.getType().getName().indexOf("boolean")!=-1){
						   setFieldBooleanValueByName(fld.getName(), result, cursor.getInt(cursor.getColumnIndex(fld.getName())));
					   }
					 }
				   // Each row gets its own JSON rebuild before being added, so list entries may be
				   // objects returned by initWithJsonStr rather than the reflected ones.
				   if(result!=null && result.getJsonStr()!=null){
			    		 result=(UserScoreOrderTotal)result.initWithJsonStr(result.getJsonStr());
			    	}
				   results.add(result);
			   }
	    	} catch (Exception  e) {
	    		// The list still holds every row mapped before the exception and is returned as
	    		// is.
	    		Log.e("UserScoreBuyRecordTable", "GetAllUserScoreOrderObjectList failed", e);
	    	}finally {
				closeDB(db, cursor);
			}	
	    	return results;		
	   }
	

}
