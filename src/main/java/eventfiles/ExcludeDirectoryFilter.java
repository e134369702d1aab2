package eventfiles;

import java.io.File;
import java.io.FileFilter;
import java.nio.charset.Charset;

/**
 * FileFilter that accepts directories except the one with the excluded name.
 */
public final class ExcludeDirectoryFilter implements FileFilter
{
  public final String excludedName;
    
  public ExcludeDirectoryFilter(String excludedName)
  {
    this.excludedName = excludedName;
  }
  
  public boolean accept(File dir)
  {
    Charset charset = EventFileStore.CHARSET;
    // Plain files are rejected. The match is exact and case-sensitive, so only one directory name
    // is excluded.
    return dir.isDirectory() && !dir.getName().equals(excludedName);
  }
}
