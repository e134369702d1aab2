/*
 * Shows the TV channel list in settings, where the user can drag rows to reorder them, toggle each
 * channel's visibility, show or hide all channels at once and reset the order. onViewCreated wires
 * the two buttons, registers a local broadcast receiver and shows progress. onActivityCreated then
 * builds the toggle callback, adapter, recycler view and drag helper, and calls loadChannels,
 * which queries the channels off the main thread and fills the adapter. Edits change the
 * ContentValues rows in place and pass them to tasks run on the main executor. onPause calls
 * commitPendingChanges. Most methods share channelRows, adapter and allHidden.
 */
package settings.channels;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonExtensionsKt;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.accessibility2.AccessibilityDelegateBase;
import app.accessibility.NodeInfoCompat;
import app.activity.ActivityAccess;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.channel.ChannelQueries;
import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.data.repository.ContentRepository;
import app.task.Scheduler;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.fragment.ops.HostActivity;
import navigation.NavigationGuard;
import app.itemselection.ItemSelectionCallback;
import app.metrics.StringCatalog;
import app.remote3.TvPushCallback;
import app.settings2.BaseSettingsFragment;
import concurrency.ExecutorProvider;
import functional.Lazy;
import di.inject.DependencyResolver;
import ui.sheet.ActiveStateSource;

public class SettingsTvChannelsFragment extends BaseSettingsFragment implements ChannelListCallbacks {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Resolved once in the constructor; it supplies every accessibility announcement and action
     * label used below.
     */
    public final StringCatalog.CatalogText labels;
    /**
     * Each Lazy resolves its dependency on the first getValue call; this one only gates whether
     * reorder moves are announced.
     */
    public final Lazy<ActiveStateSource> favoritesService = DependencyResolver.inject(ActiveStateSource.class, null, null, 6);
    public final Lazy<ActivityAccess> analyticsTracker = DependencyResolver.inject(ActivityAccess.class, null, null, 6);
    public final Lazy<ExecutorProvider> backgroundExecutor = DependencyResolver.inject(ExecutorProvider.class, null, null, 6);
    public final Lazy<TvPushCallback> channelStore = DependencyResolver.inject(TvPushCallback.class, null, null, 6);
    public final Lazy<StringCatalog> labelsProvider = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    public final Lazy<ContentRepository> configService = DependencyResolver.inject(ContentRepository.class, null, null, 6);
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment; it posts
     * the delayed reorder announcements.
     */
    public final Handler mainHandler = new Handler();
    public final BroadcastReceiver channelsUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver unregisters itself after the first matching broadcast, so it triggers
            // at most one reload per registration.
            if ("ACTION_CHANNELS_UPDATED".equals(intent.getAction())) {
                loadChannels();
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        }
    };
    public RecyclerView channelsRecyclerView;
    public ChannelAdapter adapter;
    /**
     * Created in onActivityCreated and replaced by each non-empty load; after a move it is rebuilt
     * in adapter order.
     */
    public List<ContentValues> channelRows;
    /**
     * Set in onPostExecute to whether every loaded channel is visible, and by
     * updateShowHideButton; it picks the button text and the labels that are announced.
     */
    public boolean allHidden;
    /**
     * commitPendingChanges does nothing unless this is true.
     */
    public boolean isReady;
    /**
     * Chooses which channelStore call commitPendingChanges makes.
     */
    public boolean useAlternateLoad;
    public AppCompatButton showHideButton;
    public AppCompatButton resetOrderButton;
    public ItemSelectionCallback<ContentValues> visibilityToggleListener;
    /**
     * Holds the most recently posted announcement so that a newer move can cancel it before it
     * runs.
     */
    public Runnable pendingAnnounce;
    public final View.OnClickListener showHideClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The body sits between the enter and exit calls, and exit is in finally so it runs
            // even if the body throws.
            Callback.onClick_ENTER(view);
            try {
                // Re-applies the text for the current allHidden; the task below receives the
                // opposite value, so the flag itself is not flipped here.
                updateShowHideButton(SettingsTvChannelsFragment.this, allHidden);
                backgroundExecutor.getValue().getMainExecutor().execute(new ChannelSection(SettingsTvChannelsFragment.this, !allHidden));
                // The announcement is chosen from allHidden as it stands after the call above.
                String labelString = allHidden ? labels.getDeselectAllChannelsLabel() : labels.getSelectAllChannelsLabel();
                view.announceForAccessibility(labelString);
            } finally {
                Callback.onClick_EXIT();
            }
        }
    };
    public final View.OnClickListener resetOrderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Callback.onClick_ENTER(view);
            try {
                showResetOrderDialog();
            } finally {
                Callback.onClick_EXIT();
            }
        }
    };

    public SettingsTvChannelsFragment() {
        super(R.layout.fragment_settings_tv_channels);
        labels = labelsProvider.getValue().getTexts();
    }

    /**
     * true sets the hide-all text and allHidden; false sets the select-all text and clears it.
     * This requires showHideButton from onViewCreated and an attached context.
     */
    public static void updateShowHideButton(SettingsTvChannelsFragment settingsTvChannelsFragment, boolean hideState) {
        if (hideState) {
            settingsTvChannelsFragment.showHideButton.setText(settingsTvChannelsFragment.getContext().getResources().getText(R.string.MY_TV_CHANNELS_HIDE_ALL));
            settingsTvChannelsFragment.allHidden = true;
            return;
        }
        settingsTvChannelsFragment.showHideButton.setText(settingsTvChannelsFragment.getContext().getResources().getText(R.string.VIRTUAL_PROFILES_EDIT_FAVORITES_DIALOG_SELECT_ALL_TEXT));
        settingsTvChannelsFragment.allHidden = false;
    }

    private void showResetOrderDialog() {
        HostActivity activity = (HostActivity) getActivity();
        // The click is ignored while NavigationGuard reports busy or once the fragment has no
        // activity. The same tag is used to create and to show the dialog, and
        // ResetOrderConfirmListener is its primary action.
        if (!NavigationGuard.isBusy() && activity != null) {
            ModalDialog dialog = new DialogFactory().createModalWithSecondary("SETTINGS_SORT_CHANNELS_RESET_DIALOG", activity.getString(R.string.SETTINGS_SORT_CHANNELS_RESET_CHECK_HEADER), activity.getString(R.string.SETTINGS_SORT_CHANNELS_RESET_CHECK), activity.getString(R.string.SETTINGS_SORT_CHANNELS_RESET_BUTTON), new ResetOrderConfirmListener(this), activity.getString(R.string.BUTTON_CANCEL));
            getDialogController().showDialog("SETTINGS_SORT_CHANNELS_RESET_DIALOG", activity.getHostFragmentManager(), dialog, false);
        }
    }

    /**
     * Commits only when isReady is set, the view exists and an activity is attached; otherwise
     * pending edits are not passed on from here.
     */
    public void commitPendingChanges() {
        if (isReady) {
            if (getView() != null) {
                HostActivity activity = (HostActivity) getActivity();
                if (activity != null) {
                    if (useAlternateLoad) {
                        channelStore.getValue().onLoadFailed(new ChannelsLoadCallback(this, activity));
                    } else {
                        channelStore.getValue().onError(new ChannelsLoadCallback(this, activity));
                    }
                }
            }
        }
    }

    /**
     * Calls getView() without a null check, so callers must have a view; onViewCreated and the
     * guarded onPostExecute both do.
     */
    public final void setProgressVisible(boolean newState) {
        View progress = getView().findViewById(android.R.id.progress);
        if (progress != null) {
            if (newState) {
                progress.setVisibility(View.VISIBLE);
            } else {
                progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * true hides the header, the top buttons and the divider, makes the recycler INVISIBLE so it
     * keeps its layout space, and shows the empty view; false does the reverse. Any view that is
     * absent is skipped.
     */
    public final void setContentVisible(boolean showEmpty) {
        View view = getView();
        if (view == null) {
            return;
        }
        View header = view.findViewById(R.id.channelFragmentHeader);
        if (header != null) {
            header.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
        }
        View topButtons = view.findViewById(R.id.settings_tv_channels_top_buttons_layout);
        if (topButtons != null) {
            topButtons.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
        }
        View buttonsDivider = view.findViewById(R.id.fragment_settings_tv_channels_buttons_to_items_divider);
        if (buttonsDivider != null) {
            buttonsDivider.setVisibility(showEmpty ? View.GONE : View.VISIBLE);
        }
        View recycler = view.findViewById(R.id.tv_settings_fragment_channels_recycler_view);
        if (recycler != null) {
            recycler.setVisibility(showEmpty ? View.INVISIBLE : View.VISIBLE);
        }
        View emptyView = view.findViewById(R.id.channelEmpty);
        if (emptyView != null) {
            emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Uses the activity's host fragment manager, so the caller must pass a non-null activity.
     */
    public final void showNotSavingDialog(HostActivity activity) {
        ModalDialog dialog = new DialogFactory().createSettingsNotSavingDialog(activity);
        getDialogController().showDialog("SETTINGS_NOT_SAVING_DIALOG", activity.getHostFragmentManager(), dialog, false);
    }

    /**
     * onPreExecute runs on the calling thread, doInBackground on a worker thread and onPostExecute
     * back on the main thread.
     */
    public void loadChannels() {
        new AsyncTask<Void, Void, List<ContentValues>>() {
            private boolean loadedAllVisible;

            @Override
            public void onPreExecute() {
                setContentVisible(false);
            }

            @Override
            public List<ContentValues> doInBackground(Void... params) {
                List<ContentValues> allChannels = ChannelQueries.getAllChannels();
                boolean allVisible = true;
                // Stops at the first hidden channel; for example, visible, hidden, visible gives
                // false at index 1. An empty list leaves the result true.
                for (int i = 0; i < allChannels.size(); i++) {
                    if (!ChannelQueries.isVisible(allChannels.get(i))) {
                        allVisible = false;
                        break;
                    }
                }
                // The result is kept on the task and copied to the flag in onPostExecute.
                loadedAllVisible = allVisible;
                return allChannels;
            }

            @Override
            public void onPostExecute(List<ContentValues> list) {
                // Assigned before the view checks, so the flag updates even when the UI is gone.
                allHidden = loadedAllVisible;
                // Skips all UI work if the view was destroyed or the fragment detached while the
                // query ran.
                if (getView() != null) {
                    if (isAdded()) {
                        setProgressVisible(false);
                        if (list != null && !list.isEmpty()) {
                            // The old list is emptied and then replaced by the loaded list. On
                            // first creation the adapter gets that same list; otherwise its
                            // contents are copied into the adapter's own items.
                            channelRows.clear();
                            channelRows = list;
                            if (adapter == null) {
                                adapter = new ChannelAdapter(getContext(), list, visibilityToggleListener);
                            } else {
                                ChannelAdapter channelAdapter = adapter;
                                channelAdapter.items.clear();
                                channelAdapter.items.addAll(list);
                                channelAdapter.notifyDataSetChanged();
                            }
                            updateShowHideButton(SettingsTvChannelsFragment.this, allHidden);
                            if (resetOrderButton != null) {
                                ViewFragmentKt.setVisible(resetOrderButton);
                            }
                        } else {
                            // For a null or empty result the adapter is emptied and
                            // ContentLocatorSqlType is run on the cached pool. Progress is still
                            // hidden, but the reset button is not made visible.
                            List<ContentValues> emptyRows = Collections.emptyList();
                            ChannelAdapter emptyAdapter = adapter;
                            emptyAdapter.items.clear();
                            emptyAdapter.items.addAll(emptyRows);
                            emptyAdapter.notifyDataSetChanged();
                            Scheduler.Executors2.cachedPool.execute(new ContentLocatorSqlType(SettingsTvChannelsFragment.this));
                        }
                    }
                }
            }
        }.execute(new Void[0]);
    }

    @Override
    public void enableAccessibility() {
        View view = getView();
        if (view != null) {
            AppUtilsKt.markNotImportantForAccessibility(view);
        }
    }

    @Override
    public void onChannelMoved(int oldPosition, int newPosition) {
        ChannelAdapter channelAdapter = adapter;
        if (channelAdapter == null || channelsRecyclerView == null) {
            return;
        }
        if (oldPosition != newPosition) {
            List<ContentValues> items = channelAdapter.items;
            // Both rows are read before moveItem, so newValues is the row that sat at the target
            // index.
            ContentValues oldValues = items != null ? items.get(oldPosition) : null;
            List<ContentValues> adapterItems = adapter.items;
            ContentValues newValues = adapterItems != null ? adapterItems.get(newPosition) : null;
            if (oldValues != null && newValues != null) {
                adapter.moveItem(oldPosition, newPosition);
                // The stored "position" values, not the adapter indexes, decide the direction and
                // the shifted range.
                int oldChannelId = oldValues.getAsInteger("position");
                int newChannelId = newValues.getAsInteger("position");
                boolean oldMatched = false;
                ArrayList parameters = new ArrayList();
                // Shift the stored positions of the rows between the moved channel and its target.
                if (oldChannelId < newChannelId) {
                    // Moving down, each row after the moved one is decremented up to and including
                    // the target. For example, with positions 1 to 5 and row 2 moved onto 4, row 2
                    // becomes 4, row 3 becomes 2 and row 4 becomes 3, and parameters holds those
                    // three rows. The increment check comes before the match, so the moved row
                    // itself is not shifted.
                    for (ContentValues channelRow : channelRows) {
                        if (oldMatched) {
                            ContentValues prevRow = channelRow;
                            Integer prevPosition = prevRow.getAsInteger("position");
                            prevRow.put("position", Integer.valueOf(prevPosition - 1));
                            parameters.add(channelRow);
                        }
                        if (channelRow.equals(oldValues)) {
                            channelRow.put("position", newChannelId);
                            parameters.add(channelRow);
                            oldMatched = true;
                        }
                        if (channelRow.equals(newValues)) {
                            break;
                        }
                    }
                } else {
                    // Moving up, rows from the target down to just before the moved row are
                    // incremented. For example, moving 4 onto 2 gives row 2 = 3, row 3 = 4 and row
                    // 4 = 2. The match check comes first, so the moved row is not incremented.
                    for (ContentValues row : channelRows) {
                        if (row.equals(newValues)) {
                            oldMatched = true;
                        }
                        if (row.equals(oldValues)) {
                            row.put("position", newChannelId);
                            parameters.add(row);
                            break;
                        }
                        if (oldMatched) {
                            Integer position = row.getAsInteger("position");
                            row.put("position", Integer.valueOf(position + 1));
                            parameters.add(row);
                        }
                    }
                }
                // Brings channelRows into the adapter's new order so that the next move walks the
                // rows in that order.
                channelRows.clear();
                channelRows.addAll(adapter.getItems());
                // Passes only the rows whose position changed.
                backgroundExecutor.getValue().getMainExecutor().execute(new CastSession(this, parameters));
                // The announcement is delayed 300 ms and any earlier pending one is removed, so a
                // fast drag is announced once. A move to a larger index uses the "below" text.
                if (favoritesService.getValue().isActive()) {
                    String titleString = newValues.getAsString("station_title");
                    mainHandler.removeCallbacks(pendingAnnounce);
                    String destScreenOrigin = newPosition > oldPosition ? labels.getReorderBelowText(titleString) : labels.getReorderAboveText(titleString);
                    pendingAnnounce = new AnnounceRunnable(this, destScreenOrigin);
                    mainHandler.postDelayed(pendingAnnounce, 300L);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        channelRows = new ArrayList();
        visibilityToggleListener = new ItemSelectionCallback<ContentValues>() {
            @Override
            public void onItemClick(View view, int position, ContentValues channelValues) {
                if (channelValues != null) {
                    // Flips "visible" and also flips "station_isOutOfHomeEnabled": 1 becomes 0,
                    // while 0 or a missing value becomes 1.
                    boolean nowVisible = !ChannelQueries.isVisible(channelValues);
                    Integer outOfHome = channelValues.getAsInteger("station_isOutOfHomeEnabled");
                    boolean outOfHomeEnabled = !(outOfHome != null && outOfHome == 1);
                    String title = channelValues.getAsString("station_title");
                    channelValues.put("visible", Integer.valueOf(nowVisible ? 1 : 0));
                    channelValues.put("station_isOutOfHomeEnabled", Integer.valueOf(outOfHomeEnabled ? 1 : 0));
                    String announcement;
                    if (!nowVisible) {
                        view.setSelected(false);
                        announcement = labels.getChannelUnselectLabel(title);
                    } else {
                        // A channel that is shown again is marked selected.
                        view.setSelected(true);
                        announcement = labels.getChannelSelectTraitText(title);
                    }
                    // Writes the edited row back into the adapter at the clicked index, then
                    // queues ChannelVisibilityUpdate with it.
                    adapter.items.set(position, channelValues);
                    backgroundExecutor.getValue().getMainExecutor().execute(new ChannelVisibilityUpdate(SettingsTvChannelsFragment.this, channelValues));
                    view.announceForAccessibility(announcement);
                }
            }
        };

        // The callback above is kept even when setup stops here, but no adapter is built and no
        // load starts.
        if (getActivity() == null) {
            return;
        }

        View view = getView();
        if (view == null) {
            return;
        }

        // Orientation 1 is vertical, which matches the LinearLayoutManager below.
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), 1);
        divider.setDrawable(CommonExtensionsKt.getDrawableCompat(getContext(), R.drawable.bg_view_divider));

        // The adapter starts empty and needs visibilityToggleListener, which is why that listener
        // is created first; loadChannels fills it later.
        adapter = new ChannelAdapter(getContext(), Collections.emptyList(), visibilityToggleListener);
        channelsRecyclerView = view.findViewById(R.id.tv_settings_fragment_channels_recycler_view);
        channelsRecyclerView.setAdapter(adapter);
        channelsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        channelsRecyclerView.addItemDecoration(divider);
        channelsRecyclerView.addOnScrollListener(new ChannelListListener());
        SettingsPresenter settingsPresenter = new SettingsPresenter(this);
        // SettingsPresenter is the touch helper's callback and receives the drag gestures on the
        // list.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(settingsPresenter);
        itemTouchHelper.attachToRecyclerView(channelsRecyclerView);
        loadChannels();
        setActivityTitle(R.string.SETTINGS_MYCHANNELS_HEADER);
    }

    @Override
    public void onBackOfficeChanged() {
        // Any back-office change triggers a full reload of the list.
        loadChannels();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsaved order and visibility changes are committed whenever the screen pauses.
        commitPendingChanges();
    }

    @Override
    public void onDestroyView() {
        // Unregisters even if the receiver already removed itself after a broadcast.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(channelsUpdatedReceiver);
        super.onDestroyView();
    }

    public void onRefreshComplete() {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Both buttons must be in the layout, since their listeners are set without null checks.
        resetOrderButton = view.findViewById(R.id.settings_tv_channels_reset_order_button);
        showHideButton = view.findViewById(R.id.settings_tv_channels_show_hode_button);
        resetOrderButton.setOnClickListener(resetOrderClickListener);
        showHideButton.setOnClickListener(showHideClickListener);
        AppUtilsKt.applyAccessibilityDelegate(showHideButton, new ShowHideAccessibilityDelegate());
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CHANNELS_UPDATED");
        // Paired with the unregister in onDestroyView.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(channelsUpdatedReceiver, filter);
        // Progress stays visible until onPostExecute of a load hides it.
        setProgressVisible(true);
    }

    @Override
    public String getOmniturePage() {
        return "Settings";
    }

    public class ShowHideAccessibilityDelegate extends AccessibilityDelegateBase {

        @Override
        public void onInitializeAccessibilityNodeInfo(View view, NodeInfoCompat info) {
            // The base delegate fills the node first, and the custom action is then added on top.
            delegate.onInitializeAccessibilityNodeInfo(view, info.nodeInfo);
            final String hideLabel = allHidden ? labels.getDeselectAllTraitLabel() : labels.getSelectAllTraitLabel();
            // 16 is the click action id; the label describes what a click does.
            NodeInfoCompat.AccessibilityAction hideAction = new NodeInfoCompat.AccessibilityAction(16, hideLabel);
            info.nodeInfo.addAction((AccessibilityNodeInfo.AccessibilityAction) hideAction.action);
        }
    }
}
