/*
 * Shows the user's watch-later list from a cursor-backed local query over WatchListEntry, filled
 * from the watch-list URL through the "xcore:watchlist:array:processor" key. Tile selection is
 * tracked in selectedIds by real id: binds with SELECTED or UN_SELECTED payloads toggle both the
 * tile and the set, and full binds restore the tile's state from the set, so selection follows
 * items rather than recycled views. statusReceiver shows progress while a request runs and
 * refreshes the list when it ends, whether it succeeds or fails; the delete result receiver
 * reloads through it. The panel's action mode is enabled only while loaded data has rows, and
 * expired items open a removal dialog instead of the title card.
 */
package com.ralrevex.orionandroid.ui.myvideos.section;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.loader.content.Loader;
import android.view.View;

import by.eltafen.android.xcore.dialogManager.ICustomAlertDialog;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.horizon.ui.savedActionPanel.SavedSectionPanel;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.impl.TrackingPage;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.dialogs.IDialogManager;
import com.ralrevex.orionandroid.ui.myvideos.AbstractMyVideosSectionFragment;
import com.ralrevex.orionandroid.ui.myvideos.model.WatchListModel;
import app.media.model.TitleCardArguments;
import com.ralrevex.orionandroid.viewmodel.titlecard.Type;
import com.ralrevex.orionandroid.xcore.impl.model.WatchListEntry;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import com.ralrevex.orionandroid.ui.myvideos.AbstractMyVideosSectionFragment$MyVideosSectionAdapter;
import com.ralrevex.orionandroid.ui.myvideos.AbstractMyVideosSectionFragment$MyVideosSectionViewHolder;

public class WatchListSectionFragment extends AbstractMyVideosSectionFragment<WatchListModel> {
    /**
     * Package-private so the nested listeners can pass it to WatchListHelper; new Handler() binds
     * to the looper of the thread constructing the fragment, which delivers these callbacks.
     */
    final StatusResultReceiver statusReceiver = new StatusResultReceiver(new Handler()) {
        @Override
        public void onStart(Bundle savedData) {
            showProgress();
        }

        @Override
        public void onDone(Bundle data) {
            hideProgress();
            refresh();
        }

        @Override
        public void onError(Exception exception) {
            hideProgress();
            refresh();
        }
    };
    /**
     * Keyed by real id rather than position; adding an id already present has no effect.
     */
    final Set<String> selectedIds = new HashSet<>();
    String title;
    SavedSectionPanel savedSectionPanel2;

    @Override
    public void onLoadFinished(Loader<WatchListModel> loader, WatchListModel data) {
        super.onLoadFinished(loader, data);
        // data is dereferenced directly, so a null result would throw here; zero rows disables
        // action mode.
        if (data.getCount() > 0) {
            savedSectionPanel2.enableModeAction();
        } else {
            savedSectionPanel2.disableModeAction();
        }
    }

    @Override
    public void onViewCreated(View view) {
        // The title and panel listener are set before the base class's view setup runs.
        title = getString(R.string.watchlist);
        savedSectionPanel2 = (SavedSectionPanel) view.findViewById(R.id.savedSectionPanel);
        savedSectionPanel2.setActionPanelListener(new WatchListActionPanelListener(this));
        super.onViewCreated(view);
    }

    @Override
    public void onBindViewHolder(AbstractMyVideosSectionFragment$MyVideosSectionViewHolder holder,
                                 WatchListModel model, int i, int i2, int payload) {
        // Any payload other than SELECTED or UN_SELECTED falls through to a full bind.
        if (AbstractMyVideosSectionFragment$MyVideosSectionAdapter.SELECTED.equals(payload)) {
            holder.mTileView.setSelected(true);
            selectedIds.add(model.getRealId());
        } else if (AbstractMyVideosSectionFragment$MyVideosSectionAdapter.UN_SELECTED.equals(payload)) {
            holder.mTileView.setSelected(false);
            selectedIds.remove(model.getRealId());
        } else {
            onBindViewHolder(holder, model, i, i2);
        }
    }

    @Override
    public void onBindViewHolder(AbstractMyVideosSectionFragment$MyVideosSectionViewHolder holder, WatchListModel model, int i, int i2) {
        String tileTitle = model.getTitle();
        String realId = model.getRealId();
        // Recycled tiles may still carry another item's state, so both branches set it explicitly.
        if (selectedIds.contains(realId)) {
            holder.mTileView.setSelected(true);
        } else {
            holder.mTileView.setSelected(false);
        }
        mTileBinder.bindWatch(model, holder.mTileView,
                new WatchListTileBindCallback(this, realId, tileTitle));
    }

    @Override
    public CursorModel.CursorModelCreator<WatchListModel> getCursorModelCreator() {
        return new WatchListCursorModelCreator(this);
    }

    @Override
    public String getEmptyViewString() {
        return HorizonConfig.getInstance().isLoggedIn() ?
                getString(R.string.myVideosNoWatchLater) :
                getString(R.string.noAnonymousViewData, getString(R.string.watchListLC));
    }

    @Override
    public void onItemClick(WatchListModel item) {
        String realId = item.getRealId();
        // Expired items show a dialog with the title formatted into the message; Cancel has no
        // listener, and Remove hands the id and item to WatchListExpiredDialogListener.
        if (item.isExpired()) {
            IDialogManager dialogManager = IDialogManager.Impl.get(getContext());
            ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(getContext());
            customAlertDialog.setTitleText(R.string.itemNotAvailable);
            customAlertDialog.setMessage(String.format(Locale.getDefault(),
                    getString(R.string.doesNotDisplay), item.getTitle()));
            customAlertDialog.setNegativeButton(R.string.cancel, null);
            customAlertDialog.setPositiveButton(R.string.removeCapital, new WatchListExpiredDialogListener(this, realId, item));
            dialogManager.showAlertDialog(customAlertDialog);
        } else {
            // Available items are tracked as on-demand content, then open the title card at their
            // media group id and latest broadcast start time.
            CurrentPage.get().handleContentTitle(new TrackingPage.ContentTitle(item, Type.ON_DEMAND));
            TitleCardArguments arguments = TitleCardArguments.builder()
                    .setMediaGroupId(realId)
                    .setStartTime(item.getLatestBroadcastStartTime())
                    .build();
            TitleCardActivity.start(getContext(), arguments);
        }
    }

    @Override
    public void onError(Exception exception, DataSourceRequest dataRequest) {
        // An HTTP 404 is shown as an empty list rather than an error; every other failure goes to
        // the base handling.
        if (exception instanceof IOStatusException && ((IOStatusException) exception).getStatusCode() == 404) {
            hideProgress();
            showEmptyView(getView());
        } else {
            super.onError(exception, dataRequest);
        }

    }

    @Override
    public Uri getUri() {
        // The list is read through an SQL query URI over the WatchListEntry table, and its rows
        // are turned into models by the cursor creator from getCursorModelCreator.
        return ModelContract.getSQLQueryUri(WatchListModel.SQL, ModelContract.getUri(WatchListEntry.class));
    }

    @Override
    public String getUrl() {
        return Api.MyVideos.getWatchListLater(null);
    }

    @Override
    public String getProcessorKey() {
        return "xcore:watchlist:array:processor";
    }

    @Override
    public int getViewLayout() {
        return R.layout.layout_myvideos_templates;
    }
}
