/*
 * A single no-argument, no-result method, so a lambda can implement it.
 */
package com.ralrevex.orionandroid;

public interface FlowRunnable {
    void run();
}
