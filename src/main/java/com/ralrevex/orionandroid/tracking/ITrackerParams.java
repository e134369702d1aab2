/*
 * Shared tracking constants: the two app mode strings, online and offline, and one long duration.
 */
package com.ralrevex.orionandroid.tracking;

@SuppressWarnings({"EmptyClass", "MethodCount", "InterfaceWithOnlyOneDirectInheritor"})
public interface ITrackerParams {
    String APP_MODE_ONLINE = "online";
    String APP_MODE_OFFLINE = "offline";
    // TIME_30S is 30000, which is thirty seconds when counted in milliseconds.
    @SuppressWarnings("TypeMayBeWeakened")
    long TIME_30S = 30000L;
}
