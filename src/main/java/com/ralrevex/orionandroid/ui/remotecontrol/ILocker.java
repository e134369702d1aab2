/*
 * Declares a two-step lock and unlock contract with no state or implementation here.
 */
package com.ralrevex.orionandroid.ui.remotecontrol;

public interface ILocker {
    void lock();
    void unlock();
}
