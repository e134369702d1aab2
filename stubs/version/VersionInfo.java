// Stand-in for the Virtuoso SDK version under the renamed package the backplane requests import;
// hands on to com.briridor.VirtuosoSDK.VERSION.
package version;

import com.briridor.VirtuosoSDK;

public final class VersionInfo {
    public static final String CLIENT_VERSION = VirtuosoSDK.VERSION;

    private VersionInfo() {
    }
}
