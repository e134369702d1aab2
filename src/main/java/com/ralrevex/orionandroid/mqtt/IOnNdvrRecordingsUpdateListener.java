package com.ralrevex.orionandroid.mqtt;

/** Told when the network recordings changed (synced, deleted or scheduled). */
public interface IOnNdvrRecordingsUpdateListener {
    void onNdvrRecordingsUpdated();
}
