package com.ralrevex.orionandroid.automation;

import android.graphics.RectF;

import com.ralrevex.orionandroid.automation.model.LogRect;

import java.io.File;

import app.playback.FileUtils;
import app.theme2.CursorUtils;

/**
 * Writes the guide grid's now button rectangle as timebutton.json under appdata in the external
 * cache directory, as PlayerAutomationTask writes the player position; nothing is written while
 * the grid shows no now button.
 */
final class GridAutomationTask implements Runnable {

    private final GridAutomationTesting testing;

    GridAutomationTask(GridAutomationTesting testing) {
        this.testing = testing;
    }

    @Override
    public void run() {
        RectF nowButton = testing.gridView.getNowButton();
        if (nowButton == null) {
            return;
        }
        LogRect rect = new LogRect();
        rect.setRect(nowButton);
        File root = new File(CursorUtils.getApplicationContext().getExternalCacheDir(), "appdata");
        FileUtils.saveToFile(rect, GridAutomationTesting.TIME_BUTTON_JSON, root);
    }
}
