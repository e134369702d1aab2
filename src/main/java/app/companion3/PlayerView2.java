/*
 * Player view contract that extends MediaPlayer2 with hooks for messages, progress, play/pause,
 * mute and connection state, plus three option-selection actions.
 */
package app.companion3;

import app.player.MediaPlayer2;

public interface PlayerView2 extends MediaPlayer2 {
    void showMessage(String str);

    void showProgress(int progress);

    void togglePlayPause();

    boolean hasConnection();

    boolean isReadyToPlay();

    void cancelPendingAction();

    boolean isMuted();

    void selectFirstOption();

    void selectSecondOption();

    void selectThirdOption();
}
