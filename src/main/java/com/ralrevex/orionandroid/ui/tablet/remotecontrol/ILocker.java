/*
 * Contract for switching a view into a locked state and back.
 */
package com.ralrevex.orionandroid.ui.tablet.remotecontrol;

public interface ILocker {
    void lock();
    void unlock();
}
