package com.ralrevex.orionandroid.externalStreaming.mirroring;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.externalStreaming.OutputInfo;

/**
 * The app service behind IMirroring: keeps what a mirrored screen shows (the last OutputInfo) and,
 * while subscribed, whether a presentation display (screen mirroring) is attached. The activity
 * given to registerReceiver is the one being mirrored. Nothing reads the state back yet (a guess
 * from the interface's names).
 */
public class MirroringManager implements IMirroring {

    private OutputInfo info;
    private Activity activity;
    private boolean mirroringActive;
    private DisplayManager displayManager;

    private final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
            updateMirroringState();
        }

        @Override
        public void onDisplayRemoved(int displayId) {
            updateMirroringState();
        }

        @Override
        public void onDisplayChanged(int displayId) {
            updateMirroringState();
        }
    };

    @Override
    public String getAppServiceKey() {
        return APP_SERVICE_KEY;
    }

    @Override
    public void updateInfo(OutputInfo info) {
        this.info = info;
    }

    @Override
    public void subscribe() {
        if (displayManager != null) {
            return;
        }
        displayManager = (DisplayManager) ContextHolder.get().getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager != null) {
            displayManager.registerDisplayListener(displayListener, null);
            updateMirroringState();
        }
    }

    @Override
    public void unsubscribe() {
        if (displayManager != null) {
            displayManager.unregisterDisplayListener(displayListener);
            displayManager = null;
        }
        mirroringActive = false;
    }

    @Override
    public void registerReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void unregisterReceiver() {
        activity = null;
    }

    private void updateMirroringState() {
        mirroringActive = displayManager != null
                && displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length > 0;
    }
}
