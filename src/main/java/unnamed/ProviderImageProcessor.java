package unnamed;

import android.content.Context;

import by.eltafen.android.xcore.Core;

/**
 * Listener of SearchHelper's provider image pre-cache. The provider image processor stores the image;
 * nothing shows further work on the callbacks, so they do nothing.
 */
public final class ProviderImageProcessor extends Core.SimpleDataSourceServiceListener {

    public ProviderImageProcessor(Context context) {
    }
}
