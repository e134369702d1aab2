/*
 * Keeps Entry pairs of a Class and a Glide ResourceEncoder in list V. V(class) returns the encoder
 * of the first entry whose type is the queried class or a supertype of it, or null when none
 * matches.
 */
package h6;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.bumptech.glide.load.ResourceEncoder;

public class ResourceEncoderRegistry {

  public final List<Entry<?>> V = new ArrayList<>();

  public synchronized <Z> ResourceEncoder<Z> V(Class<Z> paramClass) {
    Iterator<Entry<?>> entryIterator = this.V.iterator();

    Entry entry;
    while(entryIterator.hasNext()) {
      entry = (Entry)entryIterator.next();
      // List order decides which entry wins: with an Object entry ahead of a Bitmap entry, a
      // Bitmap query gets the Object encoder.
      if (entry.V.isAssignableFrom(paramClass)) {
        return entry.I;
      }
    }
    return null;
  }

  public static final class Entry<T> {

      public final Class<T> V;
      public final ResourceEncoder<T> I;

    public Entry(Class<T> type, ResourceEncoder<T> encoder) {
      this.V = type;
      this.I = encoder;
    }
  }
}
