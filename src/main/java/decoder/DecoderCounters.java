/*
 * Plain mutable counters of decoder buffer activity with no logic of their own; callers update and
 * read the public fields directly.
 */
package decoder;

public final class DecoderCounters {

  public int queuedInputBuffers;

  public int skippedInputBuffers;

  public int renderedOutputBuffers;

  public int skippedOutputBuffers;

  public int droppedBuffers;

  public int droppedToKeyframeEvents;

  public int lastRenderedCount;

  public long renderedOutputTimestamp;

  public int queuedOutputBuffers;

  public int consecutiveDroppedBuffers;

  public int maxConsecutiveDroppedBuffers;

}
