/*
 * Control surface for asset handling: parameter intake, an enable switch, cleanup and access to a
 * Handler.
 */
package app.download.api;

import android.os.Handler;

import com.briridor.virtuososdk.client.builders.AssetParams;

public interface AssetController {
    void cleanup();

    Handler getHandler();

    void handleParams(AssetParams assetParams);

    void setEnabled(boolean z);
}
