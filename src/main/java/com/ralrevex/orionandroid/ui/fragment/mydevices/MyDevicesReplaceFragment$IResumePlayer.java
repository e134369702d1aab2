/*
 * Single-method callback that takes a flag on whether playback restarts.
 */
package com.ralrevex.orionandroid.ui.fragment.mydevices;

public interface MyDevicesReplaceFragment$IResumePlayer {
    void resumePlayer(boolean isRestartPlayback);
}
