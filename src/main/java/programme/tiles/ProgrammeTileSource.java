/*
 * Declares the programme tile source contract: loadStation prepares a load task, execute and
 * subscribe run it or receive its results, cancel detaches subscribers, and the other methods map
 * indices, times and tiles against a LazyProgrammeTiles window.
 */
package programme.tiles;

import app.media.model.ProgramItem;
import app.task.Subscriber;

import com.ralrevex.orionandroid.model.programmetile.LazyProgrammeTiles;
import com.ralrevex.orionandroid.model.programmetile.ProgramTile;

public interface ProgrammeTileSource {
    void cancel();

    LazyProgrammeTiles execute() throws Exception;

    int findTileIndex(long time, LazyProgrammeTiles lazyProgrammeTiles);

    ProgramItem getDetails(ProgramTile programTile);

    ProgramTile getTileAt(int i, LazyProgrammeTiles lazyProgrammeTiles);

    void loadStation(String stationId, long fromTime, long toTime);

    ProgramTile resolveTile(int i, LazyProgrammeTiles lazyProgrammeTiles, boolean loadMore);

    void subscribe(Subscriber<LazyProgrammeTiles> subscriber);
}
