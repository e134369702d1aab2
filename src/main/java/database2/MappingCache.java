/*
 * Holds process-wide static state: a concurrent String-to-Long map and an enabled flag.
 */
package database2;

import java.util.Map;

public final class MappingCache {
	public static final Map<String, Long> timestamps = new java.util.concurrent.ConcurrentHashMap<>();
	public static boolean enabled;
}
