package h6;

import java.util.ArrayList;
import java.util.List;

public class a {

  /**
   * Each entry pairs a class with its handler, kept in insertion order.
   */
  public final List<a_2<?>> V = new ArrayList<>();

  public static final class a_2<T> {

    public final Class<T> V;
    public final p5.d_2<T> I;

    public a_2(Class<T> type, p5.d_2<T> parser) {
      this.V = type;
      this.I = parser;
    }
  }
}
