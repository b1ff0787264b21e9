/*
 * Stand-in for xUtils 2 (com.lidroid.xutils, not on Maven Central): objects kept in SQLite.
 * Each class has one table named after the class, one column per instance field; the field
 * marked @Id (else one named "id") is the primary key, counted up by SQLite unless it is marked
 * @NoAutoIncrement or is not a whole number. All values go in as SQL parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

	public static class DaoConfig {
		private final Context context;
		private String dbName = "xUtils.db";
		private int dbVersion = 1;

		public DaoConfig(Context context) {
			this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}
	}

	private final SQLiteDatabase db;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Each call opens a new connection, while the library hands back one cached instance per
	 * database name. A changed version is only recorded and the tables stay; the library, with no
	 * upgrade listener, drops all tables instead.
	 */
	public static DbUtils create(DaoConfig config) {
		SQLiteDatabase db = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
		if (db.getVersion() != config.dbVersion) {
			db.setVersion(config.dbVersion);
		}
		return new DbUtils(db);
	}

	public void createTableIfNotExist(Class<?> type) throws DbException {
		Table t = table(type);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + t.name + "\" (");
		for (Field f : t.fields) {
			sql.append('"').append(f.getName()).append("\" ").append(sqlType(f.getType()));
			if (f == t.id) {
				sql.append(t.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
			sql.append(f == t.fields.get(t.fields.size() - 1) ? ")" : ", ");
		}
		exec(sql.toString());
	}

	public void save(Object entity) throws DbException {
		Table t = table(entity.getClass());
		ContentValues values = new ContentValues();
		try {
			for (Field f : t.fields) {
				if (f == t.id && t.autoIncrement) {
					continue;
				}
				Object v = f.get(entity);
				if (v == null) {
					values.putNull(f.getName());
				} else if (v instanceof Boolean) {
					values.put(f.getName(), (Boolean) v ? 1 : 0);
				} else {
					values.put(f.getName(), v.toString());
				}
			}
			long row = db.insertOrThrow('"' + t.name + '"', null, values);
			if (t.autoIncrement) {
				set(t.id, entity, Long.valueOf(row));
			}
		} catch (Exception e) {
			throw new DbException("save " + t.name, e);
		}
	}

	/** Saves every entity, all or none. */
	public void saveAll(List<?> entities) throws DbException {
		db.beginTransaction();
		try {
			for (Object e : entities) {
				save(e);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public <T> List<T> findAll(Class<T> type) throws DbException {
		return query(type, null, -1);
	}

	@SuppressWarnings("unchecked")
	public <T> T findFirst(Selector selector) throws DbException {
		List<?> list = query(selector.entityType, selector.where, 1);
		return list.isEmpty() ? null : (T) list.get(0);
	}

	/** Deletes each entity's row, found by its id. */
	public void deleteAll(List<?> entities) throws DbException {
		for (Object e : entities) {
			Table t = table(e.getClass());
			Object id;
			try {
				id = t.id.get(e);
			} catch (IllegalAccessException x) {
				throw new DbException("delete " + t.name, x);
			}
			delete(e.getClass(), WhereBuilder.b(t.id.getName(), "=", id));
		}
	}

	public void delete(Class<?> type, WhereBuilder where) throws DbException {
		Table t = table(type);
		String[] args = where(t, where);
		try {
			db.delete('"' + t.name + '"', args == null ? null : '"' + where.column + "\" " + where.op + " ?", args);
		} catch (RuntimeException e) {
			throw new DbException("delete " + t.name, e);
		}
	}

	private <T> List<T> query(Class<T> type, WhereBuilder where, int limit) throws DbException {
		Table t = table(type);
		String[] args = where(t, where);
		List<T> list = new ArrayList<T>();
		Cursor c = null;
		try {
			c = db.query('"' + t.name + '"', null, args == null ? null : '"' + where.column + "\" " + where.op + " ?", args,
					null, null, null, limit > 0 ? String.valueOf(limit) : null);
			while (c.moveToNext()) {
				java.lang.reflect.Constructor<T> k = type.getDeclaredConstructor();
				k.setAccessible(true);
				T e = k.newInstance();
				for (Field f : t.fields) {
					int i = c.getColumnIndex(f.getName());
					if (i >= 0 && !c.isNull(i)) {
						set(f, e, c.getString(i));
					}
				}
				list.add(e);
			}
		} catch (Exception e) {
			throw new DbException("query " + t.name, e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	private void exec(String sql) throws DbException {
		try {
			db.execSQL(sql);
		} catch (RuntimeException e) {
			throw new DbException(sql, e);
		}
	}

	/** The value of the condition as its parameter, or null without one; the column must be the table's. */
	private static String[] where(Table t, WhereBuilder where) throws DbException {
		if (where == null) {
			return null;
		}
		for (Field f : t.fields) {
			if (f.getName().equals(where.column)) {
				Object v = where.value;
				return new String[] { v instanceof Boolean ? ((Boolean) v ? "1" : "0") : String.valueOf(v) };
			}
		}
		throw new DbException("no column " + where.column + " in " + t.name, null);
	}

	/**
	 * Only strings, numbers and booleans are read back. A field of another type, such as a Date,
	 * is stored as its toString text and stays unset on load, while the library converts such
	 * types both ways.
	 */
	private static void set(Field f, Object e, Object v) throws IllegalAccessException {
		Class<?> k = f.getType();
		String s = v.toString();
		if (k == String.class) {
			f.set(e, s);
		} else if (k == int.class || k == Integer.class) {
			f.set(e, Integer.valueOf(s));
		} else if (k == long.class || k == Long.class) {
			f.set(e, Long.valueOf(s));
		} else if (k == double.class || k == Double.class) {
			f.set(e, Double.valueOf(s));
		} else if (k == float.class || k == Float.class) {
			f.set(e, Float.valueOf(s));
		} else if (k == boolean.class || k == Boolean.class) {
			f.set(e, "1".equals(s) || "true".equalsIgnoreCase(s));
		}
	}

	private static String sqlType(Class<?> k) {
		if (k == int.class || k == Integer.class || k == long.class || k == Long.class || k == boolean.class || k == Boolean.class) {
			return "INTEGER";
		}
		return k == double.class || k == Double.class || k == float.class || k == Float.class ? "REAL" : "TEXT";
	}

	private static final class Table {
		String name;
		final List<Field> fields = new ArrayList<Field>();
		Field id;
		boolean autoIncrement;
	}

	private static Table table(Class<?> type) throws DbException {
		Table t = new Table();
		// This uses the simple class name. The library uses the name from a @Table annotation, or
		// else the full class name with dots turned into underscores.
		t.name = type.getSimpleName();
		for (Class<?> k = type; k != null && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic()) {
					continue;
				}
				f.setAccessible(true);
				t.fields.add(f);
				if (f.isAnnotationPresent(Id.class) || (t.id == null && f.getName().equals("id"))) {
					t.id = f;
				}
			}
		}
		if (t.id == null) {
			throw new DbException("no @Id field in " + type.getName(), null);
		}
		Class<?> k = t.id.getType();
		t.autoIncrement = !t.id.isAnnotationPresent(NoAutoIncrement.class)
				&& (k == int.class || k == Integer.class || k == long.class || k == Long.class);
		return t;
	}
}
