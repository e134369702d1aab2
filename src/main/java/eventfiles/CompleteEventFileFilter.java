package eventfiles;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

public final class CompleteEventFileFilter implements FilenameFilter
{
  public static final CompleteEventFileFilter instance = new CompleteEventFileFilter();

  /**
   * Accepts filenames that start with "event" but do not end with "_".
   */
  public boolean accept(File dir, String name)
  {    
    Charset charset = EventFileStore.CHARSET;
    // Both checks are case-sensitive. For example, "event_" is rejected while "event1" is
    // accepted.
    return (name.startsWith("event") && !name.endsWith("_"));
  }
}
