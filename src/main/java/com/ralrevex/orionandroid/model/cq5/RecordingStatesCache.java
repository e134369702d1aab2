package com.ralrevex.orionandroid.model.cq5;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The CQ5 "recordingStatesCache" block. No value of it is read anywhere in the app, so none is
 * named here; the config provider only hands the object (or a default one) on.
 */
public final class RecordingStatesCache implements Serializable {

    public RecordingStatesCache() {
    }

    /**
     * The Kotlin defaults constructor the config provider calls; every value takes its default.
     */
    public RecordingStatesCache(int first, int second, int defaults, DefaultConstructorMarker marker) {
        this();
    }
}
