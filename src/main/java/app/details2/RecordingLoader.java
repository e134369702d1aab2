/*
 * Builds a ChromeCastDetailsModel for a DVR recording. executeChecked first runs RecordingLoadTask
 * to get a RecordingDescription. It then binds that recording id into RECORDING_QUERY and hands
 * the row to RecordingRowMapper, which reads this loader's three lazy Koin fields for config,
 * clock and customer. A missing row and an empty recording id each end in an exception, and the
 * cursor is closed on both the success and failure paths.
 */
package app.details2;

import android.net.Uri;

import app.util2.AppUtils;
import app.companion.model.ChromeCastDetailsModel;
import app.theme2.CursorUtils;
import app.cursor2.CursorWrapper2;
import app.quamerio.RecordingLoadTask;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import koinscope.Scope;
import app.query.Query;
import app.task.ThrowingTask;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.model.base.RecordingDescription;

public final class RecordingLoader extends ThrowingTask implements KoinComponent {
    /**
     * One positional parameter, the recording id. TITLE is the show title when source is "show"
     * and the recording title otherwise. POSTER is the first non-null of the episode, season and
     * show posters, and listingId falls back to mre_recordingListingId. The channel is matched on
     * station_serviceId = r.channelId and the listing on r.listingId, both as LEFT JOINs, so
     * channel and listing columns may be null.
     */
    public static final String RECORDING_QUERY = StringHelper.appendTwoStrings(StringHelper.newBuilder(
            "SELECT  COALESCE (listingId,mre_recordingListingId) AS listingId,"
                    + "CASE WHEN r.source = \"show\" THEN r.showTitle ELSE r.title END AS TITLE,"
                    + " COALESCE (episodePosterUrl,seasonPoster,showPoster) AS POSTER,"
                    + "r.startTime AS START_TIME , "
                    + "r.endTime AS END_TIME , "
                    + "r.mediaGroupId AS mediaGroupId , "
                    + "r.seasonNumber AS SERIES_NUMBER , "
                    + "r.episodeNumber AS EPISODE_NUMBER , "
                    + "r.duration AS duration , "
                    + "r.showTitle AS MEDIA_GROUP_TITLE , "
                    + "r.episodeTitle AS SECONDARY_TITLE , "
                    + "l.program_rootId AS program_rootId,"
                    + "c.IS_CHROME_CAST_SUPPORTED_FOR_LINEAR AS CHROME_CAST_SUPPORTED_FOR_LINEAR,"
                    + "c.IS_CHROME_CAST_SUPPORTED_FOR_REPLAY AS CHROME_CAST_SUPPORTED_FOR_REPLAY,"
                    + "c.IS_CHROME_CAST_SUPPORTED_FOR_STARTOVER AS CHROME_CAST_SUPPORTED_FOR_STARTOVER,"
                    + "c.IS_CHROME_CAST_SUPPORTED_FOR_NDVR AS CHROME_CAST_SUPPORTED_FOR_NDVR,"
                    + "c.station_title AS STATION_TITLE,"
                    + "c.STATION_ID_FROM_CHANNEL AS STATION_ID_FROM_CHANNEL,"
                    + "c.CHANNEL_IMAGE AS CHANNEL_IMAGE FROM ")
            .append(DvrRecording.TABLE).append(" AS r LEFT JOIN ").append(Channel.TABLE)
            .append(" AS c  ON c.station_serviceId = r.channelId LEFT JOIN "), Listing.TABLE,
            " AS l  ON l.id_as_string = r.listingId WHERE recordingId = ?");
    public final RecordingDescription recordingDescription;
    /**
     * Public because RecordingRowMapper reads these through its loader reference. Each one is
     * looked up in Koin on use rather than in the constructor.
     */
    public final Lazy configProvider;
    public final Lazy timeProvider;
    public final Lazy settingsProvider;

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public RecordingLoader(RecordingDescription recordingDescription) {
        super();
        Intrinsics.checkNotNullParameter(recordingDescription, "recordingDescription");
        this.recordingDescription = recordingDescription;
        Scope configScope = AppUtils.getGlobalKoin().I;
        configProvider = AppUtils.lazy(new RecordingConfigFactory(configScope, null, null));
        Scope timeScope = AppUtils.getGlobalKoin().I;
        timeProvider = AppUtils.lazy(new RecordingTimeFactory(timeScope, null, null));
        Scope settingsScope = AppUtils.getGlobalKoin().I;
        settingsProvider = AppUtils.lazy(new RecordingSettingsFactory(settingsScope, null, null));
    }

    @Override
    public Object executeChecked() {
        Object obj;
        try {
            // The task's result takes over from the given description, and the id used below comes
            // from the returned one. A throwable from the task is wrapped and passed to
            // throwOnFailure before the cast.
            obj = (RecordingDescription) new RecordingLoadTask(this.recordingDescription).execute();
        } catch (Throwable e) {
            obj = AppUtils.createFailure(e);
        }
        AppUtils.throwOnFailure(obj);
        RecordingDescription recordingDescription2 = (RecordingDescription) obj;
        String recordingId = recordingDescription2.getRecordingId();
        // An empty recording id skips the query entirely and ends in the RuntimeException at the
        // bottom.
        if ((recordingId.length() > 0 ? 1 : 0) != 0) {
            Uri uri = CursorUtils.rawQueryUri(RECORDING_QUERY, DvrRecording.URI);
            Query query = CursorUtils.newQuery();
            query.fromUri(uri);
            query.selectionArgs(recordingId);
            CursorWrapper2 cursor = query.first();
            ChromeCastDetailsModel it = null;
            if (cursor != null) {
                // The same cursor goes to the constructor and to invoke, so the mapper's
                // moveToFirst check and its column reads act on one cursor.
                RecordingRowMapper mapper = new RecordingRowMapper(cursor, this, recordingDescription2);
                Object mapped;
                try {
                    mapped = mapper.invoke(cursor);
                } catch (Throwable e) {
                    // close the cursor, keeping the original error
                    try {
                        throw e;
                    } finally {
                        AppUtils.closeFinally(cursor, e);
                    }
                }
                // Closed with no pending error once mapping has succeeded; the catch block above
                // closes it on failure.
                AppUtils.closeFinally(cursor, null);
                it = (ChromeCastDetailsModel) mapped;
            }
            // Stays null both when no cursor came back and when the mapper found no first row.
            // Both cases raise the IllegalStateException below.
            if (it != null) {
                return it;
            }
            throw new IllegalStateException("Recording with recordingDescription = {" + recordingDescription2 + "} is not found");
        }
        throw new RuntimeException("Not implemented");
    }
}
