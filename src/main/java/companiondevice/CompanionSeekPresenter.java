package companiondevice;

import app.player.controls.SeekAction;

/**
 * Seeks the companion device's playback (the companion player view's trickplay and seek bar).
 */
public interface CompanionSeekPresenter {
    void seek(long position, SeekAction action);
}
