/*
 * Stores shopping-cart entries as rows of a SQLite table whose name and columns come from the
 * declared fields of ProductCacheShoppingCart, loaded by reflection from classPath. The insert
 * method walks those fields, reads each value with getFieldValueByName and puts it in
 * ContentValues under the field's own name. The read methods walk the same fields the other way,
 * copying each column into a fresh object through the setField*ValueByName helpers. Updates and
 * deletes pick rows by productId, alone or together with userToken and userId. Each method opens
 * its own database handle, hands it to closeDB in a finally block, and catches any exception,
 * returning 0, a list or a default object instead.
 */
package com.calvevan.supermarket.myinfo.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.calvevan.supermarket.global.database.TableHelper;
import com.calvevan.supermarket.myinfo.DataObject.ProductCacheShoppingCart;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCartTableHelper extends TableHelper{
	/**
	 * Every method resolves this name with Class.forName and uses the part after the last dot as
	 * the table name, e.g. com.calvevan.supermarket.myinfo.DataObject.ProductCacheShoppingCart
	 * gives table ProductCacheShoppingCart.
	 */
	private final String classPath = "com.calvevan.supermarket.myinfo.DataObject.ProductCacheShoppingCart";
	public ShoppingCartTableHelper(Context context) {
		super(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SqlCreateTableBuilder derives the statement from classPath; the read and insert methods
		// also call onCreate themselves, so this SQL runs on each of those calls and not only when
		// the database is first created.
		String sql = SqlCreateTableBuilder(classPath);
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

    /**
	* @functionName UpdateProductCountById
	* @functionDescription  根据id更新商品数量
    * @parameter  ProductId
    *  @parameter  nowCount
	*  @return 更新数量
     */
    public int UpdateProductCountById(String ProductId,String nowCount){
    	// Stays 0 if reflection, opening the database or the update throws; otherwise holds the
    	// number of rows SQLiteDatabase.update changed.
    	int result = 0;
    	SQLiteDatabase db = null;
    	try {
    		Class<?> cls = Class.forName(classPath);
    		String className = cls.getName();
    		className = className.substring(className.lastIndexOf(".") + 1);   //显示类名,不带包名
    		db = getWritableDatabase();
    		ContentValues cv = new ContentValues();
    		cv.put("buyCount",nowCount);
             // Matches on productId alone, so every row with that id gets the new buyCount
             // whatever its userToken or userId; the four-argument overload narrows the match.
             result = db.update(className, cv, "productId = ?", new String[] { ProductId });
    	} catch (Exception  e) {
    	}finally {
			closeDB(db, null);
		}
    	return result;
    	
    }
    
    /**
	* @functionName UpdateProductCountById
	* @functionDescription  根据id更新商品数量
    * @parameter  ProductId
    *  @parameter  nowCount
	*  @return 更新数量
     */
    public int UpdateProductCountById(String ProductId,String nowCount,String userToken, String userId){
    	int result = 0;
    	SQLiteDatabase db = null;
    	try {
    		Class<?> cls = Class.forName(classPath);
    		String className = cls.getName();
    		className = className.substring(className.lastIndexOf(".") + 1);   //显示类名,不带包名
    		db = getWritableDatabase();
    		ContentValues cv = new ContentValues();
    		cv.put("buyCount",nowCount);
             // Placeholders bind in array order (productId, userToken, userId), so a row changes
             // only when all three match.
             result = db.update(className, cv, "productId=? and userToken = ? and userId= ? ", new String[] { ProductId, userToken, userId });
    	} catch (Exception  e) {
    	}finally {
			closeDB(db, null);
		}
    	return result;
    	
    }
    
   
    /**
	* @functionName UpdateProductPriceById
	* @functionDescription  根据id更新商品
    * @parameter  ProductId
    *  @parameter  price
	*  @return 更新数量
     */
    public int UpdateProductPriceById(String ProductId,String price,String userToken, String userId){
    	int result = 0;
    	SQLiteDatabase db = null;
    	try {
    		Class<?> cls = Class.forName(classPath);
    		String className = cls.getName();
    		className = className.substring(className.lastIndexOf(".") + 1);   //显示类名,不带包名
    		db = getWritableDatabase();
    		ContentValues cv = new ContentValues();
    		// Only the price column is rewritten, with the given string as is; the other columns
    		// of the matched rows keep their values.
    		cv.put("price",price);
    		result = db.update(className, cv, "productId=? and userToken = ? and userId= ? ", new String[] { ProductId, userToken, userId });
    	} catch (Exception  e) {
    	}finally {
			closeDB(db, null);
		}
    	return result;
    	
    }
    
    /**
    * @functionName DeleteProductCacheById
    * @functionDescription  根据id删除一条购物车
    * @parameter  Id
     * @param Id 
    *  @return 删除
     */
    public int DeleteProductCacheById(String Id){
    	int result = 0;
    	SQLiteDatabase db = null;
    	try {
    		Class<?> cls = Class.forName(classPath);
    		String className = cls.getName();
    		className = className.substring(className.lastIndexOf(".") + 1);   //显示类名,不带包名
    		db = getWritableDatabase();
			// Removes every row with this productId across all userToken and userId values and
			// returns the count removed, or 0 after an exception.
			result = db.delete(className, "productId=?", new String[] { Id });
    	} catch (Exception  e) {
    	}finally {
			closeDB(db, null);
		}
    	return result;
    }

    
    /**
    * @functionName DeleteProductCacheByUUID
    * @functionDescription  根据UUID删除一条购物车
    * @parameter  uuid
     * @param uuid 
    *  @return 删除
     */
    public int DeleteProductCacheByUUID(String uuid){
    	int result = 0;
    	SQLiteDatabase db = null;
    	try {
    		Class<?> cls = Class.forName(classPath);
    		String className = cls.getName();
    		className = className.substring(className.lastIndexOf(".") + 1);   //显示类名,不带包名
    		db = getWritableDatabase();
			// Rows are matched on the ourTesterIsBigSB column, so only rows whose value there
			// equals uuid are removed; the result is the number deleted.
			result = db.delete(className, "ourTesterIsBigSB=?", new String[] { uuid });
    	} catch (Exception  e) {
    	}finally {
			closeDB(db, null);
		}
    	return result;
    }
    
   
    /***
    * @functionName DeleteAllProductCache 
    * @functionDescription  删除全部的购物车
     *  @return 删除
     */
    public int DeleteAllProductCache(){
    	int result = 0;
    	SQLiteDatabase db = null;
    	try {
    		Class<?> cls = Class.forName(classPath);
    		String className = cls.getName();
    		className = className.substring(className.lastIndexOf(".") + 1);   //显示类名,不带包名
    		db = getWritableDatabase();
			// Removes rows whose productId compares greater than or equal to the string "0" under
			// SQLite's comparison rules, with no userToken or userId condition.
			result = db.delete(className, "productId>=?", new String[] { "0"});
    	} catch (Exception  e) {
    	}finally {
			closeDB(db, null);
		}
    	return result;
    }
    
    
    
    /**
    * @functionName GetProductCacheShoppingCartById
    * @functionDescription  根据id获取一条商品缓存
    * @parameter  Id
     * @param Id 
    *  @return 商品
     */
    public ProductCacheShoppingCart GetProductCacheShoppingCartById(String Id, String userToken, String userId){
    	Cursor cursor = null;
    	SQLiteDatabase db = null;
    	// Created before the query, so when no row matches or an exception occurs the caller gets
    	// an object with default field values, never null.
    	ProductCacheShoppingCart result = new ProductCacheShoppingCart();
    	try {
    	db = getReadableDatabase();
		// Runs the create statement before querying, the same step the insert method takes.
		onCreate(db);
		Class<?> cls = Class.forName(classPath);
		String className = cls.getName();
		className = className.substring(className.lastIndexOf(".") + 1);   //显示类名,不带包名
		Field[] fieldlist = cls.getDeclaredFields();
		 // A null projection fetches all columns; ordering by _id descending means that when
		 // several rows match, only the one with the highest _id is mapped.
		 cursor = db.query(className, null, "productId = ?  and userToken = ? and userId= ? ", new String[] { Id, userToken, userId }, null, null, "_id desc");
		 //将数据导入对象
		 if (cursor.moveToNext()) {
			   // Each declared field is filled from the column with the same name, looked up with
			   // getColumnIndex per field, so table columns without a matching field are not read.
			   for(int i=0;i<fieldlist.length;i++) {
				   Field fld= fieldlist[i];
			   // The branches test substrings of the field's type name and the first match wins:
			   // int reads getInt, String getString, Bitmap a blob decoded by Bytes2Bimap, float
			   // getFloat, boolean an int passed to setFieldBooleanValueByName; other types keep
			   // their default.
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
    		
    	}finally {
    		// Releases both cursor and database whether the mapping finished or threw.
    		closeDB(db, cursor);
    	} 
    	return result;
    }

    
    
    /**
    * @functionName AddProductCacheShoppingCartSql
    * @functionDescription  新建一条商品缓存
    * @parameter  Object
    *  @return 是否成功
     */
    public long AddProductCacheShoppingCartSql(ProductCacheShoppingCart productCacheShoppingCart){
    	SQLiteDatabase db = null;
    	try {
    		//对象转sql
    		db = getWritableDatabase();
    		// Runs the create statement before inserting, as the read methods do before querying.
    		onCreate(db);
    		Class<?> cls = Class.forName(classPath);
    		Field[] fieldlist = cls.getDeclaredFields();
			ContentValues cv = new ContentValues();
    		for(int i=0;i<fieldlist.length;i++) {
				   Field fld= fieldlist[i];
				   if (fld.getType().getName().indexOf("int")!=-1) {
					   // Values come back from getFieldValueByName and are cast to the wrapper
					   // type of the branch, so ContentValues uses the matching put overload for
					   // the column.
					   cv.put(fld.getName(), (Integer)getFieldValueByName(fld.getName(), productCacheShoppingCart));
				   }else if (fld.getType().getName().indexOf("String")!=-1) {
					   cv.put(fld.getName(), (String)getFieldValueByName(fld.getName(), productCacheShoppingCart));
				   }else if (fld.getType().getName().indexOf("Bitmap")!=-1) {
					   // The bitmap is stored as the byte array from bitmap2Bytes; the read
					   // methods turn it back with Bytes2Bimap.
					   cv.put(fld.getName(),bitmap2Bytes(getFieldValueByName(fld.getName(), productCacheShoppingCart)));
				   }else if(fld.getType().getName().indexOf("float")!=-1){
					   cv.put(fld.getName(), (Float)getFieldValueByName(fld.getName(), productCacheShoppingCart));
				   }else if(fld.getType().getName().indexOf("boolean")!=-1){
					   // Booleans are stored as integers, e.g. true becomes 1 and false 0, which
					   // the readers pass back through cursor.getInt.
					   boolean bValue = (boolean)getFieldValueByName(fld.getName(), productCacheShoppingCart);
					   if(bValue){
						   cv.put(fld.getName(),1);
					   }else{
						   cv.put(fld.getName(),0);
					   }
				   }
    		}
    		String className = cls.getName();
    		className = className.substring(className.lastIndexOf(".") + 1);   //显示类名,不带包名
			// Returns the new row id; SQLiteDatabase.insert yields -1 when the insert fails, while
			// an exception leads to the 0 below.
			return db.insert(className, null, cv);
		} catch (Exception  e) {
			e.getMessage();
		}finally {
			closeDB(db, null);
		}	
    	return 0;	
    }
    
   
  /**
  * @functionName GetAllProductCacheShoppingCartObjectList
  * @functionDescription  获取商品缓存列表
  *  @return 商品列表 根据_id降序排列（最新的排前面）
   */
   public List<ProductCacheShoppingCart> GetAllProductCacheShoppingCartObjectList(String userId, String userToken){
	   // Filled in _id descending order, newest first; if an exception occurs mid-loop, rows
	   // already mapped are still returned.
	   List<ProductCacheShoppingCart> results = new ArrayList<>();
	   Cursor cursor = null;
    	SQLiteDatabase db = null;
    	try {
    	db = getReadableDatabase();
		onCreate(db);
		Class<?> cls = Class.forName(classPath);
		String className = cls.getName();
		className = className.substring(className.lastIndexOf(".") + 1);   //显示类名,不带包名
		Field[] fieldlist = cls.getDeclaredFields();
		 // The array lists userToken before userId to match the placeholders, the reverse of the
		 // parameter order.
		 cursor = db.query(className, null, "userToken = ? and userId= ? ", new String[] {  userToken, userId }, null, null, "_id desc");
		 //将数据导入列表
		 while (cursor.moveToNext()) {
			 // A new object per row so each list entry holds its own field values.
			 ProductCacheShoppingCart result = new ProductCacheShoppingCart();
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
			   results.add(result);
		   }
    	} catch (Exception  e) {
    		
    	}finally {
			closeDB(db, cursor);
		}	
    	return results;		
   }
   
   
}
