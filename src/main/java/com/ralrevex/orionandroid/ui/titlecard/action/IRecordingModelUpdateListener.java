package com.ralrevex.orionandroid.ui.titlecard.action;

import com.ralrevex.orionandroid.viewmodel.recording.IRecordingModel;

/** Told of each recording model a recording button receives. */
public interface IRecordingModelUpdateListener {

    void onModelUpdated(IRecordingModel model);
}
