/*
 * Resolves a service id to a station through the local channel table and loads that station's
 * details. When the user holds the recordings permission, it also attaches the network recording
 * summary for the listing id carried by those details. It returns null when no channel matches.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary;

public class ChannelByServiceIdExecutable extends BaseExecutable<ITitleCardDetailsModel> {
    private final String serviceId;

    public ChannelByServiceIdExecutable(String serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public ITitleCardDetailsModel execute() throws Exception {
        // A null station id, meaning no matching row, skips all loading and ends in the null
        // return below.
        String stationId = queryStationIdByServiceId();
        if (stationId != null) {
            ITitleCardDetailsModel result = new StationDetailsExecutable(DetailsParams.builder()
                    .setId(stationId).build()).execute();
            // A result that is not a TitleCardDetailsModel, including a null result, is returned
            // untouched, because only that class offers toBuilder for adding the summary.
            if (!(result instanceof TitleCardDetailsModel)) {
                return result;
            }

            TitleCardDetailsModel.Builder builder = ((TitleCardDetailsModel) result).toBuilder();
            if (IPermissionManager.Impl.get().hasPermissions("recordings")) {
                // If the summary lookup fails it yields null, which is set on the builder as is.
                builder.setNdvrRecordingSummary(fetchNdvrRecordingSummary(result.getListingIdAsString()));
            }
            return builder.build();
        }
        return null;
    }

    /**
     * Any exception from the summary call is swallowed and gives null, so a recording problem
     * never stops the details from loading.
     */
    private static INdvrRecordingSummary fetchNdvrRecordingSummary(String listingId) {
        INdvrRecordingSummary ndvrRecordingSummary = null;
        try {
            ndvrRecordingSummary = IViewModelFactory.Impl.get().getNdvrRecordingViewModelFactory().getNdvrRecordingSummaryModelByListingId(listingId).execute();
        } catch (Exception ignore) {
        }

        return ndvrRecordingSummary;
    }

    /**
     * Reads at most one row, and the finally block closes the cursor even if reading the column
     * throws.
     */
    private String queryStationIdByServiceId() {
        CursorModel cursor = ContentProvider.core()
                .table(Channel.TABLE)
                .projection("STATION_ID_FROM_CHANNEL")
                .where("station_serviceId = ?")
                .whereArgs(serviceId)
                .limit(1)
                .cursor();
        if (cursor != null) {
            try {
                return cursor.getAsString("STATION_ID_FROM_CHANNEL");
            } finally {
                CursorUtils.close(cursor);
            }
        }
        return null;
    }
}
