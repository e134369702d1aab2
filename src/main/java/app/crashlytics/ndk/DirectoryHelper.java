package app.crashlytics.ndk;

import java.io.File;

public class DirectoryHelper {
  public final File directory;

  public DirectoryHelper(File directory) {
    this.directory = directory;
  }

  /** Recursively deletes the given file. */
  public static void deleteRecursively(File file) {
    // Children are removed first because File.delete only removes empty directories. The delete
    // result is ignored.
    if (file.isDirectory()) {
      for (File child : file.listFiles()) {
        deleteRecursively(child);
      }
    }
    file.delete();
  }
  /**
   * Returns a subdirectory of the directory managed by this helper.
   *
   * <p>The subdirectory will be created if it doesn't already exist. Returns null if it could not
   * be created.
   */
  public File subdirectory(String name) {
    File subdirectory = new File(directory, name);
    // exists() is also true for a regular file with this name, and that file is then returned.
    if (subdirectory.exists() || subdirectory.mkdirs()) {
      return subdirectory;
    }
    return null;
  }
}
