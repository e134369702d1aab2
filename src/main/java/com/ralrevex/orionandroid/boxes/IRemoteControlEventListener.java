/*
 * Callback that receives an integer key code for each remote control event.
 */
package com.ralrevex.orionandroid.boxes;

public interface IRemoteControlEventListener {
    public void onRemoteControlEvent(int keyCode);
}
