/* Stand-in for xUtils 2 (com.lidroid.xutils, not on Maven Central): one "column op ?" condition with its value as a parameter. */
package com.lidroid.xutils.db.sqlite;

import java.util.Arrays;
import java.util.List;

public class WhereBuilder {

	private static final List<String> OPS = Arrays.asList("=", "==", "!=", "<>", "<", ">", "<=", ">=", "like", "LIKE");
	public final String column;
	public final String op;
	public final Object value;

	private WhereBuilder(String column, String op, Object value) {
		// Throws for operators xUtils 2 accepts, such as IN and BETWEEN.
		if (!OPS.contains(op)) {
			throw new IllegalArgumentException("operator " + op);
		}
		this.column = column;
		this.op = op;
		this.value = value;
	}

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder(column, op, value);
	}
}
