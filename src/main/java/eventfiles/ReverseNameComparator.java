package eventfiles;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

/**
 * Comparator that orders files by name in descending order.
 */
public final class ReverseNameComparator implements Comparator
{
  public static final ReverseNameComparator instance = new ReverseNameComparator();

  /**
   * Compares 2 file names in reverse order.
   */
  public int compare(Object object1, Object object2)
  {
    Charset charset = EventFileStore.CHARSET;
    // The arguments are swapped to reverse String order. For example, "event2" sorts before
    // "event1". Elements must be Files.
    return ((File)object2).getName().compareTo(((File)object1).getName());
  }
}
