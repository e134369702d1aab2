/*
 * Exposes the directories of an NdkFileLayout through the NativeFileSource interface. Each getter
 * returns the matching layout field unchanged, so it is null for any directory the layout's
 * builder left unset.
 */
package app.crashlytics.ndk;

import java.io.File;

import crashfiles.NativeFileSource;

public class NdkFileProvider implements NativeFileSource {

  public final NdkFileLayout paths;

  public NdkFileProvider(NdkFileLayout paths) {
    this.paths = paths;
  }

  @Override
  public File getFilesDir() {
    return paths.filesDir;
  }

  @Override
  public File getCrashDir() {
    return paths.crashDir;
  }

  @Override
  public File getSessionDir() {
    return paths.sessionDir;
  }

  @Override
  public File getMetadataDir() {
    return paths.metadataDir;
  }

  @Override
  public File getMinidumpDir() {
    return paths.minidumpDir;
  }

  @Override
  public File getOutputDir() {
    return paths.outputDir;
  }
}
