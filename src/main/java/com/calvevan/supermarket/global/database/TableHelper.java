/*
 * Base for table helpers that share one SQLite database and map plain Java objects to rows by
 * reflection. SqlCreateTableBuilder turns a class's declared fields into a CREATE TABLE statement.
 * The get and set helpers read or write a field by name on any object, searching superclasses too,
 * so a row can be copied into a different class that has matching field names. Bitmaps are stored
 * as PNG bytes and booleans as 1 or 0.
 */
package com.calvevan.supermarket.global.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calvevan.supermarket.global.configs.Configs;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

/**
 * 所有表共用一个数据库 Configs.DATABASENAME。每张表以一个类命名（类的简单名），
 * 除 _id 外每个 int、String、float、boolean、Bitmap 字段对应一列；子类在每次读写前
 * 调用 onCreate(db)，所以建表语句带 IF NOT EXISTS。
 */
public abstract class TableHelper extends SQLiteOpenHelper {

	public TableHelper(Context context) {
		super(context, Configs.DATABASENAME, null, Configs.DATABASENAMEVERSION);
	}

	/** 库版本不变，升级时不做处理；子类可覆盖 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 按类的字段生成建表语句 */
	public String SqlCreateTableBuilder(String classPath) {
		try {
			Class<?> cla = Class.forName(classPath);
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
					.append(cla.getSimpleName())
					.append("(_id INTEGER PRIMARY KEY AUTOINCREMENT");
			// Only fields declared on the class itself become columns, static ones included;
			// inherited fields are skipped. Types are matched by substring of the type name, and a
			// field of any other type gives no column. Example: a class Foo with int id and String
			// name yields CREATE TABLE IF NOT EXISTS Foo(_id INTEGER PRIMARY KEY AUTOINCREMENT, id
			// INTEGER, name TEXT).
			for (Field fld : cla.getDeclaredFields()) {
				String type = fld.getType().getName();
				String column = null;
				if (type.indexOf("int") != -1 || type.indexOf("boolean") != -1) {
					column = "INTEGER";
				} else if (type.indexOf("String") != -1) {
					column = "TEXT";
				} else if (type.indexOf("Bitmap") != -1) {
					column = "BLOB";
				} else if (type.indexOf("float") != -1) {
					column = "REAL";
				}
				if (column != null) {
					sql.append(", ").append(fld.getName()).append(' ').append(column);
				}
			}
			return sql.append(")").toString();
		} catch (ClassNotFoundException e) {
			// An unknown class name becomes an unchecked exception that carries the name.
			throw new IllegalArgumentException(classPath, e);
		}
	}

	/** 读出对象中同名字段的值（对象的类只需有同名字段） */
	public Object getFieldValueByName(String fieldName, Object o) {
		try {
			return field(fieldName, o).get(o);
		} catch (Exception e) {
			// A missing field and an access error both read as null, which looks the same as a
			// field whose value is null.
			return null;
		}
	}

	public void setFieldIntegerValueByName(String fieldName, Object o, int value) {
		setField(fieldName, o, value);
	}

	public void setFieldStringValueByName(String fieldName, Object o, String value) {
		setField(fieldName, o, value);
	}

	public void setFieldFloatValueByName(String fieldName, Object o, float value) {
		setField(fieldName, o, value);
	}

	/** 库中以 1/0 存放布尔值 */
	public void setFieldBooleanValueByName(String fieldName, Object o, int value) {
		// Any non-zero value reads as true.
		setField(fieldName, o, value != 0);
	}

	public void setFieldBitmapValueByName(String fieldName, Object o, Bitmap value) {
		setField(fieldName, o, value);
	}

	/** 图片转为 PNG 字节；null 时为 null */
	public byte[] bitmap2Bytes(Object bitmap) {
		if (!(bitmap instanceof Bitmap)) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		((Bitmap) bitmap).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** 字节转回图片；null 或空时为 null */
	public Bitmap Bytes2Bimap(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	public void closeDB(SQLiteDatabase db, Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
		if (db != null) {
			db.close();
		}
	}

	private static Field field(String fieldName, Object o) throws NoSuchFieldException {
		// Walks up the class chain, so fields declared in a superclass are found too; the first
		// match, starting from the most derived class, wins. setAccessible lets private fields be
		// read and written.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(fieldName);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// 在父类中找
			}
		}
		throw new NoSuchFieldException(fieldName);
	}

	private static void setField(String fieldName, Object o, Object value) {
		try {
			Field f = field(fieldName, o);
			// An int or float is turned into text when the target field is a String, so 12 becomes
			// "12". Any other type mismatch makes set throw, and the value is skipped.
			if (f.getType() == String.class && value != null && !(value instanceof String)) {
				value = String.valueOf(value);
			}
			f.set(o, value);
		} catch (Exception e) {
			// 对象没有该字段或类型不符时不设置
		}
	}
}
