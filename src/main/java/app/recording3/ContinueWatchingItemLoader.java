/*
 * Builds the title card arguments for the one continue-watching row selected by ID. Starting from
 * an all-default TitleCardArguments, it copies the row's ID into a field chosen by CONTENT_TYPE.
 * Unknown or missing types keep the defaults rather than throwing, and a missing row yields null.
 */
package app.recording3;

import app.util.CommonExtensionsKt;
import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.viewmodel.ralritec.continuewatching.VPContinueWatching;

import app.query.Query;
import app.task.ThrowingTask;
import app.media.model.TitleCardArguments;
import app.media.model.TitleCardMessageArguments;
import app.util2.AppUtils;

public final class ContinueWatchingItemLoader extends ThrowingTask {
    public final String itemId;

    public ContinueWatchingItemLoader(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public Object executeChecked() {
        Query query = CursorUtils.createQuery();
        query.table = VPContinueWatching.TABLE;
        query.columns = new String[]{"CONTENT_TYPE", "ID", "BRANDING_PROVIDER_ID"};
        query.selection = "ID = ?";
        query.limit(1);
        query.selectionArgs(itemId);
        CursorWrapper2 firstCursor = query.first();
        TitleCardArguments titleCardArguments = null;
        if (firstCursor != null) {
            try {
                // Created before the type check, so a row with an unrecognised type still returns
                // a default card rather than null.
                titleCardArguments = new TitleCardArguments(null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, null, null, 262143);
                String nullableStringByName = CommonExtensionsKt.getNullableStringByName(firstCursor, "ID");
                // An absent ID becomes an empty string for every branch.
                if (nullableStringByName == null) {
                    nullableStringByName = "";
                }
                String nullableStringByName2 = CommonExtensionsKt.getNullableStringByName(firstCursor, "CONTENT_TYPE");
                if (nullableStringByName2 != null) {
                    // A switch on a null String throws a NullPointerException, so the check above
                    // must stay in front of it.
                    switch (nullableStringByName2) {
                        case "network-recording":
                            // Network and local recordings put the ID in the same fifth slot;
                            // replay uses the third slot and VOD the first.
                            titleCardArguments = TitleCardArguments.copy(titleCardArguments, null, null, null, null, nullableStringByName, null, null, null, null, null, null, null, false, false, null, null, null, null, 262127);
                            break;
                        case "replay":
                            titleCardArguments = TitleCardArguments.copy(titleCardArguments, null, null, nullableStringByName, null, null, null, null, null, null, null, null, null, false, false, null, null, null, null, 262139);
                            break;
                        case "local-recording":
                            // A local recording also runs RecordingPlaybackChecker while the
                            // cursor is still open and stores its result, cast to
                            // TitleCardMessageArguments, in the card.
                            titleCardArguments = TitleCardArguments.copy(titleCardArguments, null, null, null, null, nullableStringByName, null, null, null, null, (TitleCardMessageArguments) new RecordingPlaybackChecker(nullableStringByName).execute(), null, null, false, false, null, null, null, null, 261615);
                            break;
                        case "vod":
                            // Only VOD reads BRANDING_PROVIDER_ID, and a null value is kept rather
                            // than replaced with an empty string.
                            titleCardArguments = TitleCardArguments.copy(titleCardArguments, nullableStringByName, null, null, null, null, null, null, null, null, null, null, null, false, false, null, CommonExtensionsKt.getNullableStringByName(firstCursor, "BRANDING_PROVIDER_ID"), null, null, 229374);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Throwable th) {
                // A failure, including one from the playback check, is passed with the cursor to
                // closeWithSuppressed and then rethrown.
                AppUtils.closeWithSuppressed(firstCursor, th);
                throw th;
            }
            AppUtils.closeWithSuppressed(firstCursor, null);
        }
        return titleCardArguments;
    }
}
