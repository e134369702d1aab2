/*
 * Stores one page of replay programs, plus featured entries on page 1, in the program table, and
 * their bookmarks in the bookmark table. Everything is keyed by the request parameter "tag_param".
 * onBeforeParse deletes every program and bookmark row with that tag. onResult inserts rows built
 * by buildValues, each marked with a promo type: "noPromo" for the regular list, "aspot" for aspot
 * programs, and "editorial" for the promotion's programs. After each program row, writeBookmark
 * adds a tagged bookmark row when the program has one. The delete has no page condition, so each
 * onBeforeParse call removes every page stored under the tag.
 */
package app.drateren.db;

import android.content.ContentValues;

import com.ralrevex.orionandroid.replaytvservice.data.entity.bookmark.DrateRenBookmarkDbEntity;
import com.ralrevex.orionandroid.replaytvservice.data.entity.program.DrateRenProgramDbEntity;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.database.SqlDatabase;
import dvr.provider.ContentProviderApi;
import app.parse.gson.GsonLoader;
import replay.data.DrateRenAspotEntity;
import replay.data.DrateRenPromotionEntity;
import app.replay2.ReplayProgramsResponse;
import app.drateren.bookmark.DrateRenBookmarkNetworkEntity;
import app.drateren.model.DrateRenProgramNetworkEntity;
import by.eltafen.android.xcore.source.DataSourceRequest;
import replay.entity.DrateRenNetworkEntity;
import drateren.ui.DrateRenUiHelpers;
import app.kotlin.internal.j;

public final class DrateRenProgramDbWriter extends GsonLoader {
    public DrateRenProgramDbWriter(ContentProviderApi dbContentProvider) {
        super(DrateRenProgramNetworkEntity.class, ReplayProgramsResponse.class, dbContentProvider);
        j.C(dbContentProvider, "dbContentProvider");
    }

    @Override
    public void onResult(DataSourceRequest dataSourceRequest, Object response, SqlDatabase dbConnection) {
        ReplayProgramsResponse programsResponse = (ReplayProgramsResponse)response;
        j.C(dataSourceRequest, "dataSourceRequest");
        j.C(dbConnection, "dbConnection");
        // The tag is read once and written into every program and bookmark row of this response.
        // onBeforeParse reads the same key.
        String tag = dataSourceRequest.getParameter("tag_param");
        if (programsResponse != null) {
            Iterable programs = programsResponse.getReplayPrograms();
            // This page number is stored on every row of the response, including aspot and
            // editorial rows, which are written only when it equals 1.
            int page = programsResponse.getPage();
            Iterator programIterator = programs.iterator();

            while(programIterator.hasNext()) {
                DrateRenProgramNetworkEntity program = (DrateRenProgramNetworkEntity)programIterator.next();
                Objects.requireNonNull(DrateRenProgramDbEntity.Companion);
                String tableName = DrateRenProgramDbEntity.TABLE;
                j.B(tag, "tag");
                // Regular list entries get promo type "noPromo". Each program row is inserted
                // before its bookmark row.
                dbConnection.insert(tableName, buildValues(program, page, tag, "noPromo"));
                writeBookmark(program.getBookmark(), program.getId(), dbConnection, tag);
            }

            // aspots and the editorial promotion are only delivered with the first page
            if (page == 1) {
                Iterator aspotIterator = programsResponse.getAspots().iterator();

                while(aspotIterator.hasNext()) {
                    DrateRenAspotEntity aspot = (DrateRenAspotEntity)aspotIterator.next();
                    DrateRenProgramNetworkEntity aspotProgram = aspot.getProgram();
                    // Aspots without a program are skipped. For the others, the program row gains
                    // the aspot's synopsis, background and treatment columns.
                    if (aspotProgram != null) {
                        j.B(tag, "tag");
                        // buildValues supplies the shared columns, and the aspot-only columns are
                        // added on top before the insert.
                        ContentValues values = this.buildValues(aspotProgram, page, tag, "aspot");
                        values.put(DrateRenProgramDbEntity.ASPOT_SYNOPSIS, aspot.getSynopsis());
                        values.put(DrateRenProgramDbEntity.ASPOT_BACKGROUND, aspot.getBackground());
                        values.put(DrateRenProgramDbEntity.ASPOT_TREATMENT, aspot.getTreatment());
                        Objects.requireNonNull(DrateRenProgramDbEntity.Companion);
                        dbConnection.insert(DrateRenProgramDbEntity.TABLE, values);
                        this.writeBookmark(aspotProgram.getBookmark(), aspotProgram.getId(), dbConnection, tag);
                    }
                }

                DrateRenPromotionEntity promotion = programsResponse.getPromotion();
                if (promotion != null) {
                    // programIterator is reused here for the promotion's list; the main list has
                    // already been fully consumed.
                    programIterator = promotion.getReplayPrograms().iterator();

                    while(programIterator.hasNext()) {
                        DrateRenProgramNetworkEntity promotedProgram = (DrateRenProgramNetworkEntity)programIterator.next();
                        j.B(tag, "tag");
                        ContentValues values = this.buildValues(promotedProgram, page, tag, "editorial");
                        // Every editorial row from one promotion gets the promotion's name as
                        // PROMO_TITLE.
                        values.put(DrateRenProgramDbEntity.PROMO_TITLE, promotion.getName());
                        Objects.requireNonNull(DrateRenProgramDbEntity.Companion);
                        dbConnection.insert(DrateRenProgramDbEntity.TABLE, values);
                        this.writeBookmark(promotedProgram.getBookmark(), promotedProgram.getId(), dbConnection, tag);
                    }
                }
            }
        }

    }

    @Override
    public void onBeforeParse(DataSourceRequest dataSourceRequest, SqlDatabase dbConnection) {
        j.C(dataSourceRequest, "dataSourceRequest");
        j.C(dbConnection, "dbConnection");
        String tag = dataSourceRequest.getParameter("tag_param");
        Objects.requireNonNull(DrateRenProgramDbEntity.Companion);
        // Deleting by tag alone clears all pages and all three promo types stored under that tag.
        dbConnection.deleteRows(DrateRenProgramDbEntity.TABLE, j.a(DrateRenProgramDbEntity.TAG, " = ?"), new String[]{tag});
        Objects.requireNonNull(DrateRenBookmarkDbEntity.Companion);
        // Bookmark rows are cleared by the same tag, matching the TAG value that writeBookmark
        // adds.
        dbConnection.deleteRows(DrateRenBookmarkDbEntity.TABLE, j.a(DrateRenBookmarkDbEntity.TAG, " = ?"), new String[]{tag});
    }

    /**
     * Builds the columns shared by regular, aspot and editorial rows. Callers add the
     * kind-specific columns and do the insert. MOST_RELEVANT_EVENT_ID is the event id of the first
     * most relevant instance, or null when that list is null or empty.
     */
    public final ContentValues buildValues(DrateRenProgramNetworkEntity program, int page, String tag, String promoType) {
        List mostRelevantInstances = program.getMostRelevantInstances();
        String mostRelevantEventId =
            mostRelevantInstances == null || mostRelevantInstances.isEmpty() ?
                null : ((DrateRenNetworkEntity)mostRelevantInstances.get(0)).getEventId();
        ContentValues values = new ContentValues();
        values.put(DrateRenProgramDbEntity.ID, program.getId());
        values.put(DrateRenProgramDbEntity.NAME, program.getName());
        values.put(DrateRenProgramDbEntity.TYPE, program.getType());
        values.put(DrateRenProgramDbEntity.CHANNEL_ID, program.getChannelId());
        values.put(DrateRenProgramDbEntity.IS_ADULT, program.isAdult());
        values.put(DrateRenProgramDbEntity.IMAGE, program.getImage());
        values.put(DrateRenProgramDbEntity.PAGE, page);
        values.put(DrateRenProgramDbEntity.PROMO_TYPE, promoType);
        values.put(DrateRenProgramDbEntity.MOST_RELEVANT_EVENT_ID, mostRelevantEventId);
        // bookmark value first, then the first most relevant instance, then the program itself
        DrateRenBookmarkNetworkEntity bookmark = program.getBookmark();
        Boolean isGoPlayable = bookmark == null ? null : bookmark.getIsGoPlayable();
        // Example: if the bookmark gives TRUE, that value is kept and nothing else is read. If the
        // bookmark is absent, the first instance and the program both give null, the result is
        // false. Because the last fallback turns null into false, IS_GO_PLAYABLE is never stored
        // as null.
        if (isGoPlayable == null) {
            List instances = program.getMostRelevantInstances();
            if (instances != null && !instances.isEmpty()) {
                isGoPlayable = ((DrateRenNetworkEntity)instances.get(0)).isGoPlayable();
            }
            if (isGoPlayable == null) {
                Boolean programGoPlayable = program.isGoPlayable();
                // A null program flag counts as false.
                isGoPlayable = programGoPlayable != null && programGoPlayable.booleanValue();
            }
        }
        values.put(DrateRenProgramDbEntity.IS_GO_PLAYABLE, isGoPlayable);
        // The tag is what onBeforeParse deletes by, so every program row must carry it.
        values.put(DrateRenProgramDbEntity.TAG, tag);
        return values;
    }

    /**
     * Inserts a bookmark row for programId, using the columns from toBookmarkValues plus the tag.
     * A null bookmark writes nothing, so callers pass program.getBookmark() without checking it
     * first.
     */
    public final void writeBookmark(DrateRenBookmarkNetworkEntity bookmark, String programId, SqlDatabase dbConnection, String tag) {
        if (bookmark != null) {
            Objects.requireNonNull(DrateRenBookmarkDbEntity.Companion);
            String tableName = DrateRenBookmarkDbEntity.TABLE;
            ContentValues values = DrateRenUiHelpers.toBookmarkValues(bookmark, programId);
            values.put(DrateRenBookmarkDbEntity.TAG, tag);
            dbConnection.insert(tableName, values);
        }
    }
}
