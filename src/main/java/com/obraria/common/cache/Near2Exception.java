/*
 * Checked exception carrying a server-reported error message; NearHttpTextResponseHandler passes
 * it to onFailure when a reply has exception status.
 */
package com.obraria.common.cache;

public class Near2Exception extends Exception {

	private static final long serialVersionUID = 2591420366073766268L;

	public Near2Exception() {
		super();
	}

	public Near2Exception(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public Near2Exception(String detailMessage) {
		super(detailMessage);
	}

	public Near2Exception(Throwable throwable) {
		super(throwable);
	}
}
