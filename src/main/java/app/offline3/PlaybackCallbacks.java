/*
 * Declares eleven no-argument callbacks, one for each playback lifecycle event, from start to
 * reset.
 */
package app.offline3;

public interface PlaybackCallbacks {
    void onStart();
    void onStop();
    void onPause();
    void onFinish();
    void onIdle();
    void onLoad();
    void onSeek();
    void onPlay();
    void onError();
    void onClose();
    void onReset();
}
