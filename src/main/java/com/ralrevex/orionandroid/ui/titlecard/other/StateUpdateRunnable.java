package com.ralrevex.orionandroid.ui.titlecard.other;

import android.view.View;

/**
 * Shows a recording state on the title card: the record button and the recording metadata. The
 * cloud state codes are the builders' record status codes (-1 failed ... 4 recorded).
 * (Guess: no file shows what the mode and the multiple-episodes flag change, so they are kept only.)
 */
final class StateUpdateRunnable implements Runnable {

    private final CloudRecordingHelper helper;
    private final int state;
    private final int mode;
    private final boolean isMultipleEpisodes;

    StateUpdateRunnable(CloudRecordingHelper helper, int state, int mode, boolean isMultipleEpisodes) {
        this.helper = helper;
        this.state = state;
        this.mode = mode;
        this.isMultipleEpisodes = isMultipleEpisodes;
    }

    @Override
    public void run() {
        helper.actionsBuilder.setActionRecord(state, View.VISIBLE, false, helper.clickListener).build();
        helper.primaryMetadataBuilder.setNdvrRecordingStatus(state, View.VISIBLE).build();
    }
}
