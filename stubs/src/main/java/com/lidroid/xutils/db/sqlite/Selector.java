/*
 * Stand-in for xUtils 2 Selector: Selector.from(EntityClass).where(column, op, value)
 * .and(column, op, value) names the rows that DbUtils.findFirst reads. The operator must be one
 * of = != <> < <= > >= LIKE; values are bound as SQL parameters.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Selector {
	private static final List<String> OPERATORS =
			Arrays.asList("=", "!=", "<>", "<", "<=", ">", ">=", "LIKE");

	private final Class<?> entityType;
	private final StringBuilder where = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String columnName, String op, Object value) {
		return add("", columnName, op, value);
	}

	public Selector and(String columnName, String op, Object value) {
		return add(" AND ", columnName, op, value);
	}

	private Selector add(String joiner, String columnName, String op, Object value) {
		if (!columnName.matches("[A-Za-z_][A-Za-z0-9_]*") || !OPERATORS.contains(op.toUpperCase())) {
			throw new IllegalArgumentException("bad condition: " + columnName + " " + op);
		}
		if (where.length() > 0) where.append(joiner);
		if (value == null) {
			where.append('"').append(columnName).append(op.equals("=") ? "\" IS NULL" : "\" IS NOT NULL");
		} else {
			where.append('"').append(columnName).append("\" ").append(op).append(" ?");
			args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString());
		}
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The WHERE clause with ? placeholders, empty when no condition was given. */
	public String getWhereClause() {
		return where.toString();
	}

	public String[] getWhereArgs() {
		return args.toArray(new String[0]);
	}
}
