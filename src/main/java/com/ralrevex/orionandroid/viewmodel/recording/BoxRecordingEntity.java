package com.ralrevex.orionandroid.viewmodel.recording;

import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;

import java.util.List;

import app.dvr.recordings.RemoteDeviceTracker;

/** The user's boxes, each marked once it records the listing; the marks live in the app's RemoteDeviceTracker. */
public final class BoxRecordingEntity {

    private final RemoteDeviceTracker tracker = new RemoteDeviceTracker();

    public void putAll(Iterable<RemoteDeviceModel> boxes) {
        tracker.addDevices(boxes);
    }

    public void record(String smartCardId) {
        tracker.markDevice(smartCardId);
    }

    public void reset() {
        tracker.resetAll();
    }

    public int getSize() {
        return tracker.getDeviceCount();
    }

    public RemoteDeviceModel get(int index) {
        return tracker.getDeviceAt(index);
    }

    /** The boxes that do not record the listing yet. */
    public List<RemoteDeviceModel> getAvailableBoxes() {
        return tracker.getUnmarkedDevices();
    }

    public RemoteDeviceTracker getTracker() {
        return tracker;
    }
}
