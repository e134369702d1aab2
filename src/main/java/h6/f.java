package h6;

import p5.p_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class f {

  public final List<a<?>> V = new ArrayList<>();

  /**
   * The first entry whose type is a supertype of paramClass wins, so registration order decides
   * between several matches. Returns null when none match.
   */
  public synchronized <Z> p_2<Z> V(Class<Z> paramClass) {
    Iterator<a<?>> entryIterator = this.V.iterator();

    a entry;
    while(entryIterator.hasNext()) {
      entry = (a)entryIterator.next();
      if (entry.V.isAssignableFrom(paramClass)) {
        return entry.I;
      }
    }
    return null;
  }

  public static final class a<T> {

      public final Class<T> V;
      public final p_2<T> I;

    public a(Class<T> type, p_2<T> encoder) {
      this.V = type;
      this.I = encoder;
    }
  }
}
