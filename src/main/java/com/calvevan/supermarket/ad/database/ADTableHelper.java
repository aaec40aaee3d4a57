/*
 * Stores ad entries in a local SQLite table whose name and columns come from the declared fields
 * of AdvertCaches, found by reflection. Each public method opens the database, calls onCreate to
 * run the generated create statement, and then maps fields to columns by name. The insert writes
 * every int, String, Bitmap, float and boolean field, and the two readers rebuild AdvertCaches
 * objects from rows. Field values go through TableHelper's by-name helpers, booleans are stored as
 * 1 or 0, and each method closes the database and any cursor in finally.
 */
package com.calvevan.supermarket.ad.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.calvevan.supermarket.ad.dataobject.AdvertCaches;
import com.calvevan.supermarket.global.database.TableHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ADTableHelper extends TableHelper {

	public ADTableHelper(Context context) {
		super(context);
	}

	/**
	 * The class named here fixes both the table name and the set of columns, so renaming a field
	 * of AdvertCaches renames its column.
	 */
	private final String classPath = "com.calvevan.supermarket.ad.dataobject.AdvertCaches";
	private int state = 0;

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = SqlCreateTableBuilder(classPath);
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 插入数据
	 */
	public long AddAdvertAdvertListSql(AdvertCaches advertAdvertList) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// onCreate is run before every access, not only when the helper first creates the
			// database.
			onCreate(db);

			Class<?> cls = Class.forName(classPath);
			Field[] fieldlist = cls.getDeclaredFields();
			ContentValues cv = new ContentValues();

			for (int i = 0; i < fieldlist.length; i++) {
				Field fld = fieldlist[i];
				// A field's type is matched by a substring of its type name and the first matching
				// branch wins; fields of any other type get no column value.
				if (fld.getType().getName().indexOf("int") != -1) {
					cv.put(fld.getName(), (Integer) getFieldValueByName(fld.getName(), advertAdvertList));
				} else if (fld.getType().getName().indexOf("String") != -1) {
					cv.put(fld.getName(), (String) getFieldValueByName(fld.getName(), advertAdvertList));
				} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
					cv.put(fld.getName(), bitmap2Bytes(getFieldValueByName(fld.getName(), advertAdvertList)));
				} else if (fld.getType().getName().indexOf("float") != -1) {
					cv.put(fld.getName(), (Float) getFieldValueByName(fld.getName(), advertAdvertList));
				} else if (fld.getType().getName().indexOf("boolean") != -1) {
					Boolean bValue = (Boolean) getFieldValueByName(fld.getName(), advertAdvertList);
					// Booleans are stored as 1 for true and 0 for false, and the readers read them
					// back with getInt.
					if (bValue) {
						cv.put(fld.getName(), 1);
					} else {
						cv.put(fld.getName(), 0);
					}
				}
			}
			String className = cls.getName();
			// Table name is the simple class name. For example,
			// com.calvevan.supermarket.ad.dataobject.AdvertCaches gives AdvertCaches.
			className = className.substring(className.lastIndexOf(".") + 1);
			// db.insert returns the new row id, or -1 if SQLite rejects the row.
			return db.insert(className, null, cv);
		} catch (Exception e) {
			e.getMessage();
		} finally {
			closeDB(db, null);
		}
		// Reached only after an exception, so 0 means the insert threw before returning a row id.
		return 0;
	}

	public AdvertCaches GetAdvertAdvertListById(String Id) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		AdvertCaches result = new AdvertCaches();
		try {
			db = getReadableDatabase();
			onCreate(db);

			Class<?> cls = Class.forName(classPath);
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			Field[] fieldlist = cls.getDeclaredFields();

			// Rows are sorted newest first by _id, so when several rows share an advid only the
			// latest one is read.
			cursor = db.query(className, null, "advid = ? ", new String[] { Id }, null, null, "_id desc");
			// With no matching row the loop is skipped and the freshly constructed AdvertCaches is
			// returned as it is.
			if (cursor.moveToNext()) {
				for (int i = 0; i < fieldlist.length; i++) {
					Field fld = fieldlist[i];
					if (fld.getType().getName().indexOf("int") != -1) {
						// int 数字 Field 赋值
						setFieldIntegerValueByName(fld.getName(), result, cursor.getInt(cursor.getColumnIndex(fld.getName())));
					} else if (fld.getType().getName().indexOf("String") != -1) {
						// String 字符串数据 Field 赋值
						setFieldStringValueByName(fld.getName(), result, cursor.getString(cursor.getColumnIndex(fld.getName())));

					} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
						// 图片数据 Field 赋值
						byte[] bytes = cursor.getBlob(cursor.getColumnIndex(fld.getName()));
						Bitmap bitmap = Bytes2Bimap(bytes);
						setFieldBitmapValueByName(fld.getName(), result, bitmap);
					} else if (fld.getType().getName().indexOf("float") != -1) {
						setFieldFloatValueByName(fld.getName(), result, cursor.getFloat(cursor.getColumnIndex(fld.getName())));

					} else if (fld.getType().getName().indexOf("boolean") != -1) {
						setFieldBooleanValueByName(fld.getName(), result, cursor.getInt(cursor.getColumnIndex(fld.getName())));

					}
				}
			}

		} catch (Exception e) {
			// On error, an empty AdvertCaches is returned, as when no row matches, never null.
			return new AdvertCaches();
		} finally {
			closeDB(db, cursor);
		}
		return result;
	}

	/**
	 * Reads every row into its own new AdvertCaches, using the same field-to-column mapping as the
	 * single-row lookup.
	 */
	public List<AdvertCaches> GetAdvertAdvertList() {
		List<AdvertCaches> results = new ArrayList<AdvertCaches>();
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			onCreate(db);
			Class<?> cls = Class.forName(classPath);
			String className = cls.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			Field[] fieldlist = cls.getDeclaredFields();
			// Rows come back in ascending _id order, and an empty table yields an empty list.
			cursor = db.query(className, null, null, null, null, null, "_id");
			while (cursor.moveToNext()) {
				AdvertCaches result = new AdvertCaches();
				for (int i = 0; i < fieldlist.length; i++) {
					Field fld = fieldlist[i];
					if (fld.getType().getName().indexOf("int") != -1) {
						// int 数字 Field 赋值
						setFieldIntegerValueByName(fld.getName(), result, cursor.getInt(cursor.getColumnIndex(fld.getName())));
					} else if (fld.getType().getName().indexOf("String") != -1) {
						// String 字符串数据 Field 赋值
						setFieldStringValueByName(fld.getName(), result, cursor.getString(cursor.getColumnIndex(fld.getName())));

					} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
						// 图片 Field 赋值
						byte[] bytes = cursor.getBlob(cursor.getColumnIndex(fld.getName()));
						// A null or empty blob leaves the Bitmap field at its default instead of
						// being decoded.
						if (bytes != null && bytes.length > 0) {
							Bitmap bitmap = Bytes2Bimap(bytes);
							setFieldBitmapValueByName(fld.getName(), result, bitmap);
						}
					} else if (fld.getType().getName().indexOf("float") != -1) {
						// float 数字 Field 赋值
						setFieldFloatValueByName(fld.getName(), result, cursor.getFloat(cursor.getColumnIndex(fld.getName())));

					} else if (fld.getType().getName().indexOf("boolean") != -1) {
						// boolean 数字 Field 赋值
						setFieldBooleanValueByName(fld.getName(), result, cursor.getInt(cursor.getColumnIndex(fld.getName())));

					}
				}
				results.add(result);
			}

		} catch (Exception e) {
			e.getMessage();
		} finally {
			closeDB(db, cursor);
		}
		// After an exception the list holds only the rows built before it, not necessarily all
		// rows.
		return results;
	}

}
