package player;

/**
 * Handed by PlaybackPresenter2 to each controls presenter it builds: the presenter asks the
 * player screen to show itself and to initialize.
 */
public interface ControlsCallback {
    void onShow();

    void onInitialize();

    /** The controls' close button. */
    void onCloseClicked();
}
