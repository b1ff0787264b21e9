/*
 * Stands in for the DDPush TCP client's Params (push SDK, not served): the names of the settings
 * file and of its keys, where B1 leaves the push account for OnlineService.
 */
package org.ddpush.client.tcp;

public final class Params {

	public static final String DEFAULT_PRE_NAME = "ddpush_account";
	public static final String SERVER_IP = "serverIp";
	public static final String SERVER_PORT = "serverPort";
	public static final String PUSH_PORT = "pushPort";
	public static final String USER_NAME = "userName";
	public static final String SENT_PKGS = "sentPkgs";
	public static final String RECEIVE_PKGS = "receivePkgs";

	private Params() {
	}
}
