package com.ralrevex.orionandroid.ui.titlecard.other;

import android.support.v4.app.FragmentManager;

/**
 * Host callbacks: a fragment manager for the box dropdown and the action to run after login.
 */
public interface RecordingHelper$IRecordingEvents {
    FragmentManager getChildFragmentManager();

    Runnable getLoginSuccessfulRunnable();
}
