package eventfiles;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

/**
 * Comparator for comparison based only on filename prefixes.
 */
public final class PrefixComparator implements Comparator
{
  public static final PrefixComparator instance = new PrefixComparator();

  /**
   * Compares 2 file names, basing the comparison only on PREFIX_LENGTH prefixes of the names.
   */
  public int compare(Object object1, Object object2)
  {
    Charset charset = EventFileStore.CHARSET;
    String name = ((File)object1).getName();
    int prefixLength = EventFileStore.PREFIX_LENGTH;
    // Both names must be at least PREFIX_LENGTH long, or substring throws. Names sharing that
    // prefix compare equal.
    return name.substring(0, prefixLength).compareTo(((File)object2).getName().substring(0, prefixLength));
  }
}
