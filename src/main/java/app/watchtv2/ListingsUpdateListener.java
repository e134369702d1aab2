/*
 * Renders a new WatchTvState on the fragment. It hides the progress view and, when viewing is
 * allowed, passes the favourite channel ids to the second view model. It then chooses between the
 * empty state and the list. When filtering with favourites, only items whose station id is a
 * favourite are shown, in favourites order; otherwise all items keep their given order. The
 * adapter is created on the first non-empty result, with a pending scroll position applied once,
 * and is updated in place after that.
 */
package app.watchtv2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.AppUtilsKt;
import app.playback.ViewUtils;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.watchtv.WatchTvItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ListingsUpdateListener implements Observer {
    public final WatchTvFragment2 owner;

    @Override
    public final void onChanged(Object obj) {
        WatchTvFragment2 watchTvFragment = owner;
        WatchTvState watchTvState = (WatchTvState) obj;
        // Captured before the progress view is hidden, so that focus can be handed to the list at
        // the end.
        boolean isAccessibilityFocused = watchTvFragment.progressView.isAccessibilityFocused();
        ViewUtils.setVisibilityIfChanged(watchTvFragment.progressView, 8);
        // Favourite ids are pushed only when mCanWatch is set; the rest of the rendering does not
        // depend on it.
        if (watchTvFragment.mCanWatch) {
            List<String> list = watchTvState.favoriteChannelIds;
            watchTvFragment.viewModel2.setChannels(list);
        }
        View view = watchTvFragment.getView();
        if (view != null) {
            List<WatchTvItem> arrayList = new ArrayList<>();
            List<WatchTvItem> list2 = watchTvState.watchTvItems;
            RecyclerView recyclerView = watchTvFragment.recyclerView;

            AppUtilsKt.markImportantForAccessibility(recyclerView);

            // A null or empty item list goes straight to the empty state.
            if (CommonExtensionsKt.isNullOrEmpty(list2)) {
                watchTvFragment.setEmptyState(watchTvState, view);
            } else {
                // Example: favourites [B, A] and items with station ids [A, B, C] give a map {A,
                // B} and the output [B, A]. If two items share a station id, the later one
                // overwrites the earlier one in the map. A favourite id listed twice adds its item
                // twice.
                if (watchTvState.isFiltering && !watchTvState.favoriteChannelIds.isEmpty()) {
                    // Only favorite channels, in the order of the favorite id list
                    List<String> list = watchTvState.favoriteChannelIds;
                    List<WatchTvItem> list3 = list2;
                    HashMap hashMap = new HashMap();
                    for (WatchTvItem item : list3) {
                        String stationServiceId = item.getStationServiceId();
                        // contains scans the favourites list for every item, so the cost grows
                        // with items times favourites.
                        if (list.contains(stationServiceId)) {
                            hashMap.put(item.getStationServiceId(), item);
                        }
                    }
                    for (String str : list) {
                        WatchTvItem watchTvItem = (WatchTvItem) hashMap.get(str);
                        if (watchTvItem != null) {
                            arrayList.add(watchTvItem);
                        }
                    }
                } else {
                    arrayList.addAll(list2);
                }
                // This list can still be empty when no item matches a favourite, which also leads
                // to the empty state.
                if (arrayList.isEmpty()) {
                    watchTvFragment.setEmptyState(watchTvState, view);
                } else {
                    ViewUtils.setVisibilityIfChanged(watchTvFragment.emptyView, 8);
                    watchTvFragment.recyclerView.setVisibility(View.VISIBLE);
                    WatchTvAdapter.Callbacks createAdapterCallbacks = watchTvFragment.createAdapterCallbacks();
                    RecyclerView.Adapter adapter = watchTvFragment.recyclerView.getAdapter();
                    // An existing adapter is cast to ItemsListener, so any adapter set on this
                    // list must implement it.
                    if (adapter != null) {
                        ((WatchTvFragment2.ItemsListener) adapter).onItemsChanged(arrayList);
                    } else {
                        recyclerView = watchTvFragment.recyclerView;
                        RecyclerView.Adapter createAdapter = watchTvFragment.createAdapter(arrayList, createAdapterCallbacks);
                        recyclerView.setAdapter(createAdapter);
                        // The layout manager is created only together with the first adapter.
                        // createLayoutManager adds an item decoration, so calling it again would
                        // stack decorations.
                        watchTvFragment.layoutManager = watchTvFragment.createLayoutManager(watchTvFragment.recyclerView);
                        watchTvFragment.recyclerView.setHasFixedSize(true);
                        int i = watchTvFragment.scrollPosition;
                        // -1 means no pending position; it is reset after use so a restored scroll
                        // is applied only once. For example, a saved position of 12 scrolls once,
                        // and later updates leave the scroll alone.
                        if (i != -1) {
                            recyclerView = watchTvFragment.recyclerView;
                            recyclerView.scrollToPosition(i);
                            watchTvFragment.scrollPosition = -1;
                        }
                    }
                }
            }
        }
        if (isAccessibilityFocused) {
            // Posted rather than run inline, so the focus move happens after this update has
            // finished.
            watchTvFragment.recyclerView.post(new FocusRequestRunnable(watchTvFragment));
        }
    }

    public ListingsUpdateListener(WatchTvFragment2 watchTvFragment) {
        this.owner = watchTvFragment;
    }
}
