package com.ralrevex.orionandroid.ui.base.utils;

import android.graphics.drawable.Drawable;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.action.LocalRecordingStatusResolver;
import com.ralrevex.horizon.ui.action.TitleCardActionsBuilder.RecordStatus;
import com.ralrevex.orionandroid.model.dvr.RecordingState;

import app.metrics.ConfigProvider;

import di.inject.b_2;

import recording.RecordingIconProvider;

/**
 * The box (local) recording badge of a booking status text, from the configured recording icons: a
 * recorded booking shows the recorded icon, a failed one the failed icon, one being sent or pending
 * the planned icon. Any other status has no badge (null).
 */
public final class LocalRecordingIconDrawableProvider {

    private static LocalRecordingIconDrawableProvider instance;

    private final RecordingIconProvider icons;

    private LocalRecordingIconDrawableProvider() {
        icons = new RecordingIconProvider(ContextHolder.get(), b_2.B(ConfigProvider.class, null, null, 6).getValue());
    }

    public static synchronized LocalRecordingIconDrawableProvider get() {
        if (instance == null) {
            instance = new LocalRecordingIconDrawableProvider();
        }
        return instance;
    }

    public Drawable getFromStatus(String status) {
        switch (LocalRecordingStatusResolver.getRecordingStatus(status)) {
            case RecordStatus.STATUS_RECORD_RECORDED:
                return icons.getIcon(RecordingState.RECORDED);
            case RecordStatus.STATUS_RECORD_FAILED:
                return icons.getIcon(RecordingState.FAILED);
            case RecordStatus.STATUS_RECORD_SCHEDULED:
                return icons.getIcon(RecordingState.PLANNED);
            default:
                return null;
        }
    }
}
