package app.crashlytics.ndk;

import java.io.File;

/**
 * Contains the various File Directories used by the NDK. It holds the various directories used for
 * initialization and for handling crashes
 */
public final class NdkFileLayout {

  public final File filesDir;

  public final File crashDir;

  public final File sessionDir;

  public final File metadataDir;

  public final File minidumpDir;

  public final File outputDir;

  /**
   * Fields are copied once, so later changes to the builder do not affect the layout. Any
   * directory left unset stays null.
   */
  private NdkFileLayout(Builder builder) {
    filesDir = builder.filesDir;
    crashDir = builder.crashDir;
    sessionDir = builder.sessionDir;
    metadataDir = builder.metadataDir;
    minidumpDir = builder.minidumpDir;
    outputDir = builder.outputDir;
  }

  /**
   * Fields are assigned directly. The private constructor is the only way to obtain a layout.
   */
  public static final class Builder {
    public File filesDir;
    public File crashDir;
    public File sessionDir;
    public File metadataDir;
    public File minidumpDir;
    public File outputDir;
  }
}
