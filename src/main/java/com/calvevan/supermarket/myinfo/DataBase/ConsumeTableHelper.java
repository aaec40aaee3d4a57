/*
 * Persists UserCardConsume records in a SQLite table named after the class and reads them back for
 * one user, identified by userToken and userId. One single-record lookup by consumeId is offered,
 * plus two list queries, the second narrowed by pageType. Each method opens the database, runs
 * onCreate with the table statement built from the class, and maps values to and from fields by
 * reflection. Each field is handled by the first of the int, String, Bitmap, float or boolean
 * tests that its type name matches. A finally block passes the database and cursor to closeDB, and
 * caught exceptions leave a default object, a partial list or 0 as the result.
 */
package com.calvevan.supermarket.myinfo.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.calvevan.supermarket.global.database.TableHelper;
import com.calvevan.supermarket.myinfo.DataObject.UserCardConsume;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ConsumeTableHelper extends TableHelper {

	/**
	 * The record class: its declared fields are the columns and its simple name, UserCardConsume,
	 * is the table.
	 */
	private final String classPath = "com.calvevan.supermarket.myinfo.DataObject.UserCardConsume";

	public ConsumeTableHelper(Context context) {
		super(context);
	}

	public void onCreate(SQLiteDatabase db) {
		String sql = SqlCreateTableBuilder(classPath);
		db.execSQL(sql);
	}

	/**
	 * Intentionally does nothing, so upgrading the database version leaves this table unchanged.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns the record whose consumeId, userToken and userId all equal the arguments, filled
	 * from the first matching row. It never returns null; with no match or after an exception, the
	 * caller gets a UserCardConsume in its constructed state.
	 */
	public UserCardConsume GetUserCardConsumeById(String Id, String userToken,
			String userId) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		UserCardConsume userCard = new UserCardConsume();
		try {
			db = this.getReadableDatabase();
			onCreate(db);
			Class<?> cla = Class.forName(classPath);
			String className = cla.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			Field[] fieldlist = cla.getDeclaredFields();
			// The three arguments bind to the placeholders in order, so the array order must
			// follow the clause: Id, then userToken, then userId.
			cursor = db.query(className, null,
					"consumeId = ? and userToken = ? and userId= ? ",
					new String[] { Id, userToken, userId }, null, null, "_id "
							+ "desc");
			while (cursor.moveToNext()) {
				for (int i = 0; i < fieldlist.length; i++) {
					Field fld = fieldlist[i];
					// The "int" test comes first, so a type name containing it never reaches the
					// later branches; unmatched field types are left unset.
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
				// Only the first row is used; with "_id desc" ordering, several matches resolve to
				// the highest _id.
				break;
			}
		} catch (Exception e) {
		} finally {
			closeDB(db, cursor);
		}
		return userCard;
	}

	/**
	 * Inserts each supported field of userCardConsume as a new row and returns the row id from
	 * insert. A rejected row gives -1, and an exception before the insert leaves 0.
	 */
	public long AddConsumeSql(UserCardConsume userCardConsume) {
		SQLiteDatabase db = null;
		long result = 0;
		try {
			db = this.getWritableDatabase();
			// Executes the table statement on this connection before the insert.
			onCreate(db);
			Class<?> cla = Class.forName(classPath);
			Field[] fieldlist = cla.getDeclaredFields();
			ContentValues cv = new ContentValues();
			for (int i = 0; i < fieldlist.length; i++) {
				Field fld = fieldlist[i];
				// Values are cast to Integer, String or Float according to the type-name test, so
				// the field value must be of that boxed type or the cast throws and 0 is returned.
				if (fld.getType().getName().indexOf("int") != -1) {
					cv.put(fld.getName(),
							(Integer) getFieldValueByName(fld.getName(),
									userCardConsume));
				} else if (fld.getType().getName().indexOf("String") != -1) {
					cv.put(fld.getName(),
							(String) getFieldValueByName(fld.getName(),
									userCardConsume));
				} else if (fld.getType().getName().indexOf("Bitmap") != -1) {
					cv.put(fld
							.getName(),
							bitmap2Bytes(getFieldValueByName(fld.getName(),
									userCardConsume)));
				} else if (fld.getType().getName().indexOf("float") != -1) {
					cv.put(fld.getName(),
							(Float) getFieldValueByName(fld.getName(),
									userCardConsume));
				} else if (fld.getType().getName().indexOf("boolean") != -1) {
					// Booleans are written as 1 or 0; a null value throws during unboxing, and the
					// method returns 0.
					boolean bValue = (Boolean) getFieldValueByName(
							fld.getName(), userCardConsume);
					if (bValue) {
						cv.put(fld.getName(), 1);
					} else {
						cv.put(fld.getName(), 0);
					}
				}
			}
			String className = cla.getName();
			// "com.calvevan.supermarket.myinfo.DataObject.UserCardConsume" becomes table
			// "UserCardConsume".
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
	 * Lists all consume records for the given userToken and userId, highest _id first. An empty
	 * list means no match, or a failure before the first row; a later failure keeps only the rows
	 * read so far.
	 */
	public List<UserCardConsume> GetAllConsumeObjectList(String userId,
			String userToken) {
		List<UserCardConsume> re = new ArrayList<UserCardConsume>();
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
			// Each row gets its own object, since the list holds references and a reused instance
			// would make every entry equal the last row.
			while (cursor.moveToNext()) {
				UserCardConsume item = new UserCardConsume();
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

	/**
	 * Same as GetAllConsumeObjectList but also requires pageType to equal the given value, still
	 * sorted by _id descending.
	 */
	public List<UserCardConsume> GetAllConsumeObjectListByPageType(
			String userId, String userToken, String pageType) {
		List<UserCardConsume> re = new ArrayList<UserCardConsume>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			onCreate(db);
			Class<?> cla = Class.forName(classPath);
			String className = cla.getName();
			className = className.substring(className.lastIndexOf(".") + 1);
			Field[] fieldlist = cla.getDeclaredFields();
			// Placeholders bind in the order userToken, userId, pageType; a null in any of them
			// fails the bind, and the caught exception yields an empty list.
			cursor = db.query(className, null,
					"userToken = ? and userId= ? and pageType= ?",
					new String[] { userToken, userId, pageType }, null, null,
					"_id " + "desc");
			while (cursor.moveToNext()) {
				UserCardConsume item = new UserCardConsume();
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
						// The blob is passed to Bytes2Bimap and the result is stored, whatever the
						// blob holds.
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
			// Runs whether the loop finishes or throws, so closeDB always receives the database
			// and cursor this call opened, or null for any never assigned.
			closeDB(db, cursor);
		}
		return re;
	}
}
