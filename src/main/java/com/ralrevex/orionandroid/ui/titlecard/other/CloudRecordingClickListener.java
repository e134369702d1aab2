package com.ralrevex.orionandroid.ui.titlecard.other;

import android.view.View;

/**
 * The cloud record button: records at once or offers the popup actions for the current state.
 */
final class CloudRecordingClickListener implements View.OnClickListener {

    private final CloudRecordingHelper helper;

    CloudRecordingClickListener(CloudRecordingHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        CloudRecordingHelper.onRecordClick(helper, view.getContext(), view);
    }
}
