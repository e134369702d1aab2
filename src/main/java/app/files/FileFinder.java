/*
 * Helpers for cached files: one strips unwanted characters from a file name, the other finds a
 * file with an exact name in a given directory.
 */
package app.files;

import app.query.util.StringUtils;

import java.io.File;
import java.io.FilenameFilter;

public class FileFinder {
   public final File directory;

   public FileFinder(File directory) {
      this.directory = directory;
   }

   // Keeps only letters, digits, dots and dashes
   public final String sanitizeFileName(String fileName) {
      // For example, "my file(1).mp4" becomes "myfile1.mp4".
      return StringUtils.isEmptyValue(fileName) ? null : fileName.replaceAll("[^a-zA-Z0-9\\.\\-]", "");
   }

   public final File findFile(File cacheDir, final String fileName) {
      File[] files = cacheDir.listFiles(new FilenameFilter() {
         @Override
         public boolean accept(File dir, String filename) {
            return fileName != null && fileName.equals(filename);
         }
      });
      // listFiles returns null when cacheDir is not a directory or cannot be read, and a null
      // fileName matches nothing; both give null.
      return files != null && files.length > 0 ? files[0] : null;
   }
}
