package epg2;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import coachmark2.CoachmarkType;

import playback.events.AdController;

import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Finds the list position of the item at the last sync time and hands it to the replay callback.
 */
public final class ReplayLauncher implements Function1 {

    public final EpgListingAdapter channelAdapter;
    public final BaseEpgAdapter holder;
    public final RecyclerView recyclerView;

    public ReplayLauncher(BaseEpgAdapter holder, RecyclerView recyclerView, EpgListingAdapter channelAdapter) {
        this.holder = holder;
        this.recyclerView = recyclerView;
        this.channelAdapter = channelAdapter;
    }

    @Override
    public final Object invoke(Object inputView) {
        AdController adController = (AdController) holder.downloadProvider.getValue();
        Context context = recyclerView.getContext();
        CoachmarkType coachmarkType = CoachmarkType.TV_GUIDE_REPLAY_ICON;
        BaseEpgAdapter baseAdapter = holder;
        List epgItems = channelAdapter.mItems;
        h1.i_2<String> headers = channelAdapter.mHeaders;
        long lastSyncTime = channelAdapter.mTimeProvider.getValue().getLastSyncTime();
        rf0.Intrinsics.C(epgItems, "epgItems");
        rf0.Intrinsics.C(headers, "headers");
        // The comparator orders items against lastSyncTime, so epgItems must be sorted by time for
        // the search to hold.
        StartTimeComparator comparator = new StartTimeComparator(lastSyncTime);
        // Binary search; if no item spans lastSyncTime, the insertion point is used, kept within the list
        int low = 0;
        int high = epgItems.size() - 1;
        int epgPosition;
        while (true) {
            if (low > high) {
                // Not found: for example, low 3 gives 3, and past the last item gives the last item.
                epgPosition = Math.max(0, Math.min(low, epgItems.size() - 1));
                break;
            }
            // The unsigned shift keeps the midpoint right even if low + high overflows int.
            epgPosition = (low + high) >>> 1;
            int result = ((Number) comparator.invoke(epgItems.get(epgPosition))).intValue();
            if (result < 0) {
                low = epgPosition + 1;
                continue;
            }
            // A result of 0 means this item spans lastSyncTime, so its index is kept.
            if (result <= 0) {
                break;
            }
            high = epgPosition - 1;
        }
        // Header rows before the item shift its adapter position. For example, item 5 with two
        // headers before it gives position 7.
        int headerCount = TimeFormatter.findHeaderIndex(headers, epgPosition);

        adController.preloadAd(context, coachmarkType, "main_app", baseAdapter.new ScrollToChannelTask(recyclerView, headerCount + epgPosition));
        return Boolean.TRUE;
    }
}
