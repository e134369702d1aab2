/*
 * Coroutine body that queries the recording-state table for one channel and listing pair and
 * returns the resulting cursor. It selects the shared RECORDING_PROJECTION columns. invoke and
 * invokeSuspend build the same query. create returns a fresh instance that captures the same
 * channel and listing ids for a new completion.
 */
package app.dvr;

import kotlin.coroutines.Continuation;
import app.coroutines.internal.ContinuationImpl;
import app.coroutines.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;
import app.query.Query;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;

import java.util.Arrays;

import kotlin.Unit;

@DebugMetadata(c = "com.ralrevex.orionandroid.viewmodel.recording.dvr.RecordingSummaryExecutable$RecordingSummaryForRerunsExecutable$getSummaryCursorByListingId$2", f = "RecordingSummaryExecutable.kt", l = {}, m = "invokeSuspend")
public final class CursorByListingIdCoroutine extends ContinuationImpl implements Function2 {
    public final String $channelId;
    public final String $listingId;

    @Override
    public Object invoke(Object input1, Object input2) {
        // invoke runs the query body inline on this instance instead of going through create and
        // invokeSuspend. The continuation's context is fetched and then discarded.
        Continuation $continuation = (Continuation) input2;
        String channelId = this.$channelId;
        String listingId = this.$listingId;
        if ($continuation != null) {
            $continuation.getContext();
        }
        AppUtils.throwOnFailure(Unit.INSTANCE);
        Query query = CursorUtils.newQuery();
        query.table = NdvrRecordingState.TABLE;
        String[] projection = RecordingSummaryExecutable.RECORDING_PROJECTION;
        // The shared static projection is copied so the query never holds the array that other
        // queries also use.
        query.columns = Arrays.copyOf(projection, projection.length);
        query.selection = "channelId = ? AND listingId = ?";
        // The arguments bind in placeholder order: channelId to the first ?, listingId to the
        // second.
        return StringHelper.buildWithArgs(query, new Object[]{channelId, listingId}, 1);
    }

    // Arity 2 matches the two-argument invoke of Function2.
    public CursorByListingIdCoroutine(String channelId, String listingId, Continuation<? super CursorByListingIdCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$channelId = channelId;
        this.$listingId = listingId;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        // The resumed value is checked for failure before any query is built.
        AppUtils.throwOnFailure(p0);
        Query query = CursorUtils.newQuery();
        query.table = NdvrRecordingState.TABLE;
        String[] projection = RecordingSummaryExecutable.RECORDING_PROJECTION;
        query.columns = Arrays.copyOf(projection, projection.length);
        query.selection = "channelId = ? AND listingId = ?";
        return StringHelper.buildWithArgs(query, new Object[]{$channelId, $listingId}, 1);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CursorByListingIdCoroutine($channelId, $listingId, (Continuation) completion);
    }
}
