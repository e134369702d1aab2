package unnamed;

import by.eltafen.android.xcore.Core;

/** Listener for the missed providers pre-cache; the providers land in the database, so nothing is done here. */
public final class ProvidersCallback extends Core.SimpleDataSourceServiceListener {
}
