/*
 * Refreshes network data through DrateRenGoPlayableLoader, then builds a DrateRenNetworksResponse
 * from two reads of the network table. The first read takes the largest replay-days value across
 * the whole table. The second takes the network rows whose go-playable-only column matches the
 * requested flag, each converted by NetworkRowReader.
 */
package app.velnelin;

import android.database.Cursor;

import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.query.Query;
import app.task.ThrowingTask;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.replaytvservice.data.entity.network.DrateRenNetworkDbEntity;

import java.util.ArrayList;
import java.util.List;

import replay.networks.DrateRenNetworkModel;
import replay.networks.DrateRenNetworksResponse;
import drateren.network.DrateRenGoPlayableLoader;

public final class NetworkListTask extends ThrowingTask {
    /**
     * Has no WHERE clause, so the maximum covers every stored network, not only those matching
     * onlyGoPlayable.
     */
    public static final String REPLAY_DAYS_QUERY = "SELECT MAX(" + DrateRenNetworkDbEntity.REPLAY_DAYS + ") AS MAX_REPLAY_DAYS FROM " + DrateRenNetworkDbEntity.TABLE;
    public final String customerId;
    public final String countryId;
    public final String deviceType;
    public final boolean onlyGoPlayable;

    public NetworkListTask(String customerId, String countryId, String deviceType, boolean onlyGoPlayable) {
        this.customerId = customerId;
        this.countryId = countryId;
        this.deviceType = deviceType;
        this.onlyGoPlayable = onlyGoPlayable;
    }

    @Override
    public Object executeChecked() throws Exception {
        // Unlike the genre and program tasks, a loader Exception here is rethrown, so the task
        // fails instead of reading stored rows.
        try {
            new DrateRenGoPlayableLoader(customerId, countryId, deviceType, onlyGoPlayable).runIfEnabled();
        } catch (Exception ex) {
            ex.getMessage();
            throw ex;
        }

        int maxReplayDays = 0;
        Cursor maxReplayDaysCursor = CursorUtils.database().rawQuery(REPLAY_DAYS_QUERY, null);
        if (maxReplayDaysCursor != null) {
            Cursor cursor = maxReplayDaysCursor;
            Throwable throwable = null;
            try {
                // No row, or a NULL maximum as SQL returns for an empty table, leaves
                // maxReplayDays at 0.
                if (cursor.moveToFirst()) {
                    Integer nullableIntByName = CommonExtensionsKt.getNullableIntByName(cursor, "MAX_REPLAY_DAYS");
                    maxReplayDays = nullableIntByName != null ? nullableIntByName : 0;
                }
            } catch (Throwable tempThrowable) {
                throwable = tempThrowable;
                throw tempThrowable;
            } finally {
                // Closed before the second query runs, so only one of the two cursors is open at a
                // time.
                AppUtils.closeWithSuppressed(maxReplayDaysCursor, throwable);
            }
        }

        Query query = CursorUtils.newQuery();
        query.table = DrateRenNetworkDbEntity.TABLE;
        query.columns = new String[]{DrateRenNetworkDbEntity.ID, DrateRenNetworkDbEntity.NAME, DrateRenNetworkDbEntity.BACKGROUND_IMAGE, DrateRenNetworkDbEntity.LOGO, DrateRenNetworkDbEntity.DUAL_BRANDING_LOGO, DrateRenNetworkDbEntity.TYPE, DrateRenNetworkDbEntity.IS_GO_PLAYABLE};
        query.selection = DrateRenNetworkDbEntity.IS_FROM_GO_PLAYABLE_ONLY + " = ?";
        // The flag is bound as the text true or false, so rows match only if the column stores it
        // in that same form.
        query.selectionArgs(String.valueOf(onlyGoPlayable));
        CursorWrapper2 cursor = query.first();
        List<DrateRenNetworkModel> networks = new ArrayList<>();
        if (cursor != null) {
            CursorWrapper2 cursorWrapper = cursor;
            Throwable throwable = null;
            try {
                CursorWrapper2 forEachRowCursor = cursorWrapper;
                CommonExtensionsKt.forEachRow(forEachRowCursor, new NetworkRowReader(this, forEachRowCursor, networks));
            } catch (Throwable tempThrowable) {
                throwable = tempThrowable;
                throw tempThrowable;
            } finally {
                AppUtils.closeWithSuppressed(cursor, throwable);
            }
        }

        // Networks may be empty and maxReplayDays 0, but neither is ever null in the response.
        return new DrateRenNetworksResponse(networks, maxReplayDays);
    }
}
