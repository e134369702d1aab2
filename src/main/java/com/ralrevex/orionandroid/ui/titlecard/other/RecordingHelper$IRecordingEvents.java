/*
 * Gives RecordingHelper the fragment manager for its box dropdown and the action to run after
 * login.
 */
package com.ralrevex.orionandroid.ui.titlecard.other;

import androidx.fragment.app.FragmentManager;

public interface RecordingHelper$IRecordingEvents {
    FragmentManager getChildFragmentManager();

    Runnable getLoginSuccessfulRunnable();
}
