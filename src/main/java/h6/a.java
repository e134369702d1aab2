package h6;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.load.Encoder;

public class a {

  /**
   * Each entry pairs a class with its handler, kept in insertion order.
   */
  public final List<a_2<?>> V = new ArrayList<>();

  public static final class a_2<T> {

    public final Class<T> V;
    public final Encoder<T> I;

    public a_2(Class<T> type, Encoder<T> parser) {
      this.V = type;
      this.I = parser;
    }
  }
}
