/*
 * Reports whether a call comes within the delay of the previous one, using one static timestamp
 * that every call overwrites, shared by all callers.
 */
package com.ralrevex.orionandroid.ui.helper;

@Deprecated
public class MonkeyHelper {

    public static final long DEFAULT_DELAY = 500;

    private static long lastCheckTime;

    public static boolean isMonkey(long delay) {
        long currentTime = System.currentTimeMillis();
        // The first call compares against 0 and returns false; with the default delay, two calls
        // 300 ms apart return true.
        boolean isMonkey = currentTime - lastCheckTime < delay;
        lastCheckTime = currentTime;
        return isMonkey;
    }

    public static boolean isMonkey() {
        return isMonkey(DEFAULT_DELAY);
    }

}
