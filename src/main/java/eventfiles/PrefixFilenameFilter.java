/*
 * Accepts names that begin with the prefix given at construction, case-sensitively, and ignores
 * the directory; a null prefix makes startsWith throw.
 */
package eventfiles;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

public final class PrefixFilenameFilter implements FilenameFilter
{
  public final String prefix;
    
  public PrefixFilenameFilter(String prefix)
  {
    this.prefix = prefix;
  }
    
  public boolean accept(File dir, String name)
  {
    Charset charset = EventFileStore.CHARSET;
    return name.startsWith(prefix);
  }
}
