/*
 * Declares callbacks for a renderer reset, dropped-frame counts and video size changes.
 */
package playback.events2;

public interface VideoRendererListener {

    void onRendererReset();

    void onDroppedFrames(int count, int elapsedMs);

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
}
