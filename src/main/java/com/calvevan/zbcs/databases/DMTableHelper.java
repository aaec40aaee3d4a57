/*
 * Stores DmInfo records in an SQLite table whose name and columns come from the DmInfo class by
 * reflection: the table is named after the simple class name, and each declared field maps to a
 * column of the same name. Inserts read field values through inherited getters into ContentValues,
 * and reads fill a new object through inherited setters. Booleans are stored as 1 or 0, and
 * Bitmaps pass through the inherited bitmap2Bytes and Bytes2Bimap helpers. Each delete, update,
 * insert and query method swallows any exception and calls closeDB in finally, so a failure shows
 * only as a default return value.
 */
package com.calvevan.zbcs.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.calvevan.supermarket.global.database.TableHelper;
import com.calvevan.supermarket.edm.dataobject.DmInfo;
import com.calvevan.supermarket.edm.dataobject.DmInfoCache;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DMTableHelper extends TableHelper {

	/**
	 * The table name is whatever follows the last dot, so
	 * "com.calvevan.supermarket.edm.dataobject.DmInfo" gives the table DmInfo.
	 */
	private final String classPath = "com.calvevan.supermarket.edm.dataobject.DmInfo";

	public DMTableHelper(Context context) {
		super(context);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs the statement that the inherited SqlCreateTableBuilder returns for DmInfo; the read
		// and insert methods also call this on their own handle before they touch the table.
		String sql = SqlCreateTableBuilder(classPath);
		db.execSQL(sql);
	}

	/**
	 * Deletes the rows whose dmId column equals the object's id passed as text, and returns how
	 * many were removed; the result stays 0 if the class lookup, the open or the delete throws.
	 */
	public int DeleteDMById(DmInfo dm) {
		SQLiteDatabase db = null;
		int stuats = 0;
		try {
			Class<?> cls = Class.forName(classPath);
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			db = this.getWritableDatabase();
			stuats = db.delete(className, "dmId=?", new String[] { dm.getDmId()
					+ "" });
		} catch (Exception e) {
		} finally {
			closeDB(db, null);
		}
		return stuats;
	}

	/**
	 * Deletes one dmId at a time on a single open handle with no transaction. An exception partway
	 * through keeps the earlier deletes and skips the rest, and a null list is caught as an
	 * exception, so nothing is deleted.
	 */
	public void DeleteDMList(List<DmInfo> dms) {
		SQLiteDatabase db = null;
		try {
			Class<?> cls = Class.forName(classPath);
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			db = this.getWritableDatabase();
			for (int j = 0; j < dms.size(); j++) {
				DmInfo dm = dms.get(j);
				db.delete(className, "dmId=?",
						new String[] { dm.getDmId() + "" });
			}

		} catch (Exception e) {
		} finally {
			closeDB(db, null);
		}
	}

	public void DeleteAllDM() {
		SQLiteDatabase db = null;
		try {
			Class<?> cls = Class.forName(classPath);
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			db = this.getWritableDatabase();
			// SQLiteDatabase.delete adds no WHERE clause for an empty string, so this removes
			// every row, whatever its userId.
			db.delete(className, "", null);
		} catch (Exception e) {
		} finally {
			closeDB(db, null);
		}
	}

	/**
	 * Writes only the status column on rows that match the object's dmId, and returns how many
	 * rows changed, or 0 on any exception.
	 */
	public int UpdateDMStatus(DmInfo dm, int status) {
		SQLiteDatabase db = null;
		int stuats = 0;
		try {
			Class<?> cls = Class.forName(classPath);
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("status", status);
			stuats = db.update(className, cv, "dmId=?",
					new String[] { dm.getDmId() + "" });
		} catch (Exception e) {
		} finally {
			closeDB(db, null);
		}
		return stuats;
	}

	/**
	 * Returns this user's rows, highest _id first, each copied field by field into a new DmInfo.
	 * Field types are matched by substring of the type name in the order int, String, Bitmap,
	 * float, boolean, so any type whose name contains "int" is read as an int. Fields of other
	 * types are left as the new DmInfo has them. An exception on any row ends the loop and returns
	 * the rows already collected, which may be none.
	 */
	public List<DmInfo> GetAllDmInfoObjectList(String userId, String userToken) {
		List<DmInfo> cardList = new ArrayList<DmInfo>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			onCreate(db);
			Class<?> cls = Class.forName(classPath);
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			Field[] fieldlist = cls.getDeclaredFields();
			cursor = db.query(className, null,
					"userToken = ? and userId= ? ", new String[] { userToken,
							userId }, null, null, "_id desc");
			while (cursor.moveToNext()) {
				DmInfo dminfo = new DmInfo();
				for (int i = 0; i < fieldlist.length; i++) {
					Field fld = fieldlist[i];
					if (fld.getType().getName().indexOf("int") != -1) {
						setFieldIntegerValueByName(fld.getName(), dminfo,
								cursor.getInt(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("String") != -1) {
						setFieldStringValueByName(fld.getName(), dminfo,
								cursor.getString(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
						byte[] bytes = cursor.getBlob(cursor
								.getColumnIndex(fld.getName()));
						Bitmap bitmap = Bytes2Bimap(bytes);
						setFieldBitmapValueByName(fld.getName(), dminfo,
								bitmap);
					} else if (fld.getType().getName().indexOf("float") != -1) {
						setFieldFloatValueByName(fld.getName(), dminfo,
								cursor.getFloat(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("boolean") != -1)// true
																				// false
																				// 存储时候时候1
																				// 0
					{
						// Booleans are stored as integers, so the inherited setter receives the
						// column's int value, not a boolean.
						setFieldBooleanValueByName(fld.getName(), dminfo,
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
	 * Builds one row from the declared DmInfo fields and inserts it. The result is the new row id,
	 * or -1 when SQLiteDatabase.insert fails, or 0 when an exception comes first, such as a null
	 * in a boolean field failing the unboxing cast.
	 */
	public long AddDmInfoSql(DmInfo dminfo) {
		SQLiteDatabase db = null;
		long status = 0;
		try {
			db = this.getWritableDatabase();
			onCreate(db);
			Class<?> cls = Class.forName(classPath);
			Field[] fieldlist = cls.getDeclaredFields();
			ContentValues cv = new ContentValues();
			for (int i = 0; i < fieldlist.length; i++) {
				Field fld = fieldlist[i];
				if (fld.getType().getName().indexOf("int") != -1) {
					cv.put(fld.getName(),
							(Integer) getFieldValueByName(fld.getName(),
									dminfo));
				} else if (fld.getType().getName().indexOf("String") != -1) {
					cv.put(fld.getName(),
							(String) getFieldValueByName(fld.getName(), dminfo));
				} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
					cv.put(fld.getName(),
							bitmap2Bytes(getFieldValueByName(fld.getName(),
									dminfo)));
				} else if (fld.getType().getName().indexOf("float") != -1) {
					cv.put(fld.getName(),
							(Float) getFieldValueByName(fld.getName(), dminfo));

				} else if (fld.getType().getName().indexOf("boolean") != -1)// true
																			// false
																			// 存储时候时候1
																			// 0
				{
					boolean bValue = (Boolean) getFieldValueByName(
							fld.getName(), dminfo);
					if (bValue) {
						cv.put(fld.getName(), 1);
					} else {
						cv.put(fld.getName(), 0);
					}
				}
			}
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			status = db.insert(className, null, cv);
		} catch (Exception e) {
			e.getMessage();
		} finally {
			closeDB(db, null);
		}
		return status;
	}

	/**
	 * Uses DmInfo's field list, not DmInfoCache's, so each DmInfo field name is looked up on the
	 * cache object and the row goes into the same DmInfo table as the other overload.
	 */
	public long AddDmInfoSql(DmInfoCache dminfo) {
		SQLiteDatabase db = null;
		long status = 0;
		try {
			db = this.getWritableDatabase();
			onCreate(db);
			Class<?> cls = Class.forName(classPath);
			Field[] fieldlist = cls.getDeclaredFields();
			ContentValues cv = new ContentValues();
			for (int i = 0; i < fieldlist.length; i++) {
				Field fld = fieldlist[i];
				if (fld.getType().getName().indexOf("int") != -1) {
					cv.put(fld.getName(),
							(Integer) getFieldValueByName(fld.getName(),
									dminfo));
				} else if (fld.getType().getName().indexOf("String") != -1) {
					cv.put(fld.getName(),
							(String) getFieldValueByName(fld.getName(), dminfo));
				} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
					cv.put(fld.getName(),
							bitmap2Bytes(getFieldValueByName(fld.getName(),
									dminfo)));
				} else if (fld.getType().getName().indexOf("float") != -1) {
					cv.put(fld.getName(),
							(Float) getFieldValueByName(fld.getName(), dminfo));

				} else if (fld.getType().getName().indexOf("boolean") != -1)// true
																			// false
																			// 存储时候时候1
																			// 0
				{
					boolean bValue = (Boolean) getFieldValueByName(
							fld.getName(), dminfo);
					if (bValue) {
						cv.put(fld.getName(), 1);
					} else {
						cv.put(fld.getName(), 0);
					}
				}
			}
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			status = db.insert(className, null, cv);
		} catch (Exception e) {
			e.getMessage();
		} finally {
			closeDB(db, null);
		}
		return status;
	}

	/**
	 * Reads the row matching the id, token and user id into a DmInfoCache, using DmInfo's field
	 * list. When nothing matches or an exception occurs, it still returns a new, unfilled
	 * DmInfoCache rather than null, so callers cannot tell a miss by checking for null.
	 */
	public DmInfoCache GetDMById(String Id, String userToken, String userId) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		DmInfoCache result = new DmInfoCache();
		try {
			db = this.getReadableDatabase();
			onCreate(db);
			Class<?> cls = Class.forName(classPath);

			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			Field[] fieldlist = cls.getDeclaredFields();
			cursor = db.query(className, null,
					"dmId = ? and userToken = ? and userId= ? ", new String[] {
							Id, userToken, userId }, null, null, "_id desc");
			// Only the first row in descending order is read, so duplicate dmIds for the same user
			// resolve to the one with the highest _id.
			if (cursor.moveToNext()) {
				for (int i = 0; i < fieldlist.length; i++) {
					Field fld = fieldlist[i];
					if (fld.getType().getName().indexOf("int") != -1) {
						setFieldIntegerValueByName(fld.getName(), result,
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
					} else if (fld.getType().getName().indexOf("boolean") != -1)// true
																				// false
																				// 存储时候时候1
																				// 0
					{
						setFieldBooleanValueByName(fld.getName(), result,
								cursor.getInt(cursor.getColumnIndex(fld
										.getName())));
					}
				}
			}
		} catch (Exception e) {
		} finally {
			closeDB(db, cursor);
		}
		return result;
	}
}
