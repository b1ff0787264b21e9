/* Stand-in for xUtils 2 (com.lidroid.xutils, not on Maven Central): a failed database operation of DbUtils. */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(String message, Throwable cause) {
		super(message, cause);
	}
}
