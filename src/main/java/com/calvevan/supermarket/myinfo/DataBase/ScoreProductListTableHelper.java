/*
 * Caches score-shop products (ProductCacheScoreShope) in a local SQLite table whose columns are
 * the class's declared field names. Each of the three public methods opens a database, runs
 * onCreate with the builder's SQL, derives the table name from the class's simple name, and copies
 * values field by field by reflection between the object and a Cursor or ContentValues. Both reads
 * are limited to one userId and userToken pair. Unlike the insert, which returns 0, a failed read
 * returns null instead of a partial result.
 */
package com.calvevan.supermarket.myinfo.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.calvevan.supermarket.global.database.TableHelper;
import com.calvevan.supermarket.myinfo.DataObject.ProductCacheScoreShope;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 积分商品缓存信息表
 */
public class ScoreProductListTableHelper extends TableHelper {

	public ScoreProductListTableHelper(Context context) {
		super(context);
	}
	
	/**
	 * The text after the last dot, ProductCacheScoreShope, names the table; each declared field of
	 * that class names a column.
	 */
	private final String classPath = "com.calvevan.supermarket.myinfo.DataObject.ProductCacheScoreShope";

	/**
	 * Also called from every public method below before the table is used.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = SqlCreateTableBuilder(classPath);
		db.execSQL(sql);
	}

	/**
	 * Empty, so a version change does not alter the table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	
	/**
	 * 获取当前积分商品的缓存信息
	 * @param Id
	 * @param user_id
	 * @param token
	 */
	public ProductCacheScoreShope GetProductCacheFavorById(String Id,String user_id,String token) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		// On no match the caller gets this empty object; on an exception the method returns null.
		ProductCacheScoreShope result = new ProductCacheScoreShope();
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
			// Bound in the clause's order: Id to productId, user_id to userId, token to userToken.
			String[] parameterValues = new String[] { Id,user_id,token };
			cursor = db.query(className, null, "productId = ? and userId = ? and userToken = ?", parameterValues,
					null, null, "_id desc");
			// Only the first row is read, which under _id descending is the match with the highest
			// _id.
			if (cursor.moveToNext()) {
				// A Bitmap field's type name android.graphics.Bitmap contains neither int nor
				// String, so it falls to the third branch. The first matching branch wins, and
				// fields of any other type are left untouched.
				for (int i = 0; i < fieldlist.length; i++) {
					// 获得声明字段
					Field fld = fieldlist[i];
					// 判断字段类型
					if (fld.getType().getName().indexOf("int") != -1) {
						// A column missing from the table makes getColumnIndex return -1; the
						// getter then throws, and the catch turns the result into null.
						setFieldIntegerValueByName(fld.getName(), result,
								cursor.getInt(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("String") != -1) {
						setFieldStringValueByName(fld.getName(), result,
								cursor.getString(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
						// The stored bytes come from bitmap2Bytes on insert and are decoded back
						// with Bytes2Bimap.
						byte[] bytes = cursor.getBlob(cursor.getColumnIndex(fld.getName()));
						Bitmap bitmap = this.Bytes2Bimap(bytes);
						setFieldBitmapValueByName(fld.getName(), result,bitmap);
					}else if (fld.getType().getName().indexOf("float") != -1) {
						setFieldFloatValueByName(fld.getName(), result,
								cursor.getFloat(cursor.getColumnIndex(fld
										.getName())));
					}else if (fld.getType().getName().indexOf("boolean") != -1) {
						// Booleans live in the table as 1 or 0, so the column is read with getInt.
						setFieldBooleanValueByName(fld.getName(), result,
								cursor.getInt(cursor.getColumnIndex(fld
										.getName())));
					}
				}
			}
		} catch (Exception ex) {
			result = null;
		} finally {
			// Runs on both outcomes, closing the cursor and database even when the result was set
			// to null.
			closeDB(db, cursor);
		}
		return result;
	}
	
	
	/**
	 * 增加单个积分商品缓存
	 */
	public long AddProductCacheFavorSql(ProductCacheScoreShope productCacheFavor) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// The same table step as the reads, here on the writable handle.
			this.onCreate(db);
			Class<?> cls = Class.forName(classPath);
			// 声明属性访问对象
			Field[] fieldlist = cls.getDeclaredFields();
			// 创建列元素
			ContentValues cv = new ContentValues();
			for (int i = 0; i < fieldlist.length; i++) {
				// 获得声明字段
				Field fld = fieldlist[i];
				// One entry per matched field, keyed by field name, so the column layout must
				// match the declared fields.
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
					// true becomes 1 and false becomes 0, the ints the reads hand back to the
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
			// The new row id, or -1 if SQLite rejects the row; the database is closed afterwards
			// in finally.
			return db.insert(className, null, cv);
		} catch (Exception ex) {
			 ex.getMessage();
		} finally {
			closeDB(db, null);
		}
		// Only reached after an exception, so 0 marks a failure in this method rather than in
		// SQLite's insert.
		return 0;
	}

	
	/**
	 * 获取所有缓存的积分商品列表信息
	 */
	public List<ProductCacheScoreShope> GetAllProductCacheFavorObjectList(String userId,String userToken) {
		ProductCacheScoreShope object = null;
		List<ProductCacheScoreShope> results = new ArrayList<ProductCacheScoreShope>();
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
			// Only the rows of the given user and token are returned, oldest _id first, unlike
			// the descending order of the lookup above.
			cursor = db.query(className, null, "userId = ? and userToken = ?", new String[] { userId, userToken },
					null, null, "_id");
			while (cursor.moveToNext()) {
				object = new ProductCacheScoreShope();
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
				// Each row gets its own object; an exception midway makes the method return null.
				results.add(object);
			}
		} catch (Exception ex) {
			results = null;
		} finally {
			closeDB(db, cursor);
		}
		return results;
	}
}
