/*
 * Accepts any file whose name begins with "event" and ignores the directory argument; the shared
 * instance can be reused because the filter holds no state.
 */
package eventfiles;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

public final class EventFileFilter implements FilenameFilter 
{
  public static final EventFileFilter instance = new EventFileFilter();

  /**
   * Accepts filenames that start with "event".
   */
  public boolean accept(File dir, String name)
  {
    Charset charset = EventFileStore.CHARSET;
    return name.startsWith("event"); 
  }
}
