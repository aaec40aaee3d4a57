/*
 * Stores DmInfo records in a SQLite table named after the simple class name in classPath, copying
 * between columns and object fields by reflection. Each method opens the database, derives the
 * table name, runs one query, insert, update or delete, and closes the database in a finally
 * block; readers also pass their cursor to closeDB. The readers and both inserters call onCreate
 * on the open database first, so the create statement runs before every query or insert. Reads are
 * filtered by userToken and userId, while deletes and status updates match on dmId alone.
 * Exceptions are caught without rethrowing, so a failure shows up as 0, an empty list or a blank
 * object.
 */
package com.calvevan.supermarket.edm.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.calvevan.supermarket.edm.dataobject.DmInfo;
import com.calvevan.supermarket.edm.dataobject.DmInfoCache;
import com.calvevan.supermarket.global.database.TableHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on TableHelper for opening and closing the database and for the reflective get and set
 * helpers; every column name used here comes from the fields that DmInfo declares.
 */
public class DMTableHelper extends TableHelper {
/**
 * DMTableHelper DMTable访问类；
 * 
 */
	/**
	 * classPath 特定DataObject对象的全路径名称
	 */
	private final String classPath = "com.calvevan.supermarket.edm.dataobject.DmInfo";

	/**
	 * DMTableHelper构造方法；
	 * 
	 * @param context
	 */
	public DMTableHelper(Context context) {
		super(context);
	}

	/**
	 * onCreate 创建表操作；
	 * 
	 * @param 创建数据表的db数据库对象
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql;
		// The statement is built from classPath alone, so every instance creates the same table.
		sql = SqlCreateTableBuilder(classPath);
		db.execSQL(sql);
	}

	/**
	 * onUpgrade 升级表操作；
	 * 
	 * @param 升级数据表的db数据库对象
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * DeleteDMById 根据DMid删除DM内容
	 * 
	 * @param dm
	 *            要删除的DMid
	 * @return int 删除dm是否成功
	 */
	public int DeleteDMById(DmInfo dm) {
		SQLiteDatabase db = null;
		int result = 0;
		try {
			Class<?> cls = Class.forName(classPath);
			String className = cls.getName();
			// Keeps the text after the last dot, so com.calvevan.supermarket.edm.dataobject.DmInfo
			// yields the table name DmInfo; every method repeats this derivation.
			className = className.substring(className.lastIndexOf(".") + 1);
			db = getWritableDatabase();

			// The dmId is turned into a string for the bound argument; the result is the number of
			// rows removed, and stays 0 when nothing matched or any step threw.
			result = db.delete(className, "dmId=?",
					new String[] { dm.getDmId() + "" });

		} catch (Exception e) {

		} finally {
			closeDB(db, null);
		}
		return result;
	}

	/**
	 * DeleteDMList 根据DMid删除指定DM内容
	 * 
	 * @param dms
	 *            要删除的DM列表
	 * @return void
	 */
	public void DeleteDMList(List<DmInfo> dms) {
		SQLiteDatabase db = null;
		try {
			Class<?> cls = Class.forName(classPath);
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			db = getWritableDatabase();
			// Each DM is deleted by its own statement and no transaction is opened here, so an
			// exception partway through keeps the earlier deletions and skips the rest.
			for (int i = 0; i < dms.size(); i++) {
				DmInfo dm = dms.get(i);
				db.delete(className, "dmId=?",
						new String[] { +dm.getDmId() + "" });

			}
		} catch (Exception e) {

		} finally {
			closeDB(db, null);
		}
	}

	/**
	 * DeleteAllDM 删除所有DM内容
	 * 
	 * @return void
	 */
	public void DeleteAllDM() {
		SQLiteDatabase db = null;
		try {
			Class<?> cls = Class.forName(classPath);
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			db = getWritableDatabase();

			// The empty where clause adds no condition, so every row of the DmInfo table is
			// removed for all users.
			db.delete(className, "", null);

		} catch (Exception e) {

		} finally {
			closeDB(db, null);
		}
	}

	/**
	 * UpdateDMStatus 更新指定DM的DM状态
	 * 
	 * @param dm
	 *            操作的DMid，status 操作的状态
	 * 
	 * @return int 更新的是否成功
	 */
	public int UpdateDMStatus(DmInfo dm, int status) {
		int result = 0;
		SQLiteDatabase db = null;
		try {
			Class<?> cls = Class.forName(classPath);
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			// Only the status column is written, and rows are matched by dmId alone, so a DM id
			// stored under several accounts is updated for all of them.
			cv.put("status", status);
			result = db.update(className, cv, "dmId=?",
					new String[] { +dm.getDmId() + "" });
		} catch (Exception e) {

		} finally {
			closeDB(db, null);
		}
		return result;
	}

	/**
	 * GetAllDmInfoObjectList 获取所有的DM列表
	 * 
	 * @param userId
	 *            账号 userToken 验证token
	 * @return List<DmInfo> DM列表对象
	 */
	public List<DmInfo> GetAllDmInfoObjectList(String userId, String userToken) {
		List<DmInfo> cardList = new ArrayList<DmInfo>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();

			// The create statement is executed on each call before the query; any exception it
			// raises is caught below and yields the list, still empty at that point.
			onCreate(db);
			Class<?> cls = Class.forName(classPath);
			// 表名
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			// 获取对象所有字段
			Field[] fieldlist = cls.getDeclaredFields(); // 获得对象的所有属性
			// 数据获取
			cursor = db.query(className, // 表名
					null, // 字段名
					"userToken = ? and userId= ? ", // WHERE条件子句
					new String[] { userToken, userId }, // 条件的参数值
					null, // GROUP BY 分组子句
					null, // HAVING 具体分组子句
					"_id desc"); // 排序子句

			// Rows arrive in descending _id order, and each one becomes a new DmInfo filled from
			// the columns that share its field names.
			while (cursor.moveToNext()) // 结果集迭代
			{
				DmInfo dminfo = new DmInfo();

				for (int i = 0; i < fieldlist.length; i++) {
					Field fld = fieldlist[i];
					// The branch is chosen by a substring of the field's type name, tested in the
					// order int, String, Bitmap, float, boolean, and the first match wins; a
					// primitive int field has the type name "int" and takes this branch, while
					// fields of any other type keep their constructor values.
					if (fld.getType().getName().indexOf("int") != -1) {
						setFieldIntegerValueByName(
								fld.getName(),
								dminfo,
								cursor.getInt(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("String") != -1) {
						setFieldStringValueByName(fld.getName(), dminfo,
								cursor.getString(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
						// The stored BLOB bytes are turned back into a Bitmap by Bytes2Bimap, the
						// reverse of bitmap2Bytes used when inserting.
						byte[] bytes = cursor.getBlob(cursor
								.getColumnIndex(fld.getName()));
						Bitmap bitmap = Bytes2Bimap(bytes);
						setFieldBitmapValueByName(fld.getName(), dminfo, bitmap);
					} else if (fld.getType().getName().indexOf("float") != -1) {
						setFieldFloatValueByName(fld.getName(), dminfo,
								cursor.getFloat(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("boolean") != -1) {
						// AddDmInfoSql stores booleans as 1 or 0, so the integer column value is
						// what gets passed to the boolean setter.
						setFieldBooleanValueByName(
								fld.getName(),
								dminfo,
								cursor.getInt(cursor.getColumnIndex(fld
										.getName())));
					}
				}
				cardList.add(dminfo);
			}
		} catch (Exception e) {
		} finally {
			closeDB(db, cursor);
		}
		return cardList;
	}

	/**
	 * AddDmInfoSql 将DmInfo写入数据库
	 * 
	 * @param dminfo
	 *            DmInfo对象
	 * @return long 插入行的id，失败时为0
	 */
	public long AddDmInfoSql(DmInfo dminfo) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// As in the readers, the create statement is executed before every insert.
			onCreate(db);
			Class<?> cls = Class.forName(classPath);
			/** 获得对象的所有属性 */
			Field[] fieldlist = cls.getDeclaredFields();
			ContentValues cv = new ContentValues();
			// Each recognised field adds one ContentValues entry keyed by the field name; fields
			// of other types are not put, so the insert leaves those columns to the database.
			for (int i = 0; i < fieldlist.length; i++) {
				Field fld = fieldlist[i];
				if (fld.getType().getName().indexOf("int") != -1) {
					cv.put(fld.getName(), (Integer) getFieldValueByName(
							fld.getName(), dminfo));
				} else if (fld.getType().getName().indexOf("String") != -1) {
					cv.put(fld.getName(), (String) getFieldValueByName(
							fld.getName(), dminfo));
				} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
					cv.put(fld.getName(), bitmap2Bytes(getFieldValueByName(
							fld.getName(), dminfo)));
				} else if (fld.getType().getName().indexOf("float") != -1) {
					cv.put(fld.getName(), (Float) getFieldValueByName(
							fld.getName(), dminfo));
				} else if (fld.getType().getName().indexOf("boolean") != -1) {
					boolean bValue = (Boolean) getFieldValueByName(
							fld.getName(), dminfo);
					if (bValue) {
						cv.put(fld.getName(), 1);
					} else {
						cv.put(fld.getName(), 0);
					}
				}
			}
			// 表名
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			// Returns the row id from SQLiteDatabase.insert, which gives -1 when the insert fails
			// without throwing; if an exception is thrown, the catch below returns 0.
			return db.insert(className, // 表名
					null, // nullColumnHack
					cv); // ContentValues类型一个映射值对象
		} catch (Exception e) {
			e.getMessage();
			return 0;
		} finally {
			closeDB(db, null);
		}
	}

	/**
	 * AddDmInfoSql 将DmInfoCache写入数据库
	 * 
	 * @param dminfo
	 *            DmInfoCache
	 * @return long 插入行的id，失败时为0
	 */
	public long AddDmInfoSql(DmInfoCache dminfo) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			onCreate(db);
			// The field list comes from classPath, so the values are read from the DmInfoCache
			// object under the field names that DmInfo declares, and written to the same DmInfo
			// table.
			Class<?> cls = Class.forName(classPath);
			/** 获得对象的所有属性 */
			Field[] fieldlist = cls.getDeclaredFields();
			ContentValues cv = new ContentValues();
			for (int i = 0; i < fieldlist.length; i++) {
				Field fld = fieldlist[i];
				if (fld.getType().getName().indexOf("int") != -1) {
					cv.put(fld.getName(), (Integer) getFieldValueByName(
							fld.getName(), dminfo));
				} else if (fld.getType().getName().indexOf("String") != -1) {
					cv.put(fld.getName(), (String) getFieldValueByName(
							fld.getName(), dminfo));
				} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
					cv.put(fld.getName(), bitmap2Bytes(getFieldValueByName(
							fld.getName(), dminfo)));
				} else if (fld.getType().getName().indexOf("float") != -1) {
					cv.put(fld.getName(), (Float) getFieldValueByName(
							fld.getName(), dminfo));
				} else if (fld.getType().getName().indexOf("boolean") != -1) {
					boolean bValue = (Boolean) getFieldValueByName(
							fld.getName(), dminfo);
					if (bValue) {
						cv.put(fld.getName(), 1);
					} else {
						cv.put(fld.getName(), 0);
					}
				}
			}

			// 表名
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			return db.insert(className, // 表名
					null, // nullColumnHack
					cv); // ContentValues类型一个映射值对象
		} catch (Exception e) {
			e.getMessage();
			return 0;
		} finally {
			closeDB(db, null);
		}
	}

	/**
	 * GetDMById 根据DMid获取对应的DM的信息DmInfoCache
	 * 
	 * @param Id
	 *            DMid，userToken 验证token，userId 账号
	 * @return DmInfoCache DM缓存对象
	 */
	public DmInfoCache GetDMById(String Id, String userToken, String userId) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		// Starts as a blank DmInfoCache, so when no row matches the caller gets this empty object
		// and never null.
		DmInfoCache result = new DmInfoCache();
		try {
			db = getReadableDatabase();
			onCreate(db);
			Class<?> cls = Class.forName(classPath);
			// 表名
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			// 获取对象所有字段
			Field[] fieldlist = cls.getDeclaredFields(); // 获得对象的所有属性
			// 数据获取
			cursor = db.query(className, // 表名
					null, // 字段名
					"dmId = ? and userToken = ? and userId= ? ", // WHERE条件子句
					new String[] { Id, userToken, userId }, // 条件的参数值
					null, // GROUP BY 分组子句
					null, // HAVING 具体分组子句
					"_id desc"); // 排序子句

			// Only the first row is copied, which under the descending order is the matching row
			// with the largest _id for this dmId and user.
			if (cursor.moveToNext()) // 结果集迭代
			{
				// Field names and types come from DmInfo's declarations, and the values are
				// written into the DmInfoCache through the same name-based setters.
				for (int i = 0; i < fieldlist.length; i++) {
					Field fld = fieldlist[i];
					if (fld.getType().getName().indexOf("int") != -1) {
						setFieldIntegerValueByName(
								fld.getName(),
								result,
								cursor.getInt(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("String") != -1) {
						setFieldStringValueByName(fld.getName(), result,
								cursor.getString(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
						byte[] bytes = cursor.getBlob(cursor
								.getColumnIndex(fld.getName()));
						Bitmap bitmap = Bytes2Bimap(bytes);
						setFieldBitmapValueByName(fld.getName(), result, bitmap);
					} else if (fld.getType().getName().indexOf("float") != -1) {
						setFieldFloatValueByName(fld.getName(), result,
								cursor.getFloat(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("boolean") != -1) {
						setFieldBooleanValueByName(
								fld.getName(),
								result,
								cursor.getInt(cursor.getColumnIndex(fld
										.getName())));
					}
				}
			}
		} catch (Exception e) {
			// A failure partway through throws away any fields already set and returns a fresh
			// blank object.
			result = new DmInfoCache();
		} finally {
			closeDB(db, cursor);
		}
		return result;
	}
}
