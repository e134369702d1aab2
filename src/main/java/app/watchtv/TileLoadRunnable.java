/*
 * Loads the programme tiles for one index of a ProgramTileLoader and sends them to that loader's
 * subscribers.
 */
package app.watchtv;

import com.ralrevex.orionandroid.model.programmetile.LazyProgrammeTiles;

public final class TileLoadRunnable implements Runnable {
    public final ProgramTileLoader loader;
    public final int index;

    public TileLoadRunnable(ProgramTileLoader programTileLoader, int i) {
        this.loader = programTileLoader;
        this.index = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProgramTileLoader programTileLoader = this.loader;
        int i = this.index;
        LazyProgrammeTiles tiles;
        // The offset update and the tile load share the loader's monitor, so no other holder of
        // that monitor runs between them; delivery happens after the lock is released.
        synchronized (programTileLoader) {
            programTileLoader.updateWindowOffset(i);
            tiles = programTileLoader.loadProgrammeTiles(i);
        }
        programTileLoader.sendResultToSubscribers(tiles);
    }
}
