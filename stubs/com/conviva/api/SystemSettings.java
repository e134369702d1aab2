// Stand-in for the Conviva player-analytics SDK (com.conviva), which no registry serves. An analytics
// host stand-in: sessions and events are kept in memory, nothing is sent.
package com.conviva.api;

public class SystemSettings {
    public enum LogLevel {
        DEBUG, INFO, WARNING, ERROR, NONE
    }

    public LogLevel logLevel = LogLevel.NONE;
    public boolean allowUncaughtExceptions = true;
    public int httpTimeout = 10;
    public int storageTimeout = 10;
}
