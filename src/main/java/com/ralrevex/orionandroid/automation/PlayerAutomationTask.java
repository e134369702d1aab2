package com.ralrevex.orionandroid.automation;

import com.ralrevex.orionandroid.player.OrionPlayer;

import java.io.File;

import app.playback.FileUtils;
import app.theme2.CursorUtils;
import playback.metrics.PlaybackProgress;

/**
 * Writes the player's position and the listing's duration as player_position.json under appdata in
 * the external cache directory, as the later diagnostics' position writer does; -1 without a player.
 */
final class PlayerAutomationTask implements Runnable {

    private final PlayerAutomationTesting testing;

    PlayerAutomationTask(PlayerAutomationTesting testing) {
        this.testing = testing;
    }

    @Override
    public void run() {
        OrionPlayer player = testing.automation.getOrionPlayer();
        long position = player != null ? player.getCurrentPosition() : -1;
        File root = new File(CursorUtils.getApplicationContext().getExternalCacheDir(), "appdata");
        FileUtils.saveToFile(new PlaybackProgress(position, testing.getListingDuration()), PlayerAutomationTesting.PLAYER_POSITION_JSON, root);
    }
}
