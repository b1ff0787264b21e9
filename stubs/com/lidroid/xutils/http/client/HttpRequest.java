/* Stand-in for xUtils 2 (com.lidroid.xutils, not on Maven Central): the request methods HttpUtils sends. */
package com.lidroid.xutils.http.client;

public final class HttpRequest {

	private HttpRequest() {
	}

	/**
	 * Only GET and POST, unlike xUtils 2.
	 */
	public enum HttpMethod {
		GET, POST
	}
}
