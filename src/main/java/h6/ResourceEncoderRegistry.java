package h6;

import p5.p_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResourceEncoderRegistry {

  public final List<Entry<?>> V = new ArrayList<>();

  /**
   * The first entry whose type is a supertype of paramClass wins, so registration order decides
   * between several matches. Returns null when none match.
   */
  public synchronized <Z> p_2<Z> V(Class<Z> paramClass) {
    Iterator<Entry<?>> entryIterator = this.V.iterator();

    Entry entry;
    while(entryIterator.hasNext()) {
      entry = (Entry)entryIterator.next();
      if (entry.V.isAssignableFrom(paramClass)) {
        return entry.I;
      }
    }
    return null;
  }

  public static final class Entry<T> {

      public final Class<T> V;
      public final p_2<T> I;

    public Entry(Class<T> type, p_2<T> encoder) {
      this.V = type;
      this.I = encoder;
    }
  }
}
