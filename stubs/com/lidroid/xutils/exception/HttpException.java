/* Stand-in for xUtils 2 (com.lidroid.xutils, not on Maven Central): a failed request (no answer, or an HTTP error status). */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
