/*
 * Two callbacks an implementer uses to react to being shown or hidden.
 */
package app.util3;

public interface PlaybackListener {
    void onShow();

    void onHide();
}
