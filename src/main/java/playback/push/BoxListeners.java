/*
 * Holds the concurrent listener sets that the box client notifies, and lets callers register or
 * remove box, command and connection listeners. Adding a box listener also runs every registered
 * hook on it, so a hook can hand the new listener state gathered before it joined.
 */
package playback.push;

import static app.util.CommonExtensionsKt.newConcurrentSet;

import java.util.Set;

import playback.push.EosBoxClientApi.BoxListener;
import playback.push.EosBoxClientApi.CommandListener;
import playback.push.EosBoxClientApi.ConnectionListener;
import playback.push.EosBoxClientApi.ListenerRegistrar;

public class BoxListeners {
    public final Set<BoxListener> boxListeners = newConcurrentSet();
    public final Set<ConnectionListener> connectionListeners = newConcurrentSet();
    public final Set<CommandListener> commandListeners = newConcurrentSet();
    /**
     * Hooks run on each newly added box listener; EosBoxClient adds one that replays the boxes it
     * already knows.
     */
    public final Set<ListenerRegistrar> listenerAddedHooks = newConcurrentSet();

    public final void removeBoxListener(BoxListener listener) {
        boxListeners.remove(listener);
    }

    public final void addBoxListener(BoxListener listener) {
        // The listener joins the set before the hooks run, so it also receives updates that arrive
        // while a hook replays older state.
        boxListeners.add(listener);
        for (ListenerRegistrar listenerAddedHooks : listenerAddedHooks)
            listenerAddedHooks.onListenerAdded(listener);
    }

    public final void addCommandListener(CommandListener listener) {
        commandListeners.add(listener);
    }

    public final void removeCommandListener(CommandListener listener) {
        commandListeners.remove(listener);
    }

    public final void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public final void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
