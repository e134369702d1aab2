/*
 * Single-channel pager guide: a horizontal RecyclerView with a PagerSnapHelper shows one channel
 * page at a time, and a ChannelViewHolder header carries the picker, logo and title. onViewCreated
 * builds the observers, the adapter, the scroll listener and the header, and onDestroyView takes
 * them back down. The base fragment loads and filters channels, then calls onChannelsLoaded, which
 * keeps the header selection in range and replaces the adapter's list. Date changes come from
 * epgViewModel.playbackSignal into onDateChanged.
 */
package epg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import actionmenu.ActionMenuListener;

import app.activity.ActivityAccess;
import app.epg2.EpgItem;
import app.fragment.AppUtilsKt;
import app.scroll.EpgScrollListener;
import app.tvguide.ChannelViewHolder;
import epg2.BaseEpgAdapter;
import epg2.ChannelListAdapter;
import epg2.TabletEpgAdapter;
import time.ClockService;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.channel.ChannelItem;
import com.ralrevex.orionandroid.uicomponents.recyclerview.AccessibilityNonScrollableLayoutManager;

import functional.c_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EpgRecyclerFragment extends EpgBaseFragment implements ChannelViewHolder.ChannelListener, EpgScrollListener.Callback {
    public RecyclerView recyclerView;
    public ChannelListAdapter adapter;
    public EpgScrollListener scrollListener;
    public ChannelViewHolder channelHolder;

    public static final int DEFAULT_POSITION = 0;
    public final c_2<ActivityAccess> activityAccess = lh0.b_2.B(ActivityAccess.class, null, null, 6);
    public final c_2<ActionMenuListener> actionMenuListener = lh0.b_2.B(ActionMenuListener.class, null, null, 6);
    public final c_2<ClockService> clockService = lh0.b_2.B(ClockService.class, null, null, 6);

    public EpgRecyclerFragment() {
        super(R.layout.fragment_epg_recycler);
    }

    public void onDateChanged(Long aLong) {
        // Runs the base date handling for time, tooltips and player first, then passes the same
        // millis to the adapter.
        Date date = new Date(aLong);
        super.onDateSelected(date);
        adapter.setSelectedChannel(date.getTime());
    }

    @Override
    public BaseEpgAdapter getEpgAdapter() {
        return adapter;
    }

    @Override
    public void onChannelsLoaded(List<ChannelItem> result) {
        ChannelViewHolder channelHolder = this.channelHolder;
        // Does nothing until onViewCreated has built both the header and the adapter.
        if (channelHolder != null && adapter != null) {
            String filter = searchQuery;
            int preselectedChannelId = selectedChannelPosition;

            channelHolder.picker.setItems(result);
            // With no channels, the logo and title are hidden.
            if (result.isEmpty()) {
                channelHolder.logo.setVisibility(View.GONE);
                channelHolder.title.setVisibility(View.GONE);
            } else {
                // With a single channel, there is no highlight or picker listener and the title's
                // drawables are removed; a picker listener is attached only for two or more
                // channels.
                if (result.size() == 1) {
                    channelHolder.highlighted = false;
                    channelHolder.title.setCompoundDrawables(null, null, null, null);
                } else {
                    channelHolder.highlighted = true;
                    channelHolder.picker.setOnItemClickListener(channelHolder.pickerListener);
                }
                channelHolder.title.setVisibility(View.VISIBLE);
                // Both indexes are taken before the header's list is replaced, so oldIndex refers
                // to the previous list.
                int newIndex = result.indexOf(channelHolder.selectedItem);
                int oldIndex = channelHolder.channels.indexOf(channelHolder.selectedItem);
                ArrayList<ChannelItem> channels = new ArrayList<>(result);
                channelHolder.channels = channels;
                int size = channels.size();
                // keep the selected channel within the bounds of the new list
                if (newIndex == -1) {
                    if (oldIndex == size) {
                        channelHolder.bind(size - 1);
                    } else if (oldIndex > size) {
                        channelHolder.bind(0);
                    } else {
                        channelHolder.bind(oldIndex < 0 ? 0 : oldIndex);
                    }
                } else if (newIndex != oldIndex) {
                    channelHolder.bind(newIndex);
                }
            }

            // A stored position overrides the clamped choice.
            if (preselectedChannelId >= 0) {
                channelHolder.bind(preselectedChannelId);
                channelHolder.selectChannel(preselectedChannelId, false);
            }

            // The adapter gets its own copy; notifyDataSetChanged rebinds every page.
            adapter.channels = new ArrayList<>(result);
            adapter.notifyDataSetChanged();

            if (result.isEmpty()) {
                showEmptyMessage(filter);
            } else {
                showLoadingAndEmpty();
            }
        }
    }

    @Override
    public View.OnClickListener createItemClickListener() {
        return new ActionClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // Dismisses the picker popup, tells the action menu it is dismissed, and detaches the
        // scroll listener so it is not left on the RecyclerView.
        super.onDestroyView();
        if (channelHolder != null) {
            channelHolder.dialog.popupWindow.dismiss();
        }
        actionMenuListener.getValue().onActionMenuDismissed();
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        boolean s = activityAccess.getValue().canOpen(view.getContext());
        // When canOpen is true, the method returns before super.onViewCreated, so neither the base
        // views nor this class's views are set up, and onChannelsLoaded stays inert.
        if (s) {
            return;
        }
        epgViewModel.sortingLiveData.observe(getViewLifecycleOwner(), new SearchQueryConsumer(this));
        epgViewModel.playbackSignal.observe(getViewLifecycleOwner(), this::onDateChanged);
        // Must run before the adapter is built: it copies epgViewModel.timestamp into
        // selectedTime, which the adapter constructor reads.
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.pager_recycler);

        AccessibilityNonScrollableLayoutManager linearLayoutManager = new AccessibilityNonScrollableLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Clears old listeners so only the new EpgScrollListener is attached.
        recyclerView.clearOnScrollListeners();

        scrollListener = new EpgScrollListener(linearLayoutManager, this, activityAccess.getValue().canOpen(view.getContext()));

        recyclerView.addOnScrollListener(scrollListener);

        adapter = new ChannelListAdapter(
                getActivity(), this, selectedTime,
                actionMenuListener.getValue(), new ChannelItemClickListener(this));
        // Stable ids and fixed size let notifyDataSetChanged keep pages without a full relayout.
        adapter.setHasStableIds(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The snap helper makes each swipe settle on exactly one channel page.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);


        ImageView channelLogo = view.findViewById(R.id.channel_item_logo);
        TextView titleButton = view.findViewById(R.id.channel_picker);
        LinearLayout buttonContainer = view.findViewById(R.id.channel_item_container);
        AppCompatImageView iv = view.findViewById(R.id.image_view_station_out_of_home_icon);
        channelHolder = new ChannelViewHolder(getContext(), titleButton, channelLogo, iv, buttonContainer, this);
        // Clicks on the title and the logo share one listener.
        View.OnClickListener listener = new ChannelSelectClickListener(this);
        titleButton.setOnClickListener(listener);
        channelLogo.setOnClickListener(listener);
        AppUtilsKt.markNotImportantForAccessibility(channelLogo);
        // focusLogo comes from the arguments and moves accessibility focus to the header.
        if (focusLogo) {
            if (channelHolder != null && channelHolder.container != null) {
                AppUtilsKt.focusFirstAccessible(channelHolder.container);
            }
        }
    }

    @Override
    public void cancelRecording(Long timestamp, int scheduleId) {
        // Moves the selected time, stores it in the view model and uses scheduleId as the tooltip
        // code (0, 1 or 2). The base scheduleRecording reaches here.
        setSelectedTime(timestamp);
        epgViewModel.setTimestamp(timestamp);
        updateTooltips(scheduleId);
    }

    @Override
    public void onNoResults() {
        showEmptyMessage(searchQuery);
    }

    @Override
    public void onChannelSelected(Integer position, int timestamp) {
        // Stores the position as well, so refresh4 and onSaveInstanceState persist it.
        channelHolder.bind(position);
        updateTooltips(timestamp);
        selectedChannelPosition = position;
    }

    public final void prefetchAroundVisible() {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int visible = manager.findFirstVisibleItemPosition();

        RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
        // Rebinds the first visible page with its own position as the payload, then up to four
        // pages on each side with payload true. For example, visible 2 of 10 refreshes 0–1 and
        // 3–6.
        recyclerAdapter.notifyItemChanged(visible, visible);
        int before = visible - 1;
        if (before >= 0) {
            int start = visible - 4;
            int count = 4;
            // Fewer than four pages before: starts at 0 and covers exactly the pages before
            // visible.
            if (start < 0) {
                start = 0;
                count = visible;
            }
            recyclerAdapter.notifyItemRangeChanged(start, count, true);
        }

        int after = visible + 1;
        int itemCount = recyclerAdapter.getItemCount();
        if (after < itemCount) {
            int count;
            if (visible + 4 < itemCount) {
                count = 4;
            } else {
                // Near the end only the remaining pages are covered; e.g. visible 8 of 10 gives
                // one page, index 9.
                count = itemCount - after;
            }
            recyclerAdapter.notifyItemRangeChanged(after, count, true);
        }
    }
}
