package camera;

/**
 * Receives rotation samples from a camera motion track, and resets of that track.
 */
public interface CameraMotionListener {

    /**
     * Called every time the camera motion information is updated.
     *
     * @param timeUs The presentation time of this sample, in microseconds.
     * @param rotation The rotation vector read from the sample.
     */
    void onCameraMotion(long timeUs, float[] rotation);

    /** Called when the camera motion position is reset. */
    void onCameraMotionReset();
}
