/*
 * Loads one editorial feed and its items from the local database after first asking the network to
 * refresh it. executeChecked runs the refresh, then reads the feed's stored title, item count and
 * row id, and loads the items for that id with loadJalneRo. It passes the raw model to the
 * onModelLoaded hook and returns the model merged with bookmarks. Subclasses decide only how
 * bookmarks are fetched, through buildJalneRo, and may override the hook; both services are
 * resolved lazily from the root dependency scope.
 */
package app.editorial;

import android.database.Cursor;

import app.bookmarks.model.Bookmark;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.session5.SessionState;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.editorial.Editorial;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;

import player2.Playable;

public abstract class EditorialLoader extends ThrowingTask implements KoinComponent {
    /**
     * A null or empty feed id skips all work, and executeChecked then returns null.
     */
    public final String feedId;

    public final Lazy syncService;

    public final Lazy settings;

    /**
     * The providers only capture the scope; the actual lookup runs when a Lazy is first read.
     */
    public EditorialLoader(String feedId) {
        this.feedId = feedId;
        Scope scope = getKoin().rootScope.scope;
        syncService = AppUtils.lazyValue(new SyncServiceProvider(scope, null, null));
        Scope scope2 = getKoin().rootScope.scope;
        settings = AppUtils.lazyValue(new SettingsProvider(scope2, null, null));
    }

    /**
     * Returns bookmarks for the given items; mergeEditorialItems matches them back by comparing
     * itemId with realId.
     */
    public abstract List<Bookmark> buildJalneRo(List<EditorialItem> editorialItems);

    /**
     * Runs EditorialQuery with the id bound to its single placeholder and maps each row in
     * position order. A null cursor gives an empty list. The cursor is closed in finally whether
     * mapping succeeds or throws.
     */
    public final List<EditorialItem> loadJalneRo(long editorialId) {
        final EditorialItemMapper mapper = new EditorialItemMapper();

        final Cursor cursor = CursorUtils.getDatabase().rawQuery(EditorialQuery.QUERY,
                new String[]{String.valueOf(editorialId)});

        List<EditorialItem> rows = null;
        if (cursor != null) {
            Function1 block = new RowListReader(mapper);
            Throwable t = null;

            try {
                rows = (List) block.invoke(cursor);
            } catch (Throwable throwable) {
                t = throwable;
                throw throwable;
            } finally {
                AppUtils.closeWithSuppressed(cursor, t);
            }
        }
        return rows != null ? rows : (List) EmptyList.INSTANCE;

    }

    /**
     * Works on a copy, so the incoming model's list is not changed here. Any Exception, including
     * one from the bookmark fetch, returns the incoming model as it is. For each bookmark, a
     * linear scan finds the first item whose realId equals the bookmark's itemId and replaces that
     * slot. Later items with the same realId are left alone, and bookmarks with no match are
     * dropped. For example, items [a, b, c] with a bookmark for b replace index 1.
     */
    public final EditorialModel mergeEditorialItems(EditorialModel model) {
        try {
            // Create a mutable copy of media groups
            List<EditorialItem> jalneRo = CollectionsKt.toMutableList(model.jalneRo);

            // Fetch the bookmarks of the media groups
            List<Bookmark> bookmarks = buildJalneRo(jalneRo);

            for (Bookmark bookmark : bookmarks) {
                // Find the index of the matching EditorialItem
                int i = 0;

                ArrayList list = (ArrayList) jalneRo;
                Iterator iterator = ((Iterable) list).iterator();

                do {
                    if (!iterator.hasNext()) {
                        i = -1;
                        break;
                    }

                    Object item = iterator.next();
                    EditorialItem editorialItem = (EditorialItem) item;

                    if (Intrinsics.areEqual(bookmark.itemId, editorialItem.realId)) {
                        break;
                    }

                    i++;
                } while (true);

                if (i >= 0) {
                    EditorialItem editedValue = (EditorialItem) list.get(i);

                    list.set(i, app.errors.text.AppUtils.applyBookmark(editedValue, bookmark));
                }
            }

            return new EditorialModel(
                    model.itemCount,
                    model.title,
                    jalneRo
            );

        } catch (Exception ex) {
            return model;
        }
    }


    /**
     * No-op hook that receives the unmerged model before merging; GroupTypeSyncLoader overrides
     * it.
     */
    public void onModelLoaded(EditorialModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
    }

    @Override
    public Object executeChecked() {
        String currentFeedId = this.feedId;
        boolean isEmpty = true;
        if (currentFeedId != null) {
            if (currentFeedId.length() != 0) {
                isEmpty = false;
            }
        }

        EditorialModel result = null;
        if (!isEmpty) {
            String requestFeedId = this.feedId;
            // Forces a refresh: started is set before runIfEnabled, and doWork passes it to
            // setForceRefresh. A failure here does not stop the local read.
            try {
                String resolutionSubset = RecordingResolution.Companion.getResolutionSubsetString(SessionState.getInstance().getRecordingResolution());
                String subtitle = ((Playable) this.settings.getValue()).getSubtitle();
                EditorialCacheRequest request = new EditorialCacheRequest(requestFeedId, resolutionSubset, subtitle);
                request.started = true;
                request.runIfEnabled();
            } catch (Exception ignored) {
                // the stored editorial is still read when the refresh fails
            }
            String queryFeedId = this.feedId;
            final Query query = CursorUtils.newQuery();
            query.table = Editorial.TABLE;
            query.columns = new String[]{"TITLE", "ITEM_COUNT", "_id"};
            query.selection = "FEED_ID = ?";
            // Selects TITLE, ITEM_COUNT and _id of the editorial row whose FEED_ID matches. A null
            // cursor leaves the result null.
            final CursorWrapper2 cursor = StringHelper.buildWithArgs(query, new Object[]{queryFeedId}, 1);
            if (cursor != null) {
                Throwable t = null;

                try {
                    Long id = CommonExtensionsKt.getNullableLongByName(cursor, "_id");
                    // A missing row id falls back to 0, which loadJalneRo looks up like any
                    // other id.
                    long editorialId = id == null ? 0L : id.longValue();
                    String storedTitle = CommonExtensionsKt.getNullableStringByName(cursor, "TITLE");
                    String title = storedTitle == null ? "" : storedTitle;
                    Integer storedItemCount = CommonExtensionsKt.getNullableIntByName(cursor, "ITEM_COUNT");
                    // A missing TITLE becomes an empty title, and a missing ITEM_COUNT becomes a
                    // count of 0.
                    int itemCount = storedItemCount != null ? storedItemCount.intValue() : 0;
                    List<EditorialItem> jalneRo = loadJalneRo(editorialId);
                    EditorialModel model = new EditorialModel(itemCount, title, jalneRo);
                    onModelLoaded(model);
                    result = mergeEditorialItems(model);
                } catch (Throwable throwable) {
                    t = throwable;
                    throw throwable;
                } finally {
                    AppUtils.closeWithSuppressed(cursor, t);
                }
            }
        }

        return result;
    }

    /**
     * Both scope lookups in the constructor use this context.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

}
