/*
 * Base for flagged sample buffers with a timestamp; subclasses implement process.
 */
package decoder;

public abstract class TimedSampleBuffer  extends BitFlags {

  public interface Listener<SampleT extends TimedSampleBuffer> {
    void onChanged(SampleT sample);
  }

  public long timestampUs;

  public abstract void process();
}
