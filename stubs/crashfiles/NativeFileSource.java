// Stand-in for the Crashlytics NDK's view of a native crash's directories under the name the app's NDK file provider
// implements (crashfiles.NativeFileSource): the app's files, crash, session, metadata, minidump and output directories.
package crashfiles;

import java.io.File;

public interface NativeFileSource {
    File getFilesDir();

    File getCrashDir();

    File getSessionDir();

    File getMetadataDir();

    File getMinidumpDir();

    File getOutputDir();
}
