/*
 * Stores and loads BindCardResult records in a SQLite table named after that class, with one
 * column per declared field, matched to fields by reflection. Every method opens the database,
 * runs onCreate to execute the table statement built from the class, and then writes or reads
 * values field by field. The database and any cursor are passed to closeDB in a finally block, so
 * that call runs on success and on failure alike. Each field is routed by testing its type name
 * for "int", "String", "Bitmap", "float" or "boolean". Exceptions are caught and show only through
 * the return value.
 */
package com.calvevan.supermarket.myinfo.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.calvevan.supermarket.global.database.TableHelper;
import com.calvevan.supermarket.myinfo.DataObject.BindCardResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BindCardTableHelper extends TableHelper {
	/**
	 * The record class whose declared fields give the column names and whose simple name gives the
	 * table name.
	 */
	private final String classPath = "com.calvevan.supermarket.myinfo.DataObject.BindCardResult";

	public BindCardTableHelper(Context context) {
		super(context);
	}

	public void onCreate(SQLiteDatabase db) {
		String sql = SqlCreateTableBuilder(classPath);
		db.execSQL(sql);
	}

	/**
	 * Empty, so a database version change leaves the existing table as it is.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Copies each supported field of bindCardResult into one new row and returns the id from
	 * insert. SQLiteDatabase.insert gives -1 when the row is rejected, and the result stays 0 if
	 * anything throws before the insert.
	 */
	public long AddBindCardSql(BindCardResult bindCardResult) {
		SQLiteDatabase db = null;
		long result = 0;
		try {
			db = this.getWritableDatabase();
			// Runs the table statement on this connection before the insert touches the table.
			onCreate(db);
			Class<?> cla = Class.forName(classPath);
			Field[] fieldlist = cla.getDeclaredFields();
			ContentValues cv = new ContentValues();
			for (int i = 0; i < fieldlist.length; i++) {
				Field fld = fieldlist[i];
				// The tests run in this order and the first substring found wins, so any type name
				// containing "int" takes the Integer cast. A field whose type matches none of the
				// tests gets no value in the row.
				if (fld.getType().getName().indexOf("int") != -1) {
					cv.put(fld.getName(),
							(Integer) getFieldValueByName(fld.getName(),
									bindCardResult));
				} else if (fld.getType().getName().indexOf("String") != -1) {
					cv.put(fld.getName(),
							(String) getFieldValueByName(fld.getName(),
									bindCardResult));
				} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
					cv.put(fld
							.getName(),
							bitmap2Bytes(getFieldValueByName(fld.getName(),
									bindCardResult)));
				} else if (fld.getType().getName().indexOf("float") != -1) {
					cv.put(fld.getName(),
							(Float) getFieldValueByName(fld.getName(),
									bindCardResult));
				} else if (fld.getType().getName().indexOf("boolean") != -1) {
					// A boolean becomes 1 or 0 in the row; the read methods pass that int back
					// through setFieldBooleanValueByName.
					boolean bValue = (Boolean) getFieldValueByName(
							fld.getName(), bindCardResult);
					if (bValue) {
						cv.put(fld.getName(), 1);
					} else {
						cv.put(fld.getName(), 0);
					}
				}
			}
			String className = cla.getName();
			// Table name is the simple class name:
			// "com.calvevan.supermarket.myinfo.DataObject.BindCardResult" gives "BindCardResult".
			className = className.substring(className.lastIndexOf(".") + 1);
			result = db.insert(className, null, cv);
		} catch (Exception e) {
			String message = e.getMessage();
		} finally {
			closeDB(db, null);
		}
		return result;

	}

	/**
	 * Overwrites the columns of every row whose userToken equals the given token and returns the
	 * count of rows changed. The count is 0 when nothing matches or when a step throws. This loop
	 * has no boolean branch, so boolean columns keep their stored values.
	 */
	public long updateBindCardSql(BindCardResult bindCardResult,
			String userToken) {
		SQLiteDatabase db = null;
		long result = 0;
		try {
			db = this.getWritableDatabase();
			onCreate(db);
			Class<?> cla = Class.forName(classPath);
			Field[] fieldlist = cla.getDeclaredFields();
			ContentValues cv = new ContentValues();
			for (int i = 0; i < fieldlist.length; i++) {
				Field fld = fieldlist[i];
				if (fld.getType().getName().indexOf("int") != -1) {
					cv.put(fld.getName(),
							(Integer) getFieldValueByName(fld.getName(),
									bindCardResult));
				} else if (fld.getType().getName().indexOf("String") != -1) {
					cv.put(fld.getName(),
							(String) getFieldValueByName(fld.getName(),
									bindCardResult));
				} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
					cv.put(fld
							.getName(),
							bitmap2Bytes(getFieldValueByName(fld.getName(),
									bindCardResult)));
				} else if (fld.getType().getName().indexOf("float") != -1) {
					cv.put(fld.getName(),
							(Float) getFieldValueByName(fld.getName(),
									bindCardResult));
				}
			}
			String className = cla.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			result = db.update(className, cv, "userToken = ?",
					new String[] { userToken });
		} catch (Exception e) {
			String message = e.getMessage();
		} finally {
			closeDB(db, null);
		}
		return result;

	}

	/**
	 * Returns one BindCardResult per row matching both userToken and userId, highest _id first. No
	 * match gives an empty list; an exception leaves only the rows mapped before it.
	 */
	public List<BindCardResult> GetAllBindCardObjectList(String userId,
			String userToken) {
		List<BindCardResult> re = new ArrayList<BindCardResult>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			onCreate(db);
			Class<?> cla = Class.forName(classPath);
			String className = cla.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			Field[] fieldlist = cla.getDeclaredFields();
			cursor = db.query(className, null,
					"userToken = ? and userId= ? ", new String[] { userToken,
							userId }, null, null, "_id " + "desc");
			while (cursor.moveToNext()) {
				// A new object per row is needed because the list keeps references; reusing one
				// object would make every entry the same.
				BindCardResult item = new BindCardResult();
				for (int i = 0; i < fieldlist.length; i++) {
					Field fld = fieldlist[i];
					if (fld.getType().getName().indexOf("int") != -1) {
						setFieldIntegerValueByName(
								fld.getName(),
								item,
								cursor.getInt(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("String") != -1) {
						setFieldStringValueByName(
								fld.getName(),
								item,
								cursor.getString(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
						byte[] image = cursor.getBlob(cursor
								.getColumnIndex(fld.getName()));
						// A null or zero-length blob is not decoded, and the Bitmap field keeps
						// whatever the constructor set.
						if (image != null && image.length > 0) {
							Bitmap bitmap = Bytes2Bimap(image);
							setFieldBitmapValueByName(fld.getName(), item,
									bitmap);
						}
					} else if (fld.getType().getName().indexOf("float") != -1) {
						setFieldFloatValueByName(fld.getName(), item,
								cursor.getFloat(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("boolean") != -1) {
						setFieldBooleanValueByName(
								fld.getName(),
								item,
								cursor.getInt(cursor.getColumnIndex(fld
										.getName())));
					}
				}
				re.add(item);
			}
		} catch (Exception e) {
			String message = e.getMessage();
		} finally {
			closeDB(db, cursor);
		}
		return re;
	}
}
