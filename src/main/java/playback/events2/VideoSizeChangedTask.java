package playback.events2;

/**
 * Hands one video size change to the dispatcher's listener on the handler's thread.
 */
final class VideoSizeChangedTask implements Runnable {
    private final VideoRendererEventListener.EventDispatcher dispatcher;
    private final int width;
    private final int height;
    private final int unappliedRotationDegrees;
    private final float pixelWidthHeightRatio;

    VideoSizeChangedTask(VideoRendererEventListener.EventDispatcher dispatcher, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        this.dispatcher = dispatcher;
        this.width = width;
        this.height = height;
        this.unappliedRotationDegrees = unappliedRotationDegrees;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    @Override
    public void run() {
        dispatcher.listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }
}
