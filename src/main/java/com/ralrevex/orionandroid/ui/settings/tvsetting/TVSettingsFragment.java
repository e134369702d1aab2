/*
 * Shows the user's TV channels in a reorderable list: tapping a row toggles its visibility,
 * dragging reorders it, and two buttons reset the order or show/hide all channels. Each edit is
 * written locally by a worker Runnable in this package. That Runnable sets hasChanges and
 * resetRequested and usually posts loadChannels back through handler to refresh from
 * ChannelCursor. loadChannels fetches rows in an AsyncTask and applies them to the adapter, button
 * label and allVisible on the main thread. When the fragment pauses, forceSaveChanges pushes the
 * accumulated edits through IModelEditor, choosing a reset or an update from resetRequested.
 */
package com.ralrevex.orionandroid.ui.settings.tvsetting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.callable.IRecyclerViewClickListener;
import by.eltafen.android.xcore.provider.ModelContract;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.componentprovider.editmodel.IModelEditor;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.ui.settings.tvsetting.cursors.ChannelCursor;
import com.ralrevex.orionandroid.extensions.common.IError;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.helper.MonkeyHelper;
import com.ralrevex.orionandroid.ui.settings.SettingsFragment;
import com.ralrevex.orionandroid.utils.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TVSettingsFragment extends SettingsFragment implements ItemTouchHelperAdapter {
    /**
     * Content URI of the Channel model; the worker Runnables notify it after writing.
     */
    static final Uri channelsUri = ModelContract.getUri(Channel.class);

    public static TVSettingsFragment newInstance() {
        TVSettingsFragment fragment = new TVSettingsFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Set by the worker Runnables after a local write; forceSaveChanges does nothing while it is
     * false.
     */
    boolean hasChanges;
    @Override
    public String getOmniturePage() {
        return "Settings";
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_settings_tv_channels;
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; workers post their UI
     * follow-up through it.
     */
    final Handler handler = new Handler();

    /**
     * Reloads the list on the first ACTION_CHANNELS_UPDATED broadcast and then unregisters itself,
     * so later broadcasts are ignored until onViewCreated registers it again.
     */
    private final BroadcastReceiver channelsUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_CHANNELS_UPDATED".equals(intent.getAction())) {
                loadChannels();
                LocalBroadcastManager.getInstance(context).unregisterReceiver(channelsUpdatedReceiver);
            }
        }
    };

    @Override
    public void onSelectedChanged() {

    }

    private ChannelAdapter2 adapter;

    /**
     * The fragment's own list of loaded rows; onItemMove walks it to renumber channels, and it is
     * refilled from the adapter after each move.
     */
    private List<ContentValues> channels;

    @Override
    public void onBackOfficeChanged() {
        loadChannels();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ILgiTracker.Impl.get().trackPageSettings("My TV Channels");
        channels = new ArrayList<>();
        // The listener is built before the activity and view checks below, so it exists for
        // loadChannels even when those checks return early.
        itemClickListener = new IRecyclerViewClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                final ContentValues channel = (ContentValues) model;
                if (channel == null) {
                    return;
                }
                // A tap flips visibility: a visible channel becomes hidden (visible=0) and a
                // hidden one visible (visible=1); the out-of-home flag is written back unchanged
                // as 0 or 1.
                boolean isSelected = !ChannelCursor.isVisible(channel);
                boolean isEnabledOutOfHome = ChannelCursor.isOutOfHomeEnabled(channel);

                channel.put("visible", isSelected ? 1 : 0);
                channel.put("station_isOutOfHomeEnabled", isEnabledOutOfHome ? 1 : 0);

                if (!isSelected) {
                    view.setSelected(false);
                } else {
                    view.setSelected(true);
                }

                // The row is updated in place at once, so the UI shows the toggle before the
                // background write and the reload it posts finish.
                adapter.mItems.set(position, channel);
                adapter.notifyItemChanged(position);

                new Thread(new UpdateChannelVisibilityRunnable(TVSettingsFragment.this, channel)).start();
            }
        };

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        final View view = getView();
        if (view == null) {
            return;
        }

        final DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable dr = ContextCompat.getDrawable(getContext(), R.drawable.bg_view_divider);
        itemDecoration.setDrawable(dr);

        // Starts empty; loadChannels fills it once the background query returns.
        adapter = new ChannelAdapter2(getContext(), Collections.<ContentValues>emptyList(), itemClickListener);
        recyclerView = (RecyclerView) view.findViewById(R.id.tv_settings_fragment_channels_recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(new PauseOnScrollListener());

        // SimpleItemTouchHelperCallback receives this fragment as the ItemTouchHelperAdapter, so
        // drags arrive in onItemMove.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        loadChannels();

        if (!HorizonConfig.getInstance().isLarge()) {
            activity.setTitle(R.string.SETTINGS_MYCHANNELS_HEADER);
        }
    }

    private RecyclerView recyclerView;

    private IRecyclerViewClickListener<ContentValues> itemClickListener;

    /**
     * Called while a row is dragged from adapter index from to index to. It moves the row in the
     * adapter, renumbers the position values of the channels between the two, and saves only the
     * changed rows on a worker thread. It returns without change when the indexes are equal, the
     * adapter or recycler view is missing, or an index has no item.
     */
    @Override
    public void onItemMove(int from, int to) {
        if (adapter == null || recyclerView == null) {
            return;
        }

        if (from == to) {
            return;
        }

        ContentValues fromChannel = adapter.getItem(from);
        ContentValues toChannel = adapter.getItem(to);

        if (fromChannel == null || toChannel == null) {
            return;
        }

        boolean increment = false;
        // Both rows were fetched before this call, so fromChannel and toChannel still name the
        // dragged row and its target.
        adapter.onItemMove(from, to);

        final int fromPosition = fromChannel.getAsInteger("position");
        final int toPosition = toChannel.getAsInteger("position");

        final List channelPositionsList = new ArrayList();

        // Shift the channels between the moved channel and its target by one position
        if (fromPosition < toPosition) {
            // Moving down, for example from position 2 to 5: the dragged channel becomes 5, and
            // the channels after it at 3, 4 and 5 drop to 2, 3 and 4, stopping at the target.
            for (ContentValues channel : channels) {
                // The decrement check comes before the from check, so the dragged channel itself
                // is not decremented, while the target is shifted before the break.
                if (increment) {
                    channel.put("position", channel.getAsInteger("position") - 1);
                    channelPositionsList.add(channel);
                }

                if (channel.equals(fromChannel)) {
                    channel.put("position", toPosition);
                    channelPositionsList.add(channel);
                    increment = true;
                }

                if (channel.equals(toChannel)) {
                    break;
                }
            }
        } else {
            // Moving up, for example from 5 to 2: counting starts at the target, so the channels
            // at 2, 3 and 4 become 3, 4 and 5, and the dragged channel takes 2 and ends the loop.
            for (ContentValues channel : channels) {
                if (channel.equals(toChannel)) {
                    increment = true;
                }

                if (channel.equals(fromChannel)) {
                    channel.put("position", toPosition);
                    channelPositionsList.add(channel);
                    break;
                }

                if (increment) {
                    channel.put("position", channel.getAsInteger("position") + 1);
                    channelPositionsList.add(channel);
                }
            }
        }

        // The list is rebuilt from the adapter so its order matches the screen for the next move.
        channels.clear();
        channels.addAll(adapter.getItems());

        new Thread(new SaveChannelPositionsRunnable(this, channelPositionsList)).start();
    }

    /**
     * True after a reset-order request until a later move or visibility change; on save it decides
     * between resetChannels and updateChannels.
     */
    boolean resetRequested;

    @Override
    public void onPause() {
        super.onPause();
        // Pushes any pending local edits to the model editor each time the fragment leaves the
        // foreground.
        forceSaveChanges();
    }

    @Override
    public void onDestroyView() {
        // Unregistered here because onViewCreated registers it again for each new view.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(channelsUpdatedReceiver);
        super.onDestroyView();
    }

    /**
     * Sends the locally recorded edits through IModelEditor and shows a not-saving alert if the
     * call reports an error. It needs hasChanges and a live view; resetRequested picks a full
     * reset over an update.
     */
    public void forceSaveChanges() {
        if (!hasChanges) {
            return;
        }
        final View view = getView();
        if (view == null) {
            return;
        }
        // Captured now so the error callback can still build its dialog against this activity.
        final FragmentActivity activity = getActivity();

        if (resetRequested) {
            IModelEditor.Impl.get().resetChannels(new IError() {
                @Override
                public void onError(Throwable throwable) {
                    IDialogManager dialogManager = IDialogManager.Impl.get();
                    ICustomAlertDialog alertDialog = dialogManager.getCustomAlertDialog(activity);
                    alertDialog.setTitleText(R.string.SETTINGS_NOT_SAVING_HEADER);
                    alertDialog.setMessage(R.string.SETTINGS_NOT_SAVING_BODY);
                    alertDialog.setPositiveButton(R.string.BUTTON_OK, null);
                    dialogManager.showAlertDialog(alertDialog);
                }
            });
        } else {
            IModelEditor.Impl.get().updateChannels(new IError() {
                @Override
                public void onError(Throwable throwable) {
                    IDialogManager dialogManager = IDialogManager.Impl.get();
                    ICustomAlertDialog alertDialog = dialogManager.getCustomAlertDialog(activity);
                    alertDialog.setTitleText(R.string.SETTINGS_NOT_SAVING_HEADER);
                    alertDialog.setMessage(R.string.SETTINGS_NOT_SAVING_BODY);
                    alertDialog.setPositiveButton(R.string.BUTTON_OK, null);
                    dialogManager.showAlertDialog(alertDialog);
                    ILgiTracker tracker = ILgiTracker.Impl.get();
                    tracker.trackErrorChannelsSave(TVSettingsFragment.this.getOmniturePage());
                }
            });
        }
    }

    private AppCompatButton resetOrderButton;

    private AppCompatButton showHideButton;

    /**
     * Mirrors the last load: true when ChannelCursor reports every loaded channel visible. It
     * drives the show/hide label and the value that button writes.
     */
    private boolean allVisible;

    @MainThread
    private void showProgress(final boolean show) {
        // Assumes the view exists; callers reach it from onViewCreated or after checking getView.
        final View listView = getView().findViewById(android.R.id.progress);
        if (listView != null) {
            if (show) {
                listView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resetOrderButton = (AppCompatButton) view.findViewById(R.id.settings_tv_channels_reset_order_button);
        showHideButton = (AppCompatButton) view.findViewById(R.id.settings_tv_channels_show_hode_button);
        resetOrderButton.setOnClickListener(resetClickListener);
        showHideButton.setOnClickListener(showHideClickListener);

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CHANNELS_UPDATED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(channelsUpdatedReceiver, filter);
        // The progress indicator stays up until a load's onPostExecute hides it.
        showProgress(true);
    }

    /**
     * Reloads channels from ChannelCursor off the main thread and applies them on it. The empty
     * view is hidden first; afterwards the adapter, channels, allVisible and both buttons are
     * updated, unless the view is gone or the fragment is detached.
     */
    final void loadChannels() {
        new AsyncTask() {
            private boolean loadedAllVisible;

            @Override
            protected void onPreExecute() {
                View view = getView();
                if (view != null) {
                    View empty = view.findViewById(R.id.channelEmpty);
                    if (empty != null) {
                        empty.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected Object doInBackground(Object[] params) {
                List<ContentValues> items = ChannelCursor.getChannels();
                loadedAllVisible = ChannelCursor.isAllVisibleChannels(items);
                return items;
            }

            @Override
            protected void onPostExecute(Object result) {
                // Assigned before the detached check, so allVisible follows the latest query even
                // when the UI is not updated.
                allVisible = loadedAllVisible;
                List<ContentValues> channels = (List<ContentValues>) result;
                View view = getView();
                if (view == null || !isAdded()) {
                    return;
                }

                showProgress(false);

                // With no rows, the adapter is cleared and a worker checks whether the table is
                // truly empty before showing the empty view; the buttons keep their previous
                // state.
                if (channels == null || channels.isEmpty()) {
                    adapter.updateItems(Collections.<ContentValues>emptyList());
                    new Thread(new CheckChannelsEmptyRunnable(TVSettingsFragment.this)).start();
                    return;
                }

                TVSettingsFragment.this.channels.clear();
                TVSettingsFragment.this.channels = channels;
                if (adapter == null) {
                    adapter = new ChannelAdapter2(getContext(), channels, itemClickListener);
                } else {
                    adapter.updateItems(channels);
                }

                // When every channel is visible the button offers to hide all; otherwise it offers
                // to select all.
                if (allVisible) {
                    showHideButton.setText(getContext().getResources().getText(R.string.MY_TV_CHANNELS_HIDE_ALL));
                    allVisible = true;
                } else {
                    showHideButton.setText(getContext().getResources().getText(R.string.VIRTUAL_PROFILES_EDIT_FAVORITES_DIALOG_SELECT_ALL_TEXT));
                    allVisible = false;
                }

                // The reset button appears only after channels load.
                if (resetOrderButton != null) {
                    UiUtil.setVisibility(resetOrderButton, View.VISIBLE);
                }
            }
        }.execute();
    }

    private final View.OnClickListener resetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When MonkeyHelper reports a monkey run, the click does nothing and no dialog opens.
            if (MonkeyHelper.isMonkey()) {
                return;
            }
            IDialogManager dialogManager = IDialogManager.Impl.get();
            ICustomAlertDialog alertDialog = dialogManager.getCustomAlertDialog(getContext());
            alertDialog.setTitleText(R.string.SETTINGS_SORT_CHANNELS_RESET_CHECK_HEADER);
            alertDialog.setMessage(R.string.SETTINGS_SORT_CHANNELS_RESET_CHECK);
            alertDialog.setPositiveButton(R.string.SETTINGS_SORT_CHANNELS_RESET_BUTTON, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reset runs only after confirmation; cancel just closes the dialog.
                    new Thread(new ResetChannelOrderRunnable(TVSettingsFragment.this)).start();
                }
            });
            alertDialog.setNegativeButton(R.string.BUTTON_CANCEL, null);
            dialogManager.showAlertDialog(alertDialog);
        }
    };

    private final View.OnClickListener showHideClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The label set here matches the current allVisible, and the worker then writes the
            // opposite to every channel: with allVisible true, all channels become hidden. The
            // reload it posts recomputes allVisible and the label.
            if (allVisible) {
                showHideButton.setText(getContext().getResources().getText(R.string.MY_TV_CHANNELS_HIDE_ALL));
                allVisible = true;
            } else {
                showHideButton.setText(getContext().getResources().getText(R.string.VIRTUAL_PROFILES_EDIT_FAVORITES_DIALOG_SELECT_ALL_TEXT));
                allVisible = false;
            }

            new Thread(new UpdateAllChannelsVisibilityRunnable(TVSettingsFragment.this, !allVisible)).start();
        }
    };
}
