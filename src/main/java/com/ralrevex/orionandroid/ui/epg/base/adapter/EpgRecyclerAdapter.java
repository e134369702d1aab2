/*
 * Feeds one channel's program schedule into a RecyclerView. It places a date separator row before
 * the first program and before each program whose day differs from the one before it, and ends the
 * list with a footer that shows progress while the bulk listing manager is caching. Because of
 * these extra rows, adapter positions differ from indexes into the program list; dateHeaders is
 * keyed by adapter position, and getHeaderOffset and getItem convert between the two.
 * getItemViewType picks the live layout for the program airing at server time and refreshes
 * currentTime, which binding then reads for its past and future styling. The nested ScrollListener
 * reports the date and now-position after the user drags the list.
 */
package com.ralrevex.orionandroid.ui.epg.base.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.LiveAssetProgressBar;
import com.ralrevex.horizon.ui.UpdatableLiveImageView;
import com.ralrevex.horizon.ui.tiles.cache.MemoryCache;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.bulk.IBulkListingManager;
import com.ralrevex.orionandroid.componentprovider.listing.IListingReplayRule;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.model.date.DateHelper;
import com.ralrevex.orionandroid.network.util.DateUtil;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.ui.base.utils.LocalRecordingIconDrawableProvider;
import com.ralrevex.orionandroid.ui.base.utils.NdvrRecordingIconDrawableProvider;
import com.ralrevex.orionandroid.ui.epg.EpgRecyclerCallback;
import com.ralrevex.orionandroid.ui.epg.base.listener.IOnEpgItemClickListener;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.channel.IChannelItem;
import com.ralrevex.orionandroid.viewmodel.tvguidemodel.IEpgModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Lazy;

import org.apache.commons.lang3.time.internal.FastDateFormat;

public class EpgRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Row layouts: CURRENT for the program airing now, NORMAL for any other program, SEPARATOR at
     * a dateHeaders key, and FOOTER for the last position.
     */
    private static final int VIEW_TYPE_NORMAL = 2;
    private static final int VIEW_TYPE_CURRENT = 1;
    private static final int VIEW_TYPE_FOOTER = 4;
    private static final int VIEW_TYPE_SEPARATOR = 5;

    /**
     * A single shared instance, so a removeCallbacks on any live row's detach cancels whatever
     * refresh is pending; running it rebinds every row, which lets a finished program leave the
     * live layout.
     */
    final Runnable refreshRunnable = new Runnable() {
        @Override
        public final void run() {
            EpgRecyclerAdapter.this.notifyDataSetChanged();
        }
    };
    private final Lazy<IBulkListingManager> bulkListingManager;
    private final LayoutInflater inflater;
    final IChannelItem channelItem;
    /**
     * Bound to the main looper, so the end-of-program refresh and the delayed scroll report both
     * run on the UI thread.
     */
    final Handler handler;
    /**
     * Computed once in the constructor; it is not re-evaluated later.
     */
    private final boolean streamedViaExternalApp;
    private final MemoryCache memoryCache;
    private final Context context;
    private final FastDateFormat dateFormat;
    private final IOnEpgItemClickListener epgItemClickListener;
    private final boolean entitled;
    private final Lazy<IListingReplayRule> listingReplayRule;
    private final View.OnClickListener itemClickListener;
    private String adultText;
    private String loadingText;
    private String noDataText;
    /**
     * Server time written by getItemViewType and isOnAir; binding compares against the value from
     * the latest of those calls rather than reading the clock itself.
     */
    private long currentTime;
    /**
     * Id of the last clicked program; binding matches it by string id to choose the selected
     * background.
     */
    private String selectedItemId;
    /**
     * Program list in its own index space, without separator or footer rows.
     */
    private List<IEpgModel.IEpgItem> items;
    /**
     * Label of each separator row, keyed by its adapter position; keys are appended in ascending
     * order, which getHeaderOffset relies on.
     */
    private SparseArrayCompat<String> dateHeaders;

    EpgRecyclerAdapter(Context context, Lazy<IBulkListingManager> bulkListingManager, Lazy<IListingReplayRule> listingReplayRule, IChannelItem channelItem, MemoryCache memoryCache, IOnEpgItemClickListener epgItemClickListener) {
        this.context = context;
        final HorizonConfig horizonConfig = HorizonConfig.getInstance();
        this.inflater = LayoutInflater.from(context);
        this.dateFormat = TimeFormatUtils.getBaseFullDayAndMonthFormat();
        this.channelItem = channelItem;
        // Entitlement is read once here and used for every live row's play label.
        this.entitled = this.channelItem.isEntitled();
        this.handler = new Handler(Looper.getMainLooper());
        this.memoryCache = memoryCache;
        final Mappings mappings = horizonConfig.getMappings();
        // True only when the config has a non-empty app map, the channel says it streams via an
        // external app, and both the external app name and its stream URLs are non-empty.
        this.streamedViaExternalApp = mappings != null && mappings.getAppMap() != null && !mappings.getAppMap().isEmpty() && this.channelItem.isStreamedViaExternalApp() && !StringUtil.isEmpty(this.channelItem.getExternalAppName()) && !StringUtil.isEmpty(this.channelItem.getExternalAppStreamUrls());
        this.epgItemClickListener = epgItemClickListener;

        this.itemClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The hit rect is in the parent RecyclerView's coordinates and is passed on
                // together with that parent.
                final Rect rect = new Rect();
                v.getHitRect(rect);

                // The tag holds an index into items, set by setClickTag, not an adapter position,
                // so no header offset is needed here.
                final int tag = (Integer) v.getTag();
                final IEpgModel.IEpgItem epgItem = EpgRecyclerAdapter.this.items.get(tag);
                EpgRecyclerAdapter.this.selectedItemId = epgItem.getIdAsString();
                // The last argument is true only when the program is airing at the current server
                // time and the channel is not streamed via an external app.
                EpgRecyclerAdapter.this.epgItemClickListener.epgItemClick((RecyclerView) v.getParent(), rect, epgItem, channelItem, EpgRecyclerAdapter.this.isOnAir(epgItem) && !EpgRecyclerAdapter.this.streamedViaExternalApp);
                // A full rebind is needed because the previously selected row must also lose its
                // selected background.
                EpgRecyclerAdapter.this.notifyDataSetChanged();

            }
        };

        final Resources res = context.getResources();
        this.adultText = res.getString(R.string.TV_GUIDE_ADULT);
        this.loadingText = res.getString(R.string.TV_GUIDE_LOADING_PROGRAMS);
        this.noDataText = res.getString(R.string.TV_GUIDE_NO_DATA_TIMEFRAME);
        this.items = new ArrayList<>();
        this.dateHeaders = new SparseArrayCompat<>();
        this.bulkListingManager = bulkListingManager;
        this.listingReplayRule = listingReplayRule;
    }

    @NonNull
    public List<IEpgModel.IEpgItem> getItems() {
        return this.items;
    }

    public void setItems(List<IEpgModel.IEpgItem> items) {
        // The list is copied, so later changes to the caller's list do not reach the adapter;
        // headers must be rebuilt before the notify so getItemCount already counts them.
        this.items = new ArrayList<>(items);
        updateDateHeaders(items);
        this.notifyDataSetChanged();
    }

    /**
     * Finds the first program starting after millisUtc and adds header rows to its index. With
     * separators at positions 0 and 3 and the first later program at index 2, getHeaderOffset(2)
     * is 1, getHeaderOffset(3) is 2, and the result is 2 + 1 = 3. The variable offset stays 0
     * throughout.
     */
    final int getPositionForTime(long millisUtc) {
        int offset = 0;
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).getStartTime() > millisUtc) {
                final int headerOffset = getHeaderOffset(i + getHeaderOffset(i));
                return i + (headerOffset > 0 ? headerOffset - 1 : offset);
            }
        }
        // When no program starts later, the footer position is returned.
        return this.getItemCount() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == VIEW_TYPE_NORMAL) {
            final View view = this.inflater.inflate(R.layout.listing_item, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_SEPARATOR) {
            final View view = this.inflater.inflate(R.layout.listing_item_date_separator, parent, false);
            holder = new SeparatorViewHolder(view);
        } else if (viewType == VIEW_TYPE_CURRENT) {
            final View view = this.inflater.inflate(R.layout.listing_item_current, parent, false);
            holder = new LiveViewHolder(view);
        } else {
            final View footer = this.inflater.inflate(R.layout.view_progress, parent, false);
            holder = new FooterViewHolder(footer);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // LiveViewHolder is checked first because it extends ItemViewHolder and would otherwise
        // match the next branch.
        if (viewHolder instanceof LiveViewHolder) {
            final LiveViewHolder vh = (LiveViewHolder) viewHolder;
            final IEpgModel.IEpgItem epgItem = getItem(position);

            // indexOf looks the item up by equality, so if the list holds equal items, the index
            // of the first one is used.
            setClickTag(vh.rootView, this.items.indexOf(epgItem));

            final boolean empty = epgItem.isEmpty();
            final Long startTime = epgItem.getStartTime();
            final Long endTime = epgItem.getEndTime();
            final String recordingStatus = epgItem.getRecordingStatus();

            double percent = 0;

            // Holders are recycled, so the listener from the row this holder showed before is
            // removed first; otherwise it could still schedule that row's refresh.
            vh.rootView.removeOnAttachStateChangeListener(vh.attachListener);
            vh.attachListener = null;
            if (!empty) {

                final double millisInterval = endTime - startTime;
                final Calendar currentCal = DateUtil.getCalendar();
                currentCal.setTimeInMillis(IServerTime.Impl.get().getServerTime());

                final double millisBeforeEnding = currentCal.getTimeInMillis() - startTime;
                // Elapsed share of the program. For example, a program from 10:00 to 11:00 at a
                // server time of 10:15 gives 15 / 60 * 100 = 25.
                percent = (millisBeforeEnding / millisInterval) * 100;

                // Milliseconds from now until the program ends, which is when it stops being the
                // live row.
                final long delay = endTime - IServerTime.Impl.get().getServerTime();
                vh.attachListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // The refresh is scheduled only while the row is attached, and each new
                        // attach schedules it again.
                        EpgRecyclerAdapter.this.handler.postDelayed(EpgRecyclerAdapter.this.refreshRunnable, delay);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        EpgRecyclerAdapter.this.handler.removeCallbacks(EpgRecyclerAdapter.this.refreshRunnable);
                    }
                };
                vh.rootView.addOnAttachStateChangeListener(vh.attachListener);
            }

            vh.liveProgressBar.updateProgress(startTime, endTime);
            updateTitle(vh, epgItem);
            vh.timeView.setText(epgItem.getStartTimeAsString());
            vh.liveProgressBar.setProgress((int) percent);

            updateAdultBadge(epgItem, vh.adultIcon);
            updateRecordingBadge(vh.recordingBadge, recordingStatus);
            updateReplayIcons(epgItem, vh.replayBadge, vh.futureReplayBadge);
            vh.liveImage.setMemoryCache(this.memoryCache);

            // The play label needs entitlement, a non-external channel and a logged-in user, and
            // the next lines also hide it for adult programs.
            final boolean replayIcon = this.entitled && !this.streamedViaExternalApp && HorizonConfig.getInstance().isLoggedIn();
            final boolean adult = epgItem.isAdult();

            // The image gets a different stream argument in each of the three cases; the channel
            // logo is always passed as the second argument.
            if (this.streamedViaExternalApp) {
                UiUtil.setVisibility(vh.externalAppLogo, View.VISIBLE);
                vh.liveImage.setImageStreamUrl(null, this.channelItem.getHomeChannelLogo());
            } else if (adult) {
                UiUtil.setVisibility(vh.externalAppLogo, View.GONE);
                vh.liveImage.setImageStreamUrl("", this.channelItem.getHomeChannelLogo());
            } else {
                UiUtil.setVisibility(vh.externalAppLogo, View.GONE);
                vh.liveImage.setImageStreamUrl(this.channelItem.getStreamImage(), this.channelItem.getHomeChannelLogo());
            }

            if (!replayIcon || adult) {
                UiUtil.setVisibility(vh.playLabel, View.GONE);
            } else {
                UiUtil.setVisibility(vh.playLabel, View.VISIBLE);
            }


        } else if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder vh = (ItemViewHolder) viewHolder;
            final IEpgModel.IEpgItem epgItem = getItem(position);

            setClickTag(vh.rootView, this.items.indexOf(epgItem));

            updateTitle(vh, epgItem);
            final String time = epgItem.getStartTimeAsString();
            // The start time is blanked while the program is still loading.
            vh.timeView.setText(epgItem.isLoading() ? "" : time);
            updateAdultBadge(epgItem, vh.adultBadge);

            updateRecordingBadge(vh.recordingBadge, epgItem.getRecordingStatus());

            final View rootView = vh.rootView;
            final String idAsString = epgItem.getIdAsString();
            // An empty id never counts as selected, even if selectedItemId is also empty.
            boolean selected = !StringUtil.isEmpty(idAsString) && idAsString.equals(this.selectedItemId);
            // currentTime comes from the latest getItemViewType or isOnAir call, not from a fresh
            // server-time read.
            final boolean past = epgItem.getStartTime() < this.currentTime;
            // Selection wins over timing; otherwise a program that started before currentTime gets
            // the past background, and any other program gets the future one.
            rootView.setBackgroundResource(selected
                    ? R.drawable.bg_epg_listing_item_selected
                    : past
                    ? R.drawable.bg_listing_item_last
                    : R.drawable.bg_listing_item_future);
            updateReplayIcons(epgItem, vh.replayBadge, vh.futureReplayBadge);
        } else if (viewHolder instanceof SeparatorViewHolder) {
            ((SeparatorViewHolder) viewHolder).separatorText.setText(this.dateHeaders.get(position));
        } else if (viewHolder instanceof FooterViewHolder) {
            // The spinner is visible only while the bulk listing manager reports it is caching.
            if (isCaching2()) {
                UiUtil.setVisibility(((FooterViewHolder) viewHolder).footerProgress, View.VISIBLE);
            } else {
                UiUtil.setVisibility(((FooterViewHolder) viewHolder).footerProgress, View.GONE);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The footer check comes first, so the last position is never treated as a separator or a
        // program.
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }

        if (this.dateHeaders.indexOfKey(position) >= 0) {
            return VIEW_TYPE_SEPARATOR;
        }

        final IEpgModel.IEpgItem epgItem = getItem(position);

        // Refreshes the shared currentTime on each call; binding reads this value later.
        this.currentTime = IServerTime.Impl.get().getServerTime();

        // Both bounds are strict, so a program starting exactly at the server time is not treated
        // as live.
        if (epgItem.getStartTime() < this.currentTime && epgItem.getEndTime() > this.currentTime) {
            return VIEW_TYPE_CURRENT;
        }

        return VIEW_TYPE_NORMAL;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position directly as an index into items, without the header offset that
        // getItem applies.
        return this.items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        // For example, 5 programs spanning 3 days give 5 + 3 + 1 = 9 rows.
        return this.items.size() + this.dateHeaders.size() + 1; // + footer
    }

    /**
     * Returns 1 when the first visible row's program starts after server time, 2 when the last
     * visible row's program ended before it, and 0 otherwise; the first test wins when both hold.
     */
    public int getEpgNowPosition(int scrollYPosition, int lastPosition) {
        final long serverTime = IServerTime.Impl.get().getServerTime();
        // Both positions must be above 0 and at most getItemCount(); for an equal value, getItem
        // clamps it to the last program.
        if (scrollYPosition > 0 && scrollYPosition <= getItemCount() && lastPosition > 0 && lastPosition <= getItemCount()) {
            if (getItem(scrollYPosition).getStartTime() > serverTime) {
                return 1;
            }
            if (getItem(lastPosition).getEndTime() < serverTime) {
                return 2;
            }
        }
        return 0;
    }

    private boolean isOnAir(IEpgModel.IEpgItem item) {
        this.currentTime = IServerTime.Impl.get().getServerTime();
        return item.getStartTime() < this.currentTime && item.getEndTime() > this.currentTime;
    }

    final boolean isPositionOnAir(int position) {
        // Position 0 is excluded; once any programs are set, that position is always the first
        // separator.
        return (position > 0 && position < this.getItemCount()) && this.isOnAir(this.getItem(position));
    }

    /**
     * Compares the day of year of each program with the previous one and adds a separator when
     * they differ. For days A, A, B, B, C, the keys are 0, 3 and 6, the programs sit at 1, 2, 4, 5
     * and 7, and the footer is at 8.
     */
    private void updateDateHeaders(List<IEpgModel.IEpgItem> items) {
        this.dateHeaders = new SparseArrayCompat<>();

        if (items.isEmpty()) {
            return;
        }

        long time = items.get(0).getStartTime();
        this.dateHeaders.append(0, this.formatDateHeader(time));
        Calendar calendar = DateUtil.getCalendar();
        calendar.setTimeInMillis(time);

        for (int i = 1; i < items.size(); i++) {
            final int day = calendar.get(Calendar.DAY_OF_YEAR);
            time = items.get(i).getStartTime();
            calendar.setTimeInMillis(time);
            if (calendar.get(Calendar.DAY_OF_YEAR) != day) {
                // Every key added so far is below i + dateHeaders.size(), so the offset equals the
                // number of existing headers. For example, at i = 2 with one header, the key is 2
                // + 1 = 3.
                this.dateHeaders.append(i + this.getHeaderOffset(i + this.dateHeaders.size()), this.formatDateHeader(time));
            }
        }
    }

    private String formatDateHeader(long time) {
        // Uses the common date text from DateHelper when it is non-empty, and falls back to the
        // full day-and-month format otherwise.
        String day = DateHelper.getCommonDate(this.context, time);
        return StringUtil.isEmpty(day) ? this.dateFormat.format(time) : day;
    }

    /**
     * Counts the separators at or before a position by scanning keys from the largest down; this
     * relies on the keys ascending. For keys 0, 3 and 6, position 4 gives 2 and position 6 gives
     * 3.
     */
    private int getHeaderOffset(int position) {
        for (int i = this.dateHeaders.size() - 1; i >= 0; i--) {
            if (this.dateHeaders.keyAt(i) <= position) {
                return i + 1;
            }
        }
        return 0;
    }

    private boolean isCaching2() {
        return this.bulkListingManager.getValue().isCaching();
    }

    public IEpgModel.IEpgItem getItem(int position) {
        // Converts an adapter position to a program index by removing the separators at or before
        // it. For example, position 4 with keys 0 and 3 maps to index 2.
        final int offset = this.getHeaderOffset(position);
        position -= offset;

        final int size = this.items.size();
        // Positions past the last program, such as the footer, are clamped to the last program,
        // and negative results are clamped to the first.
        if (position >= size) {
            return this.items.get(size - 1);
        }

        if (position < 0) {
            return this.items.get(0);
        }
        return this.items.get(position);

    }

    /**
     * The listener is shared by all rows; only the tag differs, and it identifies the clicked
     * program.
     */
    private void setClickTag(View v, int position) {
        v.setOnClickListener(this.itemClickListener);
        v.setTag(position);
    }

    /**
     * Order matters. Adult hides the real title, and the loading text is shown for items still
     * loading. Empty items and blank titles fall back to the no-data text.
     */
    private void updateTitle(ItemViewHolder vh, IEpgModel.IEpgItem epgItem) {
        final String programTitle = epgItem.getTitle();
        if (epgItem.isAdult()) {
            vh.titleView.setText(this.adultText);
        } else if (epgItem.isLoading()) {
            vh.titleView.setText(this.loadingText);
            requestCaching(epgItem.getStartTime());
        } else if (epgItem.isEmpty() || StringUtil.isEmpty(programTitle)) {
            vh.titleView.setText(this.noDataText);
        } else {
            vh.titleView.setText(programTitle);
        }
    }

    private void requestCaching(long startTimeMillis) {
        // Hands the start time to the bulk listing manager only while it reports it is not
        // caching, so repeated binds of loading rows during a run do not insert again.
        if (!isCaching2()) {
            this.bulkListingManager.getValue().insert(startTimeMillis);
        }
    }

    private void updateReplayIcons(IEpgModel.IEpgItem epgItem, View replayView, View futureReplayView) {

        final boolean replayAvailable = isReplayAvailable(epgItem);
        // Uses the shared currentTime, so a program starting exactly at that time counts as past.
        final boolean isFuture = this.currentTime < epgItem.getStartTime();
        // At most one of the two replay badges is visible, and both are hidden when the replay
        // rule says no.
        final int futureReplayVisibility = (replayAvailable && isFuture) ? View.VISIBLE : View.GONE;
        final int pastReplayVisibility = (replayAvailable && !isFuture) ? View.VISIBLE : View.GONE;

        UiUtil.setVisibility(replayView, pastReplayVisibility);
        UiUtil.setVisibility(futureReplayView, futureReplayVisibility);

    }

    private static void updateAdultBadge(IEpgModel.IEpgItem epgItem, View adultView) {
        UiUtil.setVisibility(adultView, epgItem.isAdult() ? View.VISIBLE : View.GONE);
    }

    private boolean isReplayAvailable(IEpgModel.IEpgItem epgItem) {
        // The replay rule decides from whether a recording status is present, the program's
        // repeatable flag and time span, and the channel's availability settings.
        return this.listingReplayRule.getValue().displayReplayIcon(StringUtil.isNotEmpty(epgItem.getRecordingStatus()), this.channelItem.getDrateRenEnabled(), epgItem.isRepeatable(), epgItem.getStartTime(), epgItem.getEndTime(), this.channelItem.getDrateRenAvailability(), this.channelItem.getStartOverAvailability(), this.channelItem.getDrateRenVosdalAvailability());
    }

    private static void updateRecordingBadge(ImageView recordingView, String status) {
        // A null view is tolerated, so layouts without a recording badge can share this method.
        if (recordingView == null) {
            return;
        }

        Drawable recordingDrawable;
        // With the "recordings" permission the status maps through the network recording provider,
        // and without it through the local one.
        if (IPermissionManager.Impl.get().hasPermissions("recordings")) {
            recordingDrawable = NdvrRecordingIconDrawableProvider.get().getStatus(status);
        } else {
            recordingDrawable = LocalRecordingIconDrawableProvider.get().getFromStatus(status);
        }

        // Statuses that map to no drawable hide the badge.
        if (recordingDrawable == null) {
            UiUtil.setVisibility(recordingView, View.GONE);
        } else {
            recordingView.setImageDrawable(recordingDrawable);
            UiUtil.setVisibility(recordingView, View.VISIBLE);
        }
    }

    /**
     * Snaps the list and reports the visible date after a user drag; scrolls that were not started
     * by a drag are ignored.
     */
    final class ScrollListener extends RecyclerView.OnScrollListener {
        private final LinearLayoutManager layoutManager;
        private final EpgRecyclerCallback callback;
        private boolean wasDragging;

        ScrollListener(LinearLayoutManager layoutManager, EpgRecyclerCallback callback) {
            this.layoutManager = layoutManager;
            this.callback = callback;
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // wasDragging stays true through any settling fling, so the report happens once,
                // when motion finally stops after the drag.
                if (this.wasDragging) {
                    this.callback.onEpgScrolled();
                    // The snap scroll reaches idle again, but wasDragging is already false by
                    // then, so it does not start another report.
                    recyclerView.smoothScrollToPosition(this.layoutManager.findFirstVisibleItemPosition());
                    final int firstVisible = this.layoutManager.findFirstVisibleItemPosition();
                    final int lastVisible = this.layoutManager.findLastVisibleItemPosition();
                    // The positions are captured before the delay; the 100 ms wait and the
                    // isComputingLayout check below keep the report out of a layout pass.
                    EpgRecyclerAdapter.this.handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            if (firstVisible >= 0 && lastVisible > 0 && !recyclerView.isComputingLayout()) {
                                final RecyclerView.Adapter adapter = recyclerView.getAdapter();
                                if (adapter instanceof EpgRecyclerAdapter) {
                                    final EpgRecyclerAdapter epgAdapter = (EpgRecyclerAdapter) adapter;

                                    final IChannelItem channelItem = epgAdapter.channelItem;
                                    // Position 0 holds the first separator, so the program at
                                    // position 1 is used instead.
                                    final long startTime = epgAdapter.getItem(firstVisible == 0 ? 1 : firstVisible).getStartTime();

                                    ScrollListener.this.callback.onUpdateDate(startTime, channelItem, epgAdapter.getEpgNowPosition(firstVisible, lastVisible));
                                }
                            }
                        }
                    }, 100);
                }
                this.wasDragging = false;
            }

            // Only a drag arms the report; a settle or a programmatic scroll leaves the flag
            // unchanged.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                this.wasDragging = true;
            }
        }
    }

    final class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Progress view that is shown while the bulk listing manager is caching.
         */
        View footerProgress;

        FooterViewHolder(View footer) {
            super(footer);
            this.footerProgress = footer.findViewById(R.id.footer_progress);
        }
    }

    final class SeparatorViewHolder extends RecyclerView.ViewHolder {
        TextView separatorText;

        SeparatorViewHolder(View view) {
            super(view);
            this.separatorText = (TextView) view.findViewById(R.id.new_day_separator_text);
        }
    }

    /**
     * Views of a normal program row; the reminder badge is looked up here but binding never sets
     * it.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView timeView;
        TextView titleView;
        ImageView reminderBadge;
        ImageView adultBadge;
        ImageView recordingBadge;
        ImageView replayBadge;
        ImageView futureReplayBadge;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.timeView = (TextView) itemView.findViewById(R.id.listing_time);
            this.titleView = (TextView) itemView.findViewById(R.id.listing_title);
            this.adultBadge = (ImageView) itemView.findViewById(R.id.listing_adult_badge);
            this.replayBadge = (ImageView) itemView.findViewById(R.id.listing_replay_badge);
            this.futureReplayBadge = (ImageView) itemView.findViewById(R.id.listing_future_replay_badge);
            this.recordingBadge = (ImageView) itemView.findViewById(R.id.listing_recording_badge);
            this.reminderBadge = (ImageView) itemView.findViewById(R.id.listing_reminder_badge);
        }
    }

    final class LiveViewHolder extends ItemViewHolder {
        LiveAssetProgressBar liveProgressBar;
        UpdatableLiveImageView liveImage;
        View playLabel;
        View liveButton;
        View externalAppLogo;
        ImageView adultIcon;
        /**
         * Kept so the next bind can remove the listener; it is null when the bound program is
         * empty.
         */
        View.OnAttachStateChangeListener attachListener;

        LiveViewHolder(View view) {
            super(view);
            // Uses the same view id as adultBadge in the parent holder.
            this.adultIcon = (ImageView) view.findViewById(R.id.listing_adult_badge);
            this.liveButton = view.findViewById(R.id.listing_live_btn);
            this.liveProgressBar = (LiveAssetProgressBar) view.findViewById(R.id.listing_live_progress_bar);
            this.liveImage = (UpdatableLiveImageView) view.findViewById(R.id.live_image);
            this.playLabel = view.findViewById(R.id.play_label);
            this.externalAppLogo = view.findViewById(R.id.streamed_via_external_app_logo);
        }
    }
}
