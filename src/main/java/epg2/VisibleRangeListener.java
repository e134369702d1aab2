/*
 * Scroll callback that reads the first and last visible positions from the list's
 * LinearLayoutManager. When both are valid, it passes the selected channel id and the adapter's
 * comparison of that range against now to the EPG callback's cancelRecording.
 */
package epg2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.functions.Function1;

public final class VisibleRangeListener implements Function1 {

    public final BaseEpgAdapter holder;

    public VisibleRangeListener(BaseEpgAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object inputView) {
        RecyclerView view = (RecyclerView) inputView;
        // The view must use a LinearLayoutManager and an EpgListingAdapter, or these casts throw.
        LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
        // Both positions must be 0 or above. If either is below 0, no range is reported.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (firstPosition >= 0 && lastPosition >= 0) {
            EpgListingAdapter adapter = (EpgListingAdapter) view.getAdapter();
            BaseEpgAdapter baseAdapter = holder;
            baseAdapter.epgCallback.cancelRecording(baseAdapter.selectedChannelId, adapter.compareItemsToNow(firstPosition, lastPosition));
        }
        // Returns true whether or not a range was reported.
        return Boolean.TRUE;
    }
}
