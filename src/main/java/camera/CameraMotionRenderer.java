/*
 * Turns samples of the "application/x-camera-motion" track into rotations for a
 * CameraMotionListener, which arrives through c as message type 7. m reads samples until it is 100
 * ms past the playback position, parses each 16-byte sample into three floats and passes them on
 * with the stream offset from z subtracted from their time. v and t report a reset to the
 * listener.
 */
package camera;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import java.nio.ByteBuffer;

import app.playback6.g0;
import app.playback6.t0_2;
import app.playback6.u0_2;

import app.player2.ParsableByteArray;

public final class CameraMotionRenderer extends g0 {

  public final DecoderInputBuffer buffer;
  public final ParsableByteArray scratch;
  public long offsetUs;
  public long lastTimestampUs;
  public CameraMotionListener listener;

  public CameraMotionRenderer() {
    super(6);
    this.buffer = new DecoderInputBuffer(1);
    this.scratch = new ParsableByteArray();
  }

  @Override
  public void v(long positionUs, boolean joining) {
    // Long.MIN_VALUE keeps the look-ahead check in m true, so the next m call reads again from the
    // new position.
    this.lastTimestampUs = Long.MIN_VALUE;
    CameraMotionListener listener = this.listener;
    if (listener != null) {
      listener.onCameraMotionReset();
    }
  }

  @Override
  public void z(t0_2[] formats, long playbackPositionUs, long streamOffsetUs) {
    this.offsetUs = streamOffsetUs;
  }

  @Override
  public boolean S() {
    return true;
  }

  @Override
  public boolean B() {
    return a();
  }

  @Override
  public int I(t0_2 trackFormat) {
    return "application/x-camera-motion".equals(trackFormat.i) ? 4 : 0;
  }

  @Override
  public void c(int messageType, Object message) throws ExoPlaybackException {
    if (messageType == 7) {
      // A null message clears the listener, and a message of any other type fails the cast.
      listener = (CameraMotionListener) message;
    }
  }

  @Override
  public void m(long positionUs, long elapsedRealtimeUs) {
    // Keep draining the media source until there are 100ms of unread camera motion updates.
    while (!a() && lastTimestampUs < positionUs + 100000) {
      buffer.clear();
      u0_2 formatHolder = s();
      // Any result of A other than -4, or an end-of-stream buffer, ends this call, and the next m
      // call tries again.
      if (A(formatHolder, buffer, false) != -4 || buffer.isEndOfStream()) {
        return;
      }
      lastTimestampUs = buffer.timeUs;
      if (listener != null && !buffer.isDecodeOnly()) {
        buffer.flip();
        float[] rotation = parseMetadata(buffer.data);
        if (rotation != null) {
          listener.onCameraMotion(lastTimestampUs - offsetUs, rotation);
        }
      }
    }
  }

  private float[] parseMetadata(ByteBuffer cameraMotionFrame) {
    if (cameraMotionFrame.remaining() != 4 * 4) {
      // Format is unsupported.
      return null;
    }

    scratch.reset(cameraMotionFrame.array(), cameraMotionFrame.limit());
    // Skips the first four of the sixteen bytes, so bytes 4 to 15 give the three rotation values.
    scratch.setPosition(4 + cameraMotionFrame.arrayOffset());
    float[] rotation = new float[3];
    for (int i = 0; i < 3; ++i) {
      rotation[i] = Float.intBitsToFloat(scratch.readInt());
    }
    return rotation;
  }

  @Override
  public String getName() {
    return "CameraMotionRenderer";
  }

  @Override
  public void t() {
    if (listener != null) {
      listener.onCameraMotionReset();
    }
  }
}
