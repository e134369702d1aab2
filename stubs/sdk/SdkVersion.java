// Stand-in for the Virtuoso SDK version under the renamed package the licence check imports;
// hands on to com.briridor.VirtuosoSDK.VERSION.
package sdk;

import com.briridor.VirtuosoSDK;

public final class SdkVersion {
    public static final String VERSION = VirtuosoSDK.VERSION;

    private SdkVersion() {
    }
}
