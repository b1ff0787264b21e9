/*
 * Stands in for the DDPush TCP client's Util (push SDK, not served): the 16-byte id of a push
 * user, the MD5 of the user name.
 */
package org.ddpush.client.tcp;

import java.security.MessageDigest;

public final class Util {

	private Util() {
	}

	public static byte[] md5Byte(String text) throws Exception {
		return MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
	}
}
