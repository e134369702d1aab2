/*
 * Serves programme tiles for one station out of a LazyProgrammeTiles window that holds the loaded
 * tiles for absolute indices from listStartIndex up to listEndIndex. loadStation sets up a
 * ProgramTileLoader in query and a CancellableTask in loader; execute, subscribe and cancel act on
 * that task, and each does nothing useful until loadStation has run. resolveTile turns an absolute
 * index into a tile, queueing a TileLoadRunnable on Scheduler.EXECUTOR when the index lies outside
 * the loaded window or near its edge. getDetails reads the current loader's tile cache and
 * otherwise asks its data source for the tile id.
 */
package programme.tiles;

import android.util.SparseArray;

import app.media.model.ProgramItem;
import app.metrics.StringCatalog;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.Subscriber;
import app.task.TaskFactory;
import app.watchtv.ProgramTileLoader;
import app.watchtv.TileLoadRunnable;

import com.ralrevex.orionandroid.model.programmetile.LazyProgrammeTiles;
import com.ralrevex.orionandroid.model.programmetile.ProgramTile;
import com.ralrevex.orionandroid.model.programmetile.ProgramTileKt;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import java.util.Collection;
import java.util.Iterator;

public final class ProgrammeTileRepository implements ProgrammeTileSource {
    /**
     * Task built from query by loadStation and replaced on every call; null before the first call.
     */
    public CancellableTask<LazyProgrammeTiles> loader;
    /**
     * Current loader, whose tile cache and tiles array survive a reload with the same station and
     * time range.
     */
    public ProgramTileLoader query;
    public final StringCatalog resourceDependencies;

    @Override // programme.tiles.ProgrammeTileSource
    public ProgramTile getTileAt(int i, LazyProgrammeTiles lazyProgrammeTiles) {
        // Same as resolveTile, always allowed to queue more loading.
        return resolveTile(i, lazyProgrammeTiles, true);
    }

    @Override // programme.tiles.ProgrammeTileSource
    public ProgramItem getDetails(ProgramTile programTile) {
        ProgramItem details;
        h1.f<String, ProgramItem> tileCache;
        rf0.Intrinsics.C(programTile, "programTile");
        // The loading placeholder and tiles with an empty id have no details to look up.
        if (rf0.Intrinsics.areEqual(ProgramTileKt.LOADING_PROGRAM_TILE, programTile)) {
            return null;
        }
        if (programTile.getId().length() == 0) {
            return null;
        }
        ProgramTileLoader programTileLoader = this.query;
        if (programTileLoader != null && (tileCache = programTileLoader.tileCache) != null
                && (details = tileCache.V(programTile.getId())) != null) {
            return details;
        }
        rf0.Intrinsics.C(programTile, "programTile");
        ProgramTileLoader currentLoader = this.query;
        if (currentLoader != null) {
            String message = "details requested: " + programTile;
            // On a cache miss the id is requested from the loader's data source and null is
            // returned at once; with no loader nothing is requested.
            currentLoader.dataSource.request(programTile.getId());
        }
        return null;
    }

    @Override // programme.tiles.ProgrammeTileSource
    public ProgramTile resolveTile(int i, LazyProgrammeTiles lazyProgrammeTiles, boolean loadMore) {
        if (lazyProgrammeTiles != null) {
            // An empty window yields a tile with an empty id and the catalog's empty-tile title.
            if (lazyProgrammeTiles.getProgramTilesList().isEmpty()) {
                return new ProgramTile("", this.resourceDependencies.getEmptyTileTitle());
            }
            // With exactly one tile, that tile is returned for any index, replaced by the
            // empty-title tile when its id is empty.
            if (lazyProgrammeTiles.getProgramTilesList().size() == 1) {
                ProgramTile programTile = lazyProgrammeTiles.getProgramTilesList().get(0);
                boolean emptyId = programTile.getId().length() == 0;
                return emptyId ? new ProgramTile("", this.resourceDependencies.getEmptyTileTitle()) : programTile;
            }
            // An index of -1 stands for the first loaded index.
            if (i == -1) {
                i = lazyProgrammeTiles.getListStartIndex();
            }
            // Outside the loaded window the tile comes from the cache keyed by absolute index; on
            // a miss a load around i is queued when loadMore is set, and the loading placeholder
            // is returned.
            if (i < lazyProgrammeTiles.getListStartIndex() || i >= lazyProgrammeTiles.getListEndIndex()) {
                ProgramTile cachedTile = lazyProgrammeTiles.getProgramTilesCache().get(i);
                if (cachedTile != null) {
                    return cachedTile;
                }
                if (loadMore) {
                    ProgramTileLoader programTileLoader = this.query;
                    if (programTileLoader != null) {
                        Scheduler.EXECUTOR.execute(new TileLoadRunnable(programTileLoader, i));
                    }
                }
                return ProgramTileKt.LOADING_PROGRAM_TILE;
            }
            int listStartIndex = lazyProgrammeTiles.getListStartIndex();
            int listEndIndex = lazyProgrammeTiles.getListEndIndex();
            int count = lazyProgrammeTiles.getCount();
            // Load more tiles when the index is close to an end of the loaded range.
            boolean nearEdge = (listStartIndex > 0 && Math.abs(listStartIndex - i) < 5) || (listEndIndex < count && Math.abs(listEndIndex - i) < 5);
            if (nearEdge && loadMore) {
                ProgramTileLoader programTileLoader = this.query;
                if (programTileLoader != null) {
                    Scheduler.EXECUTOR.execute(new TileLoadRunnable(programTileLoader, i));
                }
            }
            // Converts the absolute index to a list position, so i=23 with start=20 reads element
            // 3.
            return lazyProgrammeTiles.getProgramTilesList().get(i - lazyProgrammeTiles.getListStartIndex());
        }
        return null;
    }

    public ProgrammeTileRepository(StringCatalog stringCatalog) {
        rf0.Intrinsics.C(stringCatalog, "resourceDependencies");
        this.resourceDependencies = stringCatalog;
    }

    @Override // programme.tiles.ProgrammeTileSource
    public int findTileIndex(long time, LazyProgrammeTiles lazyProgrammeTiles) {
        int i;
        rf0.Intrinsics.C(lazyProgrammeTiles, "lazyProgrammeTiles");
        Collection programTilesList = lazyProgrammeTiles.getProgramTilesList();
        rf0.Intrinsics.C(programTilesList, "$this$indices");
        // IntRange(0, -1) has no values, so an empty list falls straight through to -1.
        Iterator it = new IntRange(0, programTilesList.size() - 1).iterator();
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            int index = ((IntIterator) it).nextInt();
            ProgramTile programTile = lazyProgrammeTiles.getProgramTilesList().get(index);
            if (programTile.getStartTime() <= time && programTile.getEndTime() > time) {
                i = lazyProgrammeTiles.getListStartIndex() + index;
                break;
            }
        }
        return i;
    }

    @Override // programme.tiles.ProgrammeTileSource
    public void cancel() {
        // Only detaches subscribers from the task; query and loader stay in place.
        CancellableTask<LazyProgrammeTiles> cancellableTask = this.loader;
        if (cancellableTask != null) {
            cancellableTask.unsubscribeAll();
        }
    }

    @Override // programme.tiles.ProgrammeTileSource
    public void loadStation(String stationId, long fromTime, long toTime) {
        rf0.Intrinsics.C(stationId, "stationId");
        boolean sameRange = false;
        ProgramTileLoader programTileLoader = this.query;
        if (programTileLoader == null) {
            programTileLoader = null;
        } else {
            if (rf0.Intrinsics.areEqual(programTileLoader.stationId, stationId)) {
                Long initialFromTime = programTileLoader.initialFromTime;
                if (initialFromTime != null && initialFromTime.longValue() == fromTime) {
                    Long initialToTime = programTileLoader.initialToTime;
                    if (initialToTime != null && initialToTime.longValue() == toTime) {
                        sameRange = true;
                    }
                }
            }
            if (!sameRange) {
                programTileLoader = null;
            }
            if (programTileLoader != null) {
                this.query = new ProgramTileLoader(stationId, fromTime, toTime, programTileLoader.tileCache, programTileLoader.tiles);
            }
        }
        if (programTileLoader == null) {
            this.query = new ProgramTileLoader(stationId, fromTime, toTime, null, new SparseArray<>());
        }
        this.loader = ((TaskFactory) Scheduler.from(this.query)).createTask();
    }

    @Override // programme.tiles.ProgrammeTileSource
    public LazyProgrammeTiles execute() throws Exception {
        CancellableTask<LazyProgrammeTiles> cancellableTask = this.loader;
        if (cancellableTask == null) {
            return null;
        }
        return cancellableTask.execute();
    }

    @Override // programme.tiles.ProgrammeTileSource
    public void subscribe(Subscriber<LazyProgrammeTiles> subscriber) {
        // Ignored until loadStation has created a task; a later loadStation replaces the task, so
        // subscribers attached here stay on the earlier task.
        rf0.Intrinsics.C(subscriber, "update");
        CancellableTask<LazyProgrammeTiles> cancellableTask = this.loader;
        if (cancellableTask != null) {
            cancellableTask.subscribe(subscriber);
        }
    }
}
