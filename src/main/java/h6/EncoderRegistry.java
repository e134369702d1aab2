/*
 * Holds a list V of Entry pairs, each tying a Class to a Glide Encoder for that same type.
 */
package h6;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.load.Encoder;

public class EncoderRegistry {

  public final List<Entry<?>> V = new ArrayList<>();

  public static final class Entry<T> {

    public final Class<T> V;
    public final Encoder<T> I;

    public Entry(Class<T> type, Encoder<T> encoder) {
      this.V = type;
      this.I = encoder;
    }
  }
}
