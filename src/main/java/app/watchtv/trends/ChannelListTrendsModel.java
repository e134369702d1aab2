/*
 * Polls trends for the channel list. Each run picks an offset and count from the layout, then
 * refreshes channels and linear trends. It reads channel rows from the local database into watch
 * TV items and pairs them with the chosen state. It runs on the first call and afterwards only
 * while subscribers exist; each run reschedules itself a minute later through the handler and
 * runnable that PollingTrendsModel creates on subscribe.
 */
package app.watchtv.trends;

import android.database.Cursor;
import android.os.Handler;

import com.ralrevex.orionandroid.model.layout.LayoutModel;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;
import com.ralrevex.orionandroid.model.watchtv.WatchTvItemsModel;

import app.channellist.ChannelItemMapper;
import app.channellist.ChannelQueries;
import app.channellist.ChannelsRequest;
import app.data.repository.ContentRepository;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import app.trends.LinearTrendsRequest;
import app.watchtv.WatchTvItemsTask;
import kotlin.jvm.internal.Intrinsics;
import time.ClockService;

import java.util.ArrayList;

public final class ChannelListTrendsModel extends PollingTrendsModel {
    public final LayoutModel layoutModel;
    public boolean firstLoad;

    public ChannelListTrendsModel(LayoutModel layoutModel) {
        this.layoutModel = layoutModel;
        this.firstLoad = true;
    }

    @Override
    public Object executeChecked() throws Exception {
        // Returning null makes TrendsLoadRunnable deliver nothing and also skips the reschedule
        // below, so polling stops once no subscriber is left.
        if (!getSubscribers().isEmpty() || this.firstLoad) {
            this.firstLoad = false;
            LinearTrendsState linearTrendsState = (LinearTrendsState) new LinearTrendsStateLoader(this.layoutModel).execute();

            new ChannelsRequest().runIfEnabled();
            int offset = linearTrendsState.offset;
            int count = linearTrendsState.count;
            // A failed trends request is ignored so the local rows are still read; failures in
            // ChannelsRequest or the state loader propagate.
            try {
                new LinearTrendsRequest(offset, count, 0L, true).runIfEnabled();
            } catch (Exception unused) {
            }

            Cursor cursor = CursorUtils.getDatabase().rawQuery(this.channelMapper.trendsPositionQuery, null);
            ArrayList channelItemList = new ArrayList<>();
            if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
                ChannelQueries.ColumnIndexes columnIndexes = this.channelMapper.columnIndexesFor(cursor);
                // Stays null when the session lacks PelveZo or its fetch fails, and the mapper is
                // then created without it.
                PelveZoPpvModel pelveZoPpvModel = null;
                if (SessionState.getInstance().isPelveZoAvailable()) {
                    try {
                        pelveZoPpvModel = (PelveZoPpvModel) ((ContentRepository) this.channelRepoLazy.getValue()).getPelveZoPpv().execute();
                    } catch (Exception unused2) {
                    }
                }
                ChannelItemMapper channelItemMapper = ChannelItemMapper.StateFactory.create(pelveZoPpvModel, (ClockService) this.configLazy.getValue());
                // The do-while is reached only after moveToFirst succeeded; an empty result leaves
                // the list empty.
                do {
                    channelItemList.add(channelItemMapper.toChannelItem(cursor, columnIndexes));
                } while (cursor.moveToNext());
            }
            CursorUtils.close(cursor);

            Intrinsics.checkNotNullExpressionValue(channelItemList, "channelItemList");
            WatchTvItemsModel watchTvItemsModel = (WatchTvItemsModel) new WatchTvItemsTask(channelItemList).execute();
            Runnable runnable = this.pollRunnable;
            if (runnable != null) {
                Handler handler = this.handler;
                if (handler != null) {
                    // Removing first keeps at most one pending poll when a run happens early;
                    // before any subscribe both are null and nothing is scheduled.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(this.pollRunnable, (long) 60000);
                }
            }
            return new LinearTrendsResult(linearTrendsState, watchTvItemsModel);
        }
        return null;
    }
}
