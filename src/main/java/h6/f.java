package h6;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.bumptech.glide.load.ResourceEncoder;

public class f {

  public final List<a<?>> V = new ArrayList<>();

  /**
   * The first entry whose type is a supertype of paramClass wins, so registration order decides
   * between several matches. Returns null when none match.
   */
  public synchronized <Z> ResourceEncoder<Z> V(Class<Z> paramClass) {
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
      public final ResourceEncoder<T> I;

    public a(Class<T> type, ResourceEncoder<T> encoder) {
      this.V = type;
      this.I = encoder;
    }
  }
}
