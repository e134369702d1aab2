/*
 * Persists an object as JSON in a file and checks that a file path can be used for writing.
 * saveToFile serializes the data, creates the directory, calls checkFile to validate the target
 * and create its parent directories, then overwrites the file with the JSON as UTF-8 bytes. Every
 * Exception along the way is swallowed, so the caller cannot tell that a save failed.
 */
package app.playback;

import app.json.JsonUtils;
import app.util.CommonExtensionsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public final class FileUtils {
    public static void saveToFile(Object data, String fileName, File directory) {
        try {
            String json = JsonUtils.toJson(data);
            if (!directory.exists()) {
                // mkdir creates only the last directory level; deeper missing parents are left to
                // the mkdirs call in checkFile.
                directory.mkdir();
            }
            File targetFile = new File(directory, fileName);
            Charset charset = Charset.forName("UTF-8");
            FileOutputStream fileOutputStream = null;
            try {
                checkFile(targetFile, true);
                fileOutputStream = new FileOutputStream(targetFile, false);
                // A null JSON string still leaves the file opened without append, so it ends up
                // empty.
                if (json != null) {
                    byte[] bytes = json.getBytes(charset == null ? Charset.defaultCharset() : charset);
                    fileOutputStream.write(bytes);
                }
                fileOutputStream.close();
            } catch (Exception ignored) {
            } catch (Throwable th) {
                CommonExtensionsKt.closeQuietly(fileOutputStream);
                throw th;
            }
            CommonExtensionsKt.closeQuietly(fileOutputStream);
        } catch (Exception ignored) {
        }
    }

    public static void checkFile(File file, boolean requireWritable) throws IOException {
        if (file.exists()) {
            file.getParentFile();
            if (file.isDirectory()) {
                throw new IOException("File '" + file + "' exists but is a directory");
            } else if (requireWritable && !file.canWrite()) {
                throw new IOException("File '" + file + "' cannot be written to");
            } else if (file.canRead()) {
                return;
            } else {
                throw new IOException("File '" + file + "' cannot be reading from");
            }
        } else {
            File parentFile = file.getParentFile();
            // mkdirs returns false when the directory already exists, so the isDirectory check
            // keeps an existing parent from being reported as a failure.
            if (parentFile != null && !parentFile.mkdirs() && !parentFile.isDirectory()) {
                String message = "checkFile: " + parentFile;
                throw new IOException("Directory '" + parentFile + "' could not be created");
            }
        }
    }
}
