package h6;

import p5.o_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResourceDecoderRegistry {

  public final List<String> V = new ArrayList<>();
  public final Map<String, List<Entry<?, ?>>> I = new HashMap<>();

  /**
   * Returns each matching entry's destination class once, in first-seen order across buckets.
   * Buckets without a list are skipped, and no match gives an empty list.
   */
  public synchronized <T, R> List<Class<R>> I(Class<T> decodedClass, Class<R> resourceClass) {
    List<Class<R>> result = new ArrayList<>();
    Iterator<String> bucketIterator = this.V.iterator();

    while(true) {
      List entries;
      do {
        if (!bucketIterator.hasNext()) {
          return result;
        }

        String bucket = bucketIterator.next();
        entries = (List)this.I.get(bucket);
      } while(entries == null);

      Iterator entryIterator = entries.iterator();

      while(entryIterator.hasNext()) {
        Entry entry = (Entry)entryIterator.next();
        if (entry.V(decodedClass, resourceClass) && !result.contains(entry.I)) {
          result.add(entry.I);
        }
      }
    }

  }

  public final synchronized List<Entry<?, ?>> V(String bucket) {
    if (!this.V.contains(bucket)) {
      this.V.add(bucket);
    }

    List<Entry<?, ?>> entries = (List)this.I.get(bucket);
    if (entries == null) {
      entries = new ArrayList<>();
      this.I.put(bucket, (List)entries);
    }

    return entries;
  }

  public static class Entry<T, R> {

    public final Class<T> V;
    public final Class<R> I;
    public final o_2<T, R> Z;

    public Entry(Class<T> srcClass, Class<R> dstClass, o_2<T, R> decoder) {
      this.V = srcClass;
      this.I = dstClass;
      this.Z = decoder;
    }

    /**
     * Matches when the decoded class is the entry's source class or a subtype of it, and the
     * entry's destination class is the requested class or a subtype of it. For example, an
     * InputStream-to-Bitmap entry matches a (FileInputStream, Object) query but not a (String,
     * Bitmap) query.
     */
    public boolean V(Class<?> decodedClass, Class<?> resourceClass) {
      return this.V.isAssignableFrom(decodedClass) && resourceClass.isAssignableFrom(this.I);
    }
  }
}
