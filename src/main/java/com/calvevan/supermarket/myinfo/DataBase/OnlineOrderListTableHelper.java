/*
 * Caches online orders in a local SQLite table whose columns are the declared field names of
 * OnlineOrderDataObject. Each public method opens a database from the inherited helper and runs
 * onCreate with the SQL built from classPath. It then takes the table name from the class and
 * walks getDeclaredFields, copying each value between the object and a Cursor or ContentValues
 * through the inherited get/set-by-name helpers. Every method closes the database in finally and
 * swallows exceptions, returning a possibly partly filled object, a partial list, or 0.
 */
package com.calvevan.supermarket.myinfo.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.calvevan.supermarket.global.database.TableHelper;
import com.calvevan.supermarket.myinfo.DataObject.OnlineOrderDataObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线订单缓存信息表
 */
public class OnlineOrderListTableHelper extends TableHelper {

	public OnlineOrderListTableHelper(Context context) {
		super(context);
	}
	
	/**
	 * The table name is this class's simple name, e.g.
	 * "com.calvevan.supermarket.myinfo.DataObject.OnlineOrderDataObject" gives table
	 * "OnlineOrderDataObject". Reads and inserts use each declared field name as the column name,
	 * so renaming the class or a field changes the table or columns used.
	 */
	private final String classPath = "com.calvevan.supermarket.myinfo.DataObject.OnlineOrderDataObject";

	/**
	 * Runs the SQL that SqlCreateTableBuilder builds from classPath; each public method below also
	 * calls it directly before touching the table.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = SqlCreateTableBuilder(classPath);
		db.execSQL(sql);
	}

	/**
	 * Empty, so a version change leaves the existing table and its columns as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * 根据Id获取在线订单信息
	 * @param Id
	 */
	public OnlineOrderDataObject GetOnlineOrderById(String Id) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		// Returned as-is when no row matches, so callers get a freshly constructed object rather
		// than null.
		OnlineOrderDataObject result = new OnlineOrderDataObject();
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
			String[] parameterValues = new String[] { Id };
			// Matches the Id column ordered by _id descending, so if several rows share an Id, the
			// single row read below is the one with the highest _id.
			cursor = db.query(className, null, "Id = ? ", parameterValues,
					null, null, "_id desc");
			if (cursor.moveToNext()) {
				// Each field is sorted by whether its full type name contains a keyword, tested in
				// the order int, String, Bitmap, float, boolean. A primitive int field is named
				// int and takes the first branch, but java.lang.Integer contains no lowercase int,
				// so like any unmatched type it is left unset.
				for (int i = 0; i < fieldlist.length; i++) {
					// 获得声明字段
					Field fld = fieldlist[i];
					// 判断字段类型
					if (fld.getType().getName().indexOf("int") != -1) {
						// getColumnIndex returns -1 for a column the table lacks; the getter then
						// throws, and the empty catch ends the fill with the fields copied so far.
						setFieldIntegerValueByName(fld.getName(), result,
								cursor.getInt(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("String") != -1) {
						setFieldStringValueByName(fld.getName(), result,
								cursor.getString(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
						// The blob holds the bytes bitmap2Bytes wrote on insert; Bytes2Bimap turns
						// them back into a Bitmap.
						byte[] bytes = cursor.getBlob(cursor.getColumnIndex(fld.getName()));
						Bitmap bitmap = this.Bytes2Bimap(bytes);
						setFieldBitmapValueByName(fld.getName(), result,bitmap);
					}else if (fld.getType().getName().indexOf("float") != -1) {
						setFieldFloatValueByName(fld.getName(), result,
								cursor.getFloat(cursor.getColumnIndex(fld
										.getName())));
					}else if (fld.getType().getName().indexOf("boolean") != -1) {
						// Booleans are stored as 1 or 0 on insert, so the column is read as an int
						// and handed to the boolean setter.
						setFieldBooleanValueByName(fld.getName(), result,
								cursor.getInt(cursor.getColumnIndex(fld
										.getName())));
					}
					
				}
			}
		} catch (Exception ex) {
		} finally {
			// Runs after success and failure alike, passing whichever of the database and cursor
			// were opened; either may still be null if the failure came first.
			closeDB(db, cursor);
		}
		return result;
	}
	
	
	/**
	 * 增加单个在线订单
	 */
	public long AddOnlineOrderDataObjectSql(OnlineOrderDataObject onlineOrderDataObject) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			this.onCreate(db);
			Class<?> cls = Class.forName(classPath);
			// 声明属性访问对象
			Field[] fieldlist = cls.getDeclaredFields();
			// 创建列元素
			ContentValues cv = new ContentValues();
			for (int i = 0; i < fieldlist.length; i++) {
				// 获得声明字段
				Field fld = fieldlist[i];
				// Each matched field adds one entry keyed by its own name, so it lands in the
				// same-named column; fields of unmatched types are left out of the insert.
				if (fld.getType().getName().indexOf("int") != -1) {
					cv.put(fld.getName(),
							(Integer) getFieldValueByName(fld.getName(), onlineOrderDataObject));
				} else if (fld.getType().getName().indexOf("String") != -1) {
					cv.put(fld.getName(),
							(String) getFieldValueByName(fld.getName(), onlineOrderDataObject));
				} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
					cv.put(fld.getName(),bitmap2Bytes((getFieldValueByName(fld.getName(),onlineOrderDataObject))));
				}else if (fld.getType().getName().indexOf("float") != -1) {
					cv.put(fld.getName(),(Float)(getFieldValueByName(fld.getName(),onlineOrderDataObject)));
				}
				else if (fld.getType().getName().indexOf("boolean") != -1) {
					// Written as 1 for true and 0 for false, the form the reads turn back through
					// an int column.
					Boolean bValue=(Boolean)(getFieldValueByName(fld.getName(),onlineOrderDataObject));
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
			// SQLiteDatabase.insert gives the new row id, or -1 when SQLite rejects the row; the
			// finally block closes the database after this value is computed.
			return db.insert(className, null, cv);
		} catch (Exception ex) {
			 ex.getMessage();
		} finally {
			closeDB(db, null);
		}
		// Reached only after an exception, so 0 means this method failed, while -1 comes from
		// insert itself.
		return 0;
	}

	
	/**
	 * 获取所有在线订单元素的数据信息
	 */
	public List<OnlineOrderDataObject> GetAllOnlineOrderDataObjectList(String CustomerGuid) {
		OnlineOrderDataObject object = null;
		// Starts empty and is returned even on failure, holding only the rows converted before the
		// exception.
		List<OnlineOrderDataObject> results = new ArrayList<OnlineOrderDataObject>();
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
			String[] parameterValues = new String[] { CustomerGuid };
			// Selects every row whose CustomerGuid equals the argument, newest _id first.
			cursor = db.query(className, null, "CustomerGuid = ? ", parameterValues,
					null, null, "_id desc");
			while (cursor.moveToNext()) {
				// A new object per row, so list entries never share state.
				object = new OnlineOrderDataObject();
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
				// Added only after all its fields are copied; a row that throws midway is dropped
				// along with every later row.
				results.add(object);
			}
		} catch (Exception ex) {
		} finally {
			closeDB(db, cursor);
		}
		return results;
	}
}
