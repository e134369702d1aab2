/*
 * Declares a buffer-exchange decoder: callers dequeue an input buffer, queue it back, then dequeue
 * output, and use flush and release.
 */
package decoder;

import com.google.android.exoplayer2.decoder.DecoderException;

public interface Decoder<InputT, OutputT, ExceptionT extends DecoderException> {
  InputT dequeueInputBuffer() throws ExceptionT;

  void queueInputBuffer(InputT inputBuffer) throws ExceptionT;

  OutputT dequeueOutputBuffer() throws ExceptionT;

  void flush();

  void release();
}
