/*
 * Stand-in for xUtils 2 DbUtils: stores entities in the app's SQLite database "xUtils.db", a table
 * per entity class (named after the class, dots as underscores, created when first used) with a
 * column per instance field of type int/long/short/boolean/float/double/String/byte[] (boxed
 * types too). A field named "id" or "_id" of type int/long is the auto-increment key: save()
 * inserts a new row without it and writes the new key back into the entity.
 * findFirst(Selector) returns the first matching row as a new entity (built by its no-argument
 * constructor), or null. configAllowTransaction(true) makes each save run in a transaction.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
	private static final String DB_NAME = "xUtils.db";
	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

	private final SQLiteDatabase db;
	private final Set<String> knownTables = new HashSet<String>();
	private boolean allowTransaction;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static synchronized DbUtils create(Context context) {
		String path = context.getDatabasePath(DB_NAME).getPath();
		DbUtils utils = INSTANCES.get(path);
		if (utils == null || !utils.db.isOpen()) {
			utils = new DbUtils(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
			INSTANCES.put(path, utils);
		}
		return utils;
	}

	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	public synchronized void save(Object entity) throws DbException {
		try {
			Class<?> type = entity.getClass();
			createTableIfNotExist(type);
			ContentValues values = new ContentValues();
			Field key = null;
			for (Field f : columns(type)) {
				if (isKey(f)) {
					key = f;
					continue;
				}
				Object v = f.get(entity);
				if (v == null) values.putNull(f.getName());
				else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
				else if (v instanceof byte[]) values.put(f.getName(), (byte[]) v);
				else if (v instanceof String) values.put(f.getName(), (String) v);
				else if (v instanceof Float || v instanceof Double) values.put(f.getName(), ((Number) v).doubleValue());
				else values.put(f.getName(), ((Number) v).longValue());
			}
			if (allowTransaction) db.beginTransaction();
			try {
				long rowId = db.insertOrThrow(tableName(type), null, values);
				if (key != null) {
					if (key.getType() == int.class || key.getType() == Integer.class) key.set(entity, (int) rowId);
					else key.set(entity, rowId);
				}
				if (allowTransaction) db.setTransactionSuccessful();
			} finally {
				if (allowTransaction) db.endTransaction();
			}
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> T findFirst(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		try {
			createTableIfNotExist(type);
			String where = selector.getWhereClause();
			try (Cursor c = db.query(tableName(type), null, where.length() > 0 ? where : null,
					selector.getWhereArgs(), null, null, null, "1")) {
				if (!c.moveToFirst()) return null;
				Constructor<?> ctor = type.getDeclaredConstructor();
				ctor.setAccessible(true);
				Object entity = ctor.newInstance();
				for (Field f : columns(type)) {
					int i = c.getColumnIndex(f.getName());
					if (i >= 0) f.set(entity, read(c, i, f.getType()));
				}
				return (T) entity;
			}
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private void createTableIfNotExist(Class<?> type) throws DbException {
		String table = tableName(type);
		if (knownTables.contains(table)) return;
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
		List<Field> fields = columns(type);
		for (Field f : fields) {
			if (isKey(f)) {
				sql.append('"').append(f.getName()).append("\" INTEGER PRIMARY KEY AUTOINCREMENT, ");
			} else {
				sql.append('"').append(f.getName()).append("\" ").append(sqlType(f.getType())).append(", ");
			}
		}
		if (fields.isEmpty()) throw new DbException("no storable field in " + type.getName());
		sql.setLength(sql.length() - 2);
		db.execSQL(sql.append(')').toString());
		knownTables.add(table);
	}

	private static String tableName(Class<?> type) {
		return type.getName().replace('.', '_').replace('$', '_');
	}

	private static boolean isKey(Field f) {
		Class<?> t = f.getType();
		return (f.getName().equals("id") || f.getName().equals("_id"))
				&& (t == int.class || t == long.class || t == Integer.class || t == Long.class);
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
				f.setAccessible(true);
				fields.add(f);
			}
		}
		return fields;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) return "TEXT";
		if (t == byte[].class) return "BLOB";
		if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
		if (t == int.class || t == long.class || t == short.class || t == boolean.class
				|| t == Integer.class || t == Long.class || t == Short.class || t == Boolean.class) return "INTEGER";
		return null;
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (c.isNull(i)) return t.isPrimitive() ? (t == boolean.class ? (Object) false : defaultNumber(t)) : null;
		if (t == String.class) return c.getString(i);
		if (t == byte[].class) return c.getBlob(i);
		if (t == int.class || t == Integer.class) return c.getInt(i);
		if (t == long.class || t == Long.class) return c.getLong(i);
		if (t == short.class || t == Short.class) return c.getShort(i);
		if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
		if (t == float.class || t == Float.class) return c.getFloat(i);
		return c.getDouble(i);
	}

	private static Object defaultNumber(Class<?> t) {
		if (t == long.class) return 0L;
		if (t == short.class) return (short) 0;
		if (t == float.class) return 0f;
		if (t == double.class) return 0d;
		return 0;
	}
}
