/*
 * Keeps a local SQLite cache of favourite products, one row per ProductCacheFavor, with columns
 * named after the class's declared fields. Lookups and the insert follow one path: open a
 * database, run onCreate with the builder's SQL, take the table name from the class's simple name,
 * then copy each field by reflection between the object and a Cursor or ContentValues. Reads are
 * scoped by userId and userToken, plus productId for the single lookup; the delete matches
 * productId alone, across all users. Exceptions are swallowed in every method and the database is
 * closed in finally.
 */
package com.calvevan.supermarket.myinfo.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.calvevan.supermarket.global.database.TableHelper;
import com.calvevan.supermarket.myinfo.DataObject.ProductCacheFavor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏产品缓存信息表
 */
public class ProductFavorListTableHelper extends TableHelper {

	public ProductFavorListTableHelper(Context context) {
		super(context);
	}
	
	/**
	 * The part after the last dot, ProductCacheFavor, is the table name, and each declared field
	 * name of that class is a column name.
	 */
	private final String classPath = "com.calvevan.supermarket.myinfo.DataObject.ProductCacheFavor";

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = SqlCreateTableBuilder(classPath);
		db.execSQL(sql);
	}

	/**
	 * Empty, so a version change leaves the existing table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	
	/**
	 * 删除产品缓存信息
	 * 
	 * @param productId
	 * @return 删除的行数
	 */
	public int DeleteProductCacheById(String productId) {
		int iResult = 0;
		SQLiteDatabase db = null;
		try {
			Class<?> cls = Class.forName(classPath);
			String className = cls.getName();
			// 去除类包名的路径部分
			className = className.substring(className.lastIndexOf(".") + 1);
			// 执行删除
			db = this.getWritableDatabase();
			String[] parameterValues = new String[] { productId };
			// Unlike the other methods, no onCreate call comes first. Every row with this
			// productId is removed, whatever its user or token, and the count SQLite reports is
			// returned; an exception leaves the count at 0.
			iResult = db.delete(className, "productId=?", parameterValues);
		} catch (Exception ex) {

		} finally {
			closeDB(db, null);
		}
		return iResult;
	}
	
	/**
	 * 获取当前产品的收藏缓存信息
	 * @param Id
	 * @param userToken
	 * @param userId
	 */
	public ProductCacheFavor GetProductCacheFavorById(String Id,String userToken,String userId) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		// Returned unchanged when no row matches all three values, so callers must inspect its
		// fields rather than test for null.
		ProductCacheFavor result = new ProductCacheFavor();
		try {
			// 执行查询操作
			db = this.getReadableDatabase();
			// 创建表
			this.onCreate(db);
			// 获得实体的运行时类，相当于获得了类的反射实例引用
			Class<?> cls = Class.forName(classPath);
			String className = cls.getName();
			// 去除类包名的路径部分
			className = className.substring(className.lastIndexOf(".") + 1);
			Field[] fieldlist = cls.getDeclaredFields();
			// Bound in the clause's order: Id to productId, then userToken, then userId.
			String[] parameterValues = new String[] { Id,userToken,userId };
			cursor = db.query(className, null, "productId = ?  and userToken = ? and userId= ? ", parameterValues,
					null, null, "_id desc");
			// Only the first row is read; with _id descending, that is the match with the highest
			// _id.
			if (cursor.moveToNext()) {
				// The branches test the field type's full name by substring in a fixed order. A
				// String field's type name java.lang.String contains String and reaches the second
				// branch, while java.lang.Float or java.lang.Boolean fields match none, since only
				// the primitive names float and boolean are lowercase.
				for (int i = 0; i < fieldlist.length; i++) {
					// 获得声明字段
					Field fld = fieldlist[i];
					// 判断字段类型
					if (fld.getType().getName().indexOf("int") != -1) {
						setFieldIntegerValueByName(fld.getName(), result,
								cursor.getInt(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("String") != -1) {
						setFieldStringValueByName(fld.getName(), result,
								cursor.getString(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
						// Reverses the bitmap2Bytes conversion done on insert, turning the stored
						// blob back into a Bitmap.
						byte[] bytes = cursor.getBlob(cursor.getColumnIndex(fld.getName()));
						Bitmap bitmap = this.Bytes2Bimap(bytes);
						setFieldBitmapValueByName(fld.getName(), result,bitmap);
					}else if (fld.getType().getName().indexOf("float") != -1) {
						setFieldFloatValueByName(fld.getName(), result,
								cursor.getFloat(cursor.getColumnIndex(fld
										.getName())));
					}else if (fld.getType().getName().indexOf("boolean") != -1) {
						// The insert stored 1 or 0 here, so the value is read as an int.
						setFieldBooleanValueByName(fld.getName(), result,
								cursor.getInt(cursor.getColumnIndex(fld
										.getName())));
					}
				}
			}
		} catch (Exception ex) {
		} finally {
			// Runs whether the query succeeded or threw, releasing the cursor and database opened
			// above.
			closeDB(db, cursor);
		}
		return result;
	}
	
	
	/**
	 * 增加单个收藏产品缓存
	 */
	public long AddProductCacheFavorSql(ProductCacheFavor productCacheFavor) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// Runs the table SQL on the writable handle before inserting, as the reads do on the
			// readable one.
			this.onCreate(db);
			Class<?> cls = Class.forName(classPath);
			// 声明属性访问对象
			Field[] fieldlist = cls.getDeclaredFields();
			// 创建列元素
			ContentValues cv = new ContentValues();
			for (int i = 0; i < fieldlist.length; i++) {
				// 获得声明字段
				Field fld = fieldlist[i];
				// Keys are the field names, so each value goes to the column of the same name;
				// fields whose type matches no branch are omitted and the column takes SQLite's
				// default.
				if (fld.getType().getName().indexOf("int") != -1) {
					cv.put(fld.getName(),
							(Integer) getFieldValueByName(fld.getName(), productCacheFavor));
				} else if (fld.getType().getName().indexOf("String") != -1) {
					cv.put(fld.getName(),
							(String) getFieldValueByName(fld.getName(), productCacheFavor));
				} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
					cv.put(fld.getName(),bitmap2Bytes((getFieldValueByName(fld.getName(),productCacheFavor))));
				}else if (fld.getType().getName().indexOf("float") != -1) {
					cv.put(fld.getName(),(Float)(getFieldValueByName(fld.getName(),productCacheFavor)));
				}
				else if (fld.getType().getName().indexOf("boolean") != -1) {
					// Stored as the int 1 or 0, which the list and single reads pass back to the
					// boolean setter.
					Boolean bValue=(Boolean)(getFieldValueByName(fld.getName(),productCacheFavor));
							if(bValue)
							{
								cv.put(fld.getName(),1);
							}
							else
							{
								cv.put(fld.getName(),0);
							}
				}
			}
			String className = cls.getName();
			// 去除类包名的路径部分
			className = className.substring(className.lastIndexOf(".") + 1);
			// The row id, or -1 if SQLite rejects the row; the finally block still runs after this
			// value is taken.
			return db.insert(className, null, cv);
		} catch (Exception ex) {
			 ex.getMessage();
		} finally {
			closeDB(db, null);
		}
		// Returned only when an exception was caught above, so 0 and -1 tell apart a failure here
		// from a rejected insert.
		return 0;
	}

	
	/**
	 * 获取所有缓存的收藏列表信息
	 */
	public List<ProductCacheFavor> GetAllProductCacheFavorObjectList(String userId,String userToken) {
		ProductCacheFavor object = null;
		List<ProductCacheFavor> results = new ArrayList<ProductCacheFavor>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			// 执行查询操作
			db = this.getReadableDatabase();
			// 创建表
			this.onCreate(db);
			// 获得实体的运行时类，相当于获得了类的反射实例引用
			Class<?> cls = Class.forName(classPath);
			String className = cls.getName();
			// 去除类包名的路径部分
			className = className.substring(className.lastIndexOf(".") + 1);
			Field[] fieldlist = cls.getDeclaredFields();
			// Bound in the clause's order, token first, even though the method takes userId as its
			// first parameter.
			String[] parameterValues = new String[] {userToken,userId};
			cursor = db.query(className, null, "userToken = ? and userId= ? ", parameterValues,
					null, null, "_id desc");
			// Each row becomes a new object, newest _id first.
			while (cursor.moveToNext()) {
				object = new ProductCacheFavor();
				for (int i = 0; i < fieldlist.length; i++) {
					// 获得声明字段
					Field fld = fieldlist[i];
					
					if (fld.getType().getName().indexOf("int") != -1) {
						setFieldIntegerValueByName(fld.getName(), object,
								cursor.getInt(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("String") != -1) {
						setFieldStringValueByName(fld.getName(), object,
								cursor.getString(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
						byte[] bytes = cursor.getBlob(cursor.getColumnIndex(fld.getName()));
						Bitmap bitmap = this.Bytes2Bimap(bytes);
						setFieldBitmapValueByName(fld.getName(), object,bitmap);
					}else if (fld.getType().getName().indexOf("float") != -1) {
						setFieldFloatValueByName(fld.getName(), object,
								cursor.getFloat(cursor.getColumnIndex(fld
										.getName())));
					}else if (fld.getType().getName().indexOf("boolean") != -1) {
						setFieldBooleanValueByName(fld.getName(), object,
								cursor.getInt(cursor.getColumnIndex(fld
										.getName())));
					}
				}
				// Added only once all its fields are copied, so a failing row is never half-added.
				results.add(object);
			}
		} catch (Exception ex) {
		} finally {
			closeDB(db, cursor);
		}
		// Never null: after an exception the list holds only the rows finished before it.
		return results;
	}
}
