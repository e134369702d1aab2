package unnamed;

import by.eltafen.android.xcore.Core;

import com.ralrevex.orionandroid.ui.fragment.InfoFragment;

/**
 * Service listener of InfoFragment's full-listing load. The loaded row reaches the pane through
 * InfoSuccessCallback; nothing shows further work for the service callbacks, so they do nothing.
 */
public final class InfoDataListener extends Core.SimpleDataSourceServiceListener {

    public InfoDataListener(InfoFragment fragment) {
    }
}
