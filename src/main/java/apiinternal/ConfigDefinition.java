/*
 * Holder with final fields that pairs a CallDefinition with its id, timeout in milliseconds and
 * priority.
 */
package apiinternal;

import remote.CallDefinition;

public final class ConfigDefinition {
	public final CallDefinition definition;
	public final int id;
	public final long timeoutMillis;
	public final int priority;

	public ConfigDefinition(CallDefinition definition, int id, long timeoutMillis, int priority) {
		this.definition = definition;
		this.id = id;
		this.timeoutMillis = timeoutMillis;
		this.priority = priority;
	}
}
