/*
 * Shared state for the single remote connection: the current VncClient, the commands queued until
 * it connects, and the executor that runs connection attempts. BoxDiscovery locks this object when
 * it swaps clients.
 */
package app.remote4;

import vnc.VncClient;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public final class ConnectionHolder {

	public final Executor executor;

	public final ConcurrentLinkedQueue<Integer> pendingCommands;

	public VncClient connection;

	public ConnectionHolder(final Executor executor) {
		super();
		this.executor = executor;
		this.pendingCommands = new ConcurrentLinkedQueue<Integer>();
	}
}
