/*
 * Background task that builds a DvrNotificationDetailsModel for one event. It looks the eventId up
 * as the scCridImi of a listing. Only when no listing cursor comes back does it look the eventId
 * up as the recordingId of a DVR recording. From whichever cursor it uses, it reads the adult
 * flag, title, season and episode number, and pairs them with the episodeId given at construction.
 * The cursor in use is handed to closeFinally on both the success and the failure path.
 */
package app.dvr.delete2;

import app.util.CommonExtensionsKt;
import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.dvr.recordings.DvrNotificationDetailsModel;
import app.util.text.StringHelper;
import app.query.Query;
import app.util2.AppUtils;
import app.task.ThrowingTask;

import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.listing.Listing;

import kotlin.jvm.internal.Intrinsics;

public final class EpisodeDataLoader extends ThrowingTask {
    public final String eventId;
    /**
     * Used in neither query; it is only copied into the result model.
     */
    public final int episodeId;

    public EpisodeDataLoader(String eventId, int episodeId) {
        super();
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        this.eventId = eventId;
        this.episodeId = episodeId;
    }

    /** Reads the details from the listing first and falls back to the DVR recording. */
    @Override
    public Object executeChecked() {
        Query listingQuery = CursorUtils.query();
        listingQuery.table = Listing.TABLE;
        listingQuery.columns = new String[] {"program_title", "program_isAdult", "program_seriesNumber", "program_seriesEpisodeNumber"};
        listingQuery.selection = "scCridImi = ?";
        // eventId is the single bind argument for the "?" in the selection.
        CursorWrapper2 listingCursor = StringHelper.buildWithArgs(listingQuery, new Object[] {this.eventId}, 1);
        DvrNotificationDetailsModel dvrNotificationDetailsModel;
        if (listingCursor == null) {
            Query recordingQuery = CursorUtils.query();
            recordingQuery.table = DvrRecording.TABLE;
            recordingQuery.columns = new String[] {"is_adult", "title", "seasonNumber", "episodeNumber"};
            recordingQuery.selection = "recordingId = ?";
            CursorWrapper2 recordingCursor = StringHelper.buildWithArgs(recordingQuery, new Object[] {this.eventId}, 1);
            // With neither a listing nor a recording cursor there is nothing to read, so the task
            // fails with IllegalStateException.
            if (recordingCursor == null) {
                throw new IllegalStateException("Cursor is null".toString());
            }
            try {
                Boolean isAdult = CommonExtensionsKt.getNullableBooleanByName(recordingCursor, "is_adult");
                // An adult item is reduced to an empty title with no season or episode, so none of
                // its details reach the model. A null adult flag counts as not adult.
                NotificationDetails notificationManager2 = (isAdult != null && isAdult)
                        ? new NotificationDetails("", null, null)
                        : new NotificationDetails(CursorUtils.getString("title", recordingCursor.cursor), CursorUtils.getInteger("seasonNumber", recordingCursor.cursor), CursorUtils.getInteger("episodeNumber", recordingCursor.cursor));
                dvrNotificationDetailsModel = new DvrNotificationDetailsModel(this.episodeId, notificationManager2);
            } catch (Throwable e) {
                // The cursor goes to closeFinally with the throwable before the throwable is
                // rethrown, and with null once the model is built.
                AppUtils.closeFinally(recordingCursor, e);
                throw e;
            }
            AppUtils.closeFinally(recordingCursor, null);
        } else {
            try {
                Boolean isAdult = CommonExtensionsKt.getNullableBooleanByName(listingCursor, "program_isAdult");
                // Same adult rule as the recording branch, applied to the listing's program
                // columns.
                NotificationDetails notificationManager2 = (isAdult != null && isAdult)
                        ? new NotificationDetails("", null, null)
                        : new NotificationDetails(CursorUtils.getString("program_title", listingCursor.cursor), CursorUtils.getInteger("program_seriesNumber", listingCursor.cursor),
                        CursorUtils.getInteger("program_seriesEpisodeNumber", listingCursor.cursor));
                dvrNotificationDetailsModel = new DvrNotificationDetailsModel(this.episodeId, notificationManager2);
            } catch (Throwable e) {
                AppUtils.closeFinally(listingCursor, e);
                throw e;
            }
            AppUtils.closeFinally(listingCursor, null);
        }
        return dvrNotificationDetailsModel;
    }
}
