/* Stand-in for the AMap location SDK 1.x (com.amap.api.location, not on Maven Central): the outcome of a fix; code 0 means it succeeded. */
package com.amap.api.location.core;

public class AMapLocException {

	private final int errorCode;

	public AMapLocException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
