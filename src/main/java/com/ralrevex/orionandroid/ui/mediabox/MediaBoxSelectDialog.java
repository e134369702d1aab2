package com.ralrevex.orionandroid.ui.mediabox;

import android.content.Context;

import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.viewmodel.recording.BoxRecordingEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import m30.MediaBoxPicker;

/**
 * The dialog in which the user picks the box to record on: the box picker's radio list of the
 * given boxes (those already recording disabled), whose schedule button hands the chosen box on.
 */
public final class MediaBoxSelectDialog {
    private final MediaBoxPicker picker;

    public MediaBoxSelectDialog(BoxRecordingEntity boxes, Function1<RemoteDeviceModel, Unit> onBoxSelected) {
        picker = new MediaBoxPicker(boxes.getTracker(), onBoxSelected::invoke);
    }

    public void show(Context context) {
        picker.showMediaBoxDialog(context);
    }
}
