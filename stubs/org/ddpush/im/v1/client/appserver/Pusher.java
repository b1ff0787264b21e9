/*
 * Stands in for the DDPush app-server Pusher (push SDK, not served). There is no push server in
 * this build: a message of the right form is refused with an IOException, and no connection is
 * opened to the address given.
 */
package org.ddpush.im.v1.client.appserver;

import java.io.IOException;

public class Pusher {

	private final String host;
	private final int port;

	/**
	 * timeoutMs is ignored here, whereas DDPush's Pusher uses it as its socket timeout.
	 */
	public Pusher(String host, int port, int timeoutMs) {
		this.host = host;
		this.port = port;
	}

	/** False if uuid is not 16 bytes or msg is empty or longer than 500 bytes. */
	public boolean push0x20Message(byte[] uuid, byte[] msg) throws Exception {
		if (uuid == null || uuid.length != 16 || msg == null || msg.length == 0 || msg.length > 500) {
			return false;
		}
		throw new IOException("no push server " + host + ":" + port);
	}

	public void close() {
	}
}
