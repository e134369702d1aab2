package com.ralrevex.orionandroid.ui.base.utils;

import android.graphics.drawable.Drawable;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

import app.metrics.ConfigProvider;

import di.inject.b_2;

import recording.RecordingIconProvider;

/**
 * The network recording badge of a recording status text, from the configured recording icons
 * (recording.RecordingIconProvider). An empty or unknown status has no badge (null).
 */
public final class NdvrRecordingIconDrawableProvider {

    private static NdvrRecordingIconDrawableProvider instance;

    private final RecordingIconProvider icons;

    private NdvrRecordingIconDrawableProvider() {
        icons = new RecordingIconProvider(ContextHolder.get(), b_2.B(ConfigProvider.class, null, null, 6).getValue());
    }

    public static synchronized NdvrRecordingIconDrawableProvider get() {
        if (instance == null) {
            instance = new NdvrRecordingIconDrawableProvider();
        }
        return instance;
    }

    public Drawable getStatus(String status) {
        RecordingState state = RecordingState.resolveBy(status);
        return state == RecordingState.UNDEFINED ? null : icons.getIcon(state);
    }
}
