/*
 * Caches, per program, the most relevant broadcast instances and an optional bookmark from a
 * ReplayMostRelevantResponse. Both tables are keyed by the request parameter "program_id_param".
 * onBeforeParse deletes that program's rows from the most-relevant table and the bookmark table.
 * onResult writes one most-relevant row per instance and at most one bookmark row, all carrying
 * the same program id. Rows of other programs are never touched, so several programs can be cached
 * side by side.
 */
package app.drateren.db;

import android.content.ContentValues;

import com.ralrevex.orionandroid.replaytvservice.data.entity.bookmark.DrateRenBookmarkDbEntity;
import com.ralrevex.orionandroid.replaytvservice.data.entity.mostrelevant.DrateRenMostRelevantDbEntity;

import java.util.Iterator;
import java.util.Objects;

import app.database.SqlDatabase;
import dvr.provider.ContentProviderApi;
import app.parse.gson.GsonLoader;
import app.replay2.ReplayMostRelevantResponse;
import app.drateren.bookmark.DrateRenBookmarkNetworkEntity;
import by.eltafen.android.xcore.source.DataSourceRequest;
import replay.entity.DrateRenNetworkEntity;
import drateren.ui.DrateRenUiHelpers;
import app.kotlin.internal.j;

public final class DrateRenMostRelevantDbWriter extends GsonLoader {
    public DrateRenMostRelevantDbWriter(ContentProviderApi dbContentProvider) {
        super(DrateRenNetworkEntity.class, ReplayMostRelevantResponse.class, dbContentProvider);
        j.C(dbContentProvider, "dbContentProvider");
    }

    @Override
    public void onResult(DataSourceRequest dataSourceRequest, Object response, SqlDatabase dbConnection) {
        ReplayMostRelevantResponse mostRelevantResponse = (ReplayMostRelevantResponse)response;
        j.C(dataSourceRequest, "dataSourceRequest");
        j.C(dbConnection, "dbConnection");
        // The id is read once and reused for every row of this response, so instance rows and the
        // bookmark row share one key. onBeforeParse reads the same parameter name, so its deletes
        // and these inserts target the same rows.
        String programId = dataSourceRequest.getParameter("program_id_param");
        if (mostRelevantResponse != null) {
            Iterable instances = mostRelevantResponse.getInstances();
            if (instances != null) {
                Iterator instanceIterator = instances.iterator();

                while(instanceIterator.hasNext()) {
                    DrateRenNetworkEntity instance = (DrateRenNetworkEntity)instanceIterator.next();
                    Objects.requireNonNull(DrateRenMostRelevantDbEntity.Companion);
                    String tableName = DrateRenMostRelevantDbEntity.TABLE;
                    j.B(programId, "programId");
                    ContentValues it = new ContentValues();
                    // PARENT_ID links the row to the program it was fetched for; onBeforeParse
                    // deletes by this column.
                    it.put(DrateRenMostRelevantDbEntity.PARENT_ID, programId);
                    it.put(DrateRenMostRelevantDbEntity.EVENT_ID, instance.getEventId());
                    it.put(DrateRenMostRelevantDbEntity.TS_TV_EVENT_ID, instance.getTsTvEventId());
                    it.put(DrateRenMostRelevantDbEntity.CHANNEL_ID, instance.getChannelId());
                    it.put(DrateRenMostRelevantDbEntity.EVENT_START_TIME, instance.getEventStartTime());
                    // The adult, age and go-playable flags are copied unchanged from each
                    // instance, one row per instance.
                    it.put(DrateRenMostRelevantDbEntity.IS_ADULT, instance.isAdult());
                    it.put(DrateRenMostRelevantDbEntity.REPLAY_CONTAINS_ADULT, instance.isReplayContainsAdult());
                    it.put(DrateRenMostRelevantDbEntity.REPLAY_MIN_AGE, instance.getReplayMinAge());
                    it.put(DrateRenMostRelevantDbEntity.IS_GO_PLAYABLE, instance.isGoPlayable());
                    dbConnection.insert(tableName, it);
                }
            }

        }

        // The bookmark is handled independently of the instance list. It is stored even when the
        // instance list is null or empty, as long as the response itself is non-null.
        if (mostRelevantResponse != null) {
            DrateRenBookmarkNetworkEntity bookmark = mostRelevantResponse.getBookmark();
            if (bookmark != null) {
                Objects.requireNonNull(DrateRenBookmarkDbEntity.Companion);
                String tableName = DrateRenBookmarkDbEntity.TABLE;
                j.B(programId, "programId");
                // The columns come from toBookmarkValues, given the bookmark and program id. No
                // TAG column is added, unlike the bookmarks written by DrateRenProgramDbWriter.
                dbConnection.insert(tableName, DrateRenUiHelpers.toBookmarkValues(bookmark, programId));
            }
        }
    }

    @Override
    public void onBeforeParse(DataSourceRequest dataSourceRequest, SqlDatabase dbConnection) {
        j.C(dataSourceRequest, "dataSourceRequest");
        j.C(dbConnection, "dbConnection");
        // The same parameter key as onResult is used, so a refresh for one program clears only
        // that program's rows.
        String programId = dataSourceRequest.getParameter("program_id_param");
        Objects.requireNonNull(DrateRenMostRelevantDbEntity.Companion);
        // programId goes in the arguments array matched to the placeholder, rather than into the
        // selection text.
        dbConnection.deleteRows(
            DrateRenMostRelevantDbEntity.TABLE,
            j.a(DrateRenMostRelevantDbEntity.PARENT_ID, " = ?"),
            new String[]{programId}
        );
        Objects.requireNonNull(DrateRenBookmarkDbEntity.Companion);
        // That program's bookmark rows are cleared as well. If onResult then gets no bookmark,
        // none stays stored for the program.
        dbConnection.deleteRows(
            DrateRenBookmarkDbEntity.TABLE,
            j.a(DrateRenBookmarkDbEntity.PARENT_ID, " = ?"),
            new String[]{programId}
        );
    }

}
