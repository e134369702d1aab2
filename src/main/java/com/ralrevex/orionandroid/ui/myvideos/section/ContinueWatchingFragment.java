/*
 * Shows the continue-watching section: bookmarks are fetched from the bookmarks URL for up to
 * SECTION_ITEMS_COUNT items, handled by the named processor, and read back as
 * ContinueWatchingModel rows through an SQL query URI. The overrides plug into
 * AbstractMyVideosSectionFragment's loader and adapter callbacks and supply the request details,
 * tile binding and click handling. A set of selected media item ids, shared by both bind methods
 * and the section panel, tracks multi-selection. A local broadcast receiver listens for bookmark
 * delete, bookmark error and login status events, and only between onResume and onPause.
 */
package com.ralrevex.orionandroid.ui.myvideos.section;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;

import by.eltafen.android.xcore.dialogManager.ICustomAlertDialog;
import by.eltafen.android.xcore.model.CursorModel.CursorModelCreator;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.horizon.ui.savedActionPanel.SavedSectionPanel;
import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.base.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.ui.dialogs.IDialogManager;
import com.ralrevex.orionandroid.ui.myvideos.AbstractMyVideosSectionFragment;
import com.ralrevex.orionandroid.ui.myvideos.AbstractMyVideosSectionFragment$MyVideosSectionAdapter;
import com.ralrevex.orionandroid.ui.myvideos.AbstractMyVideosSectionFragment$MyVideosSectionViewHolder;
import com.ralrevex.orionandroid.ui.myvideos.model.ContinueWatchingModel;
import app.media.model.TitleCardArguments;
import com.ralrevex.orionandroid.viewmodel.titlecard.Type;
import com.ralrevex.orionandroid.xcore.impl.model.BookMarkInSection;

import java.util.HashSet;
import java.util.Set;

public class ContinueWatchingFragment extends AbstractMyVideosSectionFragment<ContinueWatchingModel> {

    /**
     * Page size passed to the bookmarks URL in getUrl.
     */
    public static final int SECTION_ITEMS_COUNT = 30;

    /**
     * Selected media item ids. Because this is a set, selecting the same id twice leaves the count
     * unchanged, and because it outlives view recycling, full binds can restore the selected look.
     */
    final Set<String> selectedIds = new HashSet<>();

    SavedSectionPanel sectionPanel;

    String title;

    /** Shows a simple alert with a single positive button. */
    static void showAlertDialog(ContinueWatchingFragment fragment, int titleRes, int messageRes) {
        // Does nothing when the fragment is not attached to an activity; the single positive
        // button is given a null listener.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            IDialogManager manager = IDialogManager.Impl.get(activity);
            ICustomAlertDialog customAlertDialog = manager.getCustomAlertDialog(activity);
            customAlertDialog.setTitleText(titleRes);
            customAlertDialog.setMessage(messageRes);
            customAlertDialog.setPositiveButton(2131296514, null);
            manager.showAlertDialog(customAlertDialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Registered here and removed in onPause, so the receiver hears these three actions
            // only while the fragment is resumed.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.ralrevex.orionandroid.Action.ACTION_ON_BOOK_MARK_DELETE");
            intentFilter.addAction("com.ralrevex.orionandroid.Action.ACTION_ON_BOOK_MARK_ERROR");
            intentFilter.addAction("login_status_changed");
            LocalBroadcastManager.getInstance(activity).registerReceiver(bookmarkReceiver, intentFilter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(bookmarkReceiver);
        }
    }

    /**
     * As a field initializer, the receiver exists from construction, even though it is declared
     * after the methods that register it.
     */
    private final BroadcastReceiver bookmarkReceiver = new BookmarkReceiver(this);

    @Override
    public void onViewCreated(View pView) {
        // The panel and its listener are set before the base class's onViewCreated runs, so they
        // are ready for anything that call starts.
        title = getString(2131297365);
        sectionPanel = (SavedSectionPanel) pView.findViewById(R.id.vstb_saved_section_panel);
        sectionPanel.setActionPanelListener(new SectionPanelListener(this));
        super.onViewCreated(pView);
    }

    @Override
    public void onLoadFinished(Loader<ContinueWatchingModel> loader, ContinueWatchingModel data) {
        super.onLoadFinished(loader, data);
        // Selection mode actions are offered only when at least one row has loaded.
        if (data.getCount() > 0) {
            sectionPanel.enableModeAction();
        } else {
            sectionPanel.disableModeAction();
        }
    }

    @Override
    public void onBindViewHolder(AbstractMyVideosSectionFragment$MyVideosSectionViewHolder holder, ContinueWatchingModel item, int position, int viewType, int position2) {
        // The last argument is compared with the adapter's SELECTED and UN_SELECTED markers. A
        // match changes only the selection and updates the panel; for example, selecting a fourth
        // id among 20 rows sends 4 and 20 to updateSecondaryAction. Any other value falls through
        // to a full bind.
        if (AbstractMyVideosSectionFragment$MyVideosSectionAdapter.SELECTED.equals(position2)) {
            holder.mTileView.setSelected(true);
            selectedIds.add(item.getMediaItemId());
            int selectedItemCount = selectedIds.size();
            sectionPanel.setItemSelectedCount(selectedItemCount);
            sectionPanel.updateSecondaryAction(selectedItemCount, getAdapter().getItemCount());
        } else if (AbstractMyVideosSectionFragment$MyVideosSectionAdapter.UN_SELECTED.equals(position2)) {
            holder.mTileView.setSelected(false);
            selectedIds.remove(item.getMediaItemId());
            int selectedItemCount = selectedIds.size();
            sectionPanel.setItemSelectedCount(selectedItemCount);
            sectionPanel.updateSecondaryAction(selectedItemCount, getAdapter().getItemCount());
        } else {
            onBindViewHolder(holder, item, position, viewType);
        }
    }


    @Override
    public void onBindViewHolder(AbstractMyVideosSectionFragment$MyVideosSectionViewHolder holder, final ContinueWatchingModel item, int position, int viewType) {
        final String mediaItemId = item.getMediaItemId();

        // A recycled holder may still show another item's state, so its selected look is always
        // reset from selectedIds before binding.
        if (selectedIds.contains(mediaItemId)) {
            holder.mTileView.setSelected(true);
        } else {
            holder.mTileView.setSelected(false);
        }

        mTileBinder.bindContinue(item, holder.mTileView, new TileBindCallback(this, holder, mediaItemId));
    }

    @Override
    public DataSourceRequest createDataSourceRequest(String uri, Boolean iAbTesting, String additionalUriParameters) {
        DataSourceRequest dataSourceRequest = super.createDataSourceRequest(uri, iAbTesting, additionalUriParameters);
        // The base request gets an extra predicate type parameter with the value "0".
        dataSourceRequest.putParam("key:predicate_type", "0");
        return dataSourceRequest;
    }

    @Override
    public CursorModelCreator<ContinueWatchingModel> getCursorModelCreator() {
        return new CursorModelFactory(this);
    }

    @Override
    public String getEmptyViewString() {
        // Users who are not logged in get a message built from one string formatted with another
        // as its argument.
        return HorizonConfig.getInstance().isLoggedIn() ? getString(2131296903) : getString(2131296909, getString(2131296914));
    }

    @Override
    public void onItemClick(ContinueWatchingModel item) {
        Type titleCardType = MediaGroupHelper.getTitleCardType(item);
        String listingId = item.getListingId();

        TitleCardArguments.Builder titleCardArgumentsBuilder;
        // Replay items that have a listing id open by listing id alone. All other items open by
        // media group and latest broadcast start time, adding the listing id when it is present or
        // the media item id when it is empty.
        if (titleCardType == Type.REPLAY && !StringUtil.isEmpty(listingId)) {
            // The tracked title uses provider, title and airing date for replays, and title and
            // secondary title otherwise.
            CurrentPage.get().setContentTitle(StringUtil.join("/", true, item.getProvider(), item.getTitle(), item.getAiringDateForReporting()));
            titleCardArgumentsBuilder = TitleCardArguments.builder()
                .setListingId(listingId);
        } else {
            CurrentPage.get().setContentTitle(StringUtil.join("/", true, item.getTitle(), item.getSecondaryTitle()));
            titleCardArgumentsBuilder = TitleCardArguments.builder()
                .setMediaGroupId(item.getMediaGroupId())
                .setStartTime(item.getLatestBroadcastStartTime());

            if (StringUtil.isEmpty(item.getListingId())) {
                titleCardArgumentsBuilder.setMediaItemId(item.getMediaItemId());
            } else {
                titleCardArgumentsBuilder.setListingId(item.getListingId());
            }
        }

        TitleCardActivity.start(getContext(), titleCardArgumentsBuilder.build());
    }

    @Override
    public Uri getUri() {
        // Rows are read through an SQL query over the bookmarks-in-section table URI.
        return ModelContract.getSQLQueryUri(ContinueWatchingModel.SQL_CONTINUE, BookMarkInSection.URI);
    }

    @Override
    public String getUrl() {
        return Api.Bookmarks.getFullBookmarksContinueWatching(SECTION_ITEMS_COUNT);
    }

    @Override
    public String getProcessorKey() {
        // Key of the processor that handles the bookmarks response array.
        return "xcore:bookmarks_in_section:array:processor";
    }

    @Override
    public int getViewLayout() {
        return 2130903277;
    }

}
