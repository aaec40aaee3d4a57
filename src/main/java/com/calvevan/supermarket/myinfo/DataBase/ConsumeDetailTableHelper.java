/*
 * Persists ConsumeDetail records in a SQLite table named after the class, one column per declared
 * field, and reads them back by detailId or by consumeId. Each method opens the database and runs
 * onCreate with the statement built from the class. It then maps fields by the substring found in
 * their type name, and passes the database and cursor to closeDB in a finally block. Reads create
 * ConsumeDetail objects and fill them through the inherited set…ByName helpers, while the insert
 * gathers values into ContentValues. Exceptions are caught and surface only as an unfilled object,
 * a short list or a 0 result.
 */
package com.calvevan.supermarket.myinfo.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.calvevan.supermarket.global.database.TableHelper;
import com.calvevan.supermarket.myinfo.DataObject.ConsumeDetail;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ConsumeDetailTableHelper extends TableHelper{

	/**
	 * Record class whose declared fields define the columns and whose simple name, ConsumeDetail,
	 * is the table name.
	 */
	private final String classPath = "com.calvevan.supermarket.myinfo.DataObject.ConsumeDetail";

	public ConsumeDetailTableHelper(Context context) {
		super(context);
	}

	public void onCreate(SQLiteDatabase db) {
		String sql = SqlCreateTableBuilder(classPath);
		db.execSQL(sql);
	}

	/**
	 * Left empty, so a new database version neither alters nor drops the table.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * Finds rows whose detailId equals Id and fills the object built above from the first row
	 * only. It never returns null: with no match or after an exception, the caller gets the object
	 * as its no-argument constructor left it.
	 */
	public ConsumeDetail GetUserCardConsumeDetailById(String Id) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ConsumeDetail userCard = new ConsumeDetail();
		try {
			db = this.getReadableDatabase();
			// Executes the table statement on this connection before the query reads the table.
			onCreate(db);
			Class<?> cla = Class.forName(classPath);
			String className = cla.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			Field[] fieldlist = cla.getDeclaredFields();
			// Id is passed as a bound argument for the placeholder rather than joined into the SQL
			// text.
			cursor = db.query(className, null, "detailId = ? ", new String[] {Id},
					null, null, "_id " + "desc");
			while (cursor.moveToNext()) {
				for (int i = 0; i < fieldlist.length; i++) {
					Field fld = fieldlist[i];
					// The first type-name test that matches decides the getter, so "int" is
					// checked before "String", "Bitmap", "float" and "boolean". A field of any
					// other type stays at its default.
					if (fld.getType().getName().indexOf("int") != -1) {
						setFieldIntegerValueByName(
								fld.getName(),
								userCard,
								cursor.getInt(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("String") != -1) {
						setFieldStringValueByName(
								fld.getName(),
								userCard,
								cursor.getString(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
						byte[] image = cursor.getBlob(cursor
								.getColumnIndex(fld.getName()));
						Bitmap bitmap = Bytes2Bimap(image);
						setFieldBitmapValueByName(fld.getName(), userCard,
								bitmap);
					} else if (fld.getType().getName().indexOf("float") != -1) {
						setFieldFloatValueByName(fld.getName(), userCard,
								cursor.getFloat(cursor.getColumnIndex(fld
										.getName())));
					} else if (fld.getType().getName().indexOf("boolean") != -1) {
						setFieldBooleanValueByName(
								fld.getName(),
								userCard,
								cursor.getInt(cursor.getColumnIndex(fld
										.getName())));
					}
				}
				// Stops after one row; because the query sorts by _id descending, duplicate
				// detailIds resolve to the most recently inserted row.
				break;
			}
		} catch (Exception e) {
		} finally {
			closeDB(db, cursor);
		}
		return userCard;
	}

	/**
	 * Inserts each supported field of consumeDetail as one row and returns the row id from insert.
	 * If reflection, opening the database or a cast throws first, the result stays 0.
	 */
	public long AddConsumeDetailSql(ConsumeDetail consumeDetail) {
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
									consumeDetail));
				} else if (fld.getType().getName().indexOf("String") != -1) {
					cv.put(fld.getName(),
							(String) getFieldValueByName(fld.getName(),
									consumeDetail));
				} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
					cv.put(fld.getName(),
							bitmap2Bytes(getFieldValueByName(fld.getName(),
									consumeDetail)));
				} else if (fld.getType().getName().indexOf("float") != -1) {
					cv.put(fld.getName(),
							(Float) getFieldValueByName(fld.getName(),
									consumeDetail));
				} else if (fld.getType().getName().indexOf("boolean") != -1) {
					// If getFieldValueByName returns null here, unboxing throws
					// NullPointerException, the catch runs, and the method returns 0 without
					// inserting.
					boolean bValue = (Boolean) getFieldValueByName(
							fld.getName(), consumeDetail);
					if (bValue) {
						cv.put(fld.getName(), 1);
					} else {
						cv.put(fld.getName(), 0);
					}
				}
			}
			// Table name is the text after the last dot, so this class maps to table
			// ConsumeDetail.
			String className = cla.getName();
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
	 * Returns every detail row for one consumeId, highest _id first, as separate ConsumeDetail
	 * objects. No match yields an empty list, and an exception keeps only the rows mapped before
	 * it.
	 */
	public List<ConsumeDetail> GetAllConsumeDetailObjectList(
			String consumeId) {
		List<ConsumeDetail> re = new ArrayList<ConsumeDetail>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			onCreate(db);
			Class<?> cla = Class.forName(classPath);
			String className = cla.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			Field[] fieldlist = cla.getDeclaredFields();
			// A null consumeId cannot be bound as an argument; the resulting exception is caught
			// and the method returns an empty list.
			cursor = db.query(className, null, "consumeId = ? ", new String[] {
					consumeId }, null, null, "_id " + "desc");
			while (cursor.moveToNext()) {
				// A fresh object per row keeps list entries independent; one shared instance would
				// leave every entry holding the last row.
				ConsumeDetail item = new ConsumeDetail();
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
						Bitmap bitmap = Bytes2Bimap(image);
						setFieldBitmapValueByName(fld.getName(), item, bitmap);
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
		} finally {
			closeDB(db, cursor);
		}
		return re;
	}
}
