// Stand-in for the Virtuoso download SDK's version holder (com.briridor.VirtuosoSDK); the SDK's
// published version number is not in the tree, so this names the version of the rebuilt copy.
package com.briridor;

public final class VirtuosoSDK {
    public static final String VERSION = "1.0";

    private VirtuosoSDK() {
    }
}
