package com.ixnotec.dragon.toolkit.oem.impl;

/** Toolkit log settings: hideSource leaves the source name out of log lines. */
public final class LogConfig {
    public static boolean hideSource;

    private LogConfig() {
    }
}
