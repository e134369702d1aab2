/*
 * Dialog that lets the user pick favourite channels from a list and saves the choice for the
 * active profile. onCreateDialog reads a FavoriteChannelModel from the arguments, builds the
 * ChannelAdapter and wires the close, select-all/deselect-all header and save buttons; when
 * recreated it restores the checked ids from the saved bundle. The adapter owns the selection, and
 * its callbacks read this dialog's fields (save button, empty view, header texts), so those fields
 * are set before any channels are loaded. Saving compares the adapter items with the favourite
 * list the dialog opened with and passes the resulting ids to the metadata repository.
 */
package app.favorites;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.data.repository.MetadataRepository;
import app.dialog2.BaseDialogFragment;
import app.errors.text.AppUtils;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.metrics.StringCatalog;
import app.playback.ProfileSettingsHelper;
import app.playback.ViewUtils;
import app.profiles2.ProfileManager;
import app.query.util.Sequences;
import app.settings.SettingsStore;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.sizelimit.SizeLimitRecyclerView;

import di.inject.DependencyResolver;

import favorites.FavoriteChannelItem;
import favorites.FavoriteChannelModel;
import favorites.StationServiceIdExtractor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import settings.channels.ChannelListListener;

public class EditFavoriteChannelsDialog extends BaseDialogFragment {
    /**
     * Dependencies resolved through DependencyResolver.inject and read with getValue() when
     * needed; each field's type is named by its inject argument, not by its field name.
     */
    public final ff0.c_2<ProfileManager> userSessionProvider = DependencyResolver.inject(ProfileManager.class, null, null, 6);
    public final ff0.c_2<MetadataRepository> channelsProvider = DependencyResolver.inject(MetadataRepository.class, null, null, 6);
    public final ff0.c_2<StringCatalog> channelSettingsProvider = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    public final ff0.c_2<SettingsStore> analyticsProvider = DependencyResolver.inject(SettingsStore.class, null, null, 6);
    /**
     * Header action labels loaded in onCreateDialog; ChannelAdapter.updateSelectionButtons also
     * reads them.
     */
    public CharSequence selectAllText;
    public CharSequence deselectAllText;
    /**
     * Null until onCreateDialog finds context, arguments and content view; onSaveInstanceState
     * requires it to be non-null.
     */
    public ChannelAdapter adapter;
    /**
     * Catalog texts used for the save button and header accessibility labels and announcements.
     */
    public StringCatalog.CatalogText resources2;
    /**
     * The favourite list the dialog opened with; SaveClickListener compares the adapter items
     * against it.
     */
    public List<FavoriteChannelItem> currentChannels;
    /**
     * The not-enough message, shown by the adapter while fewer than three channels are selected.
     */
    public TextView emptyView;

    /**
     * Hook object the adapter keeps as its selection listener; ChannelAdapter casts to this type
     * and reads the dialog through its field.
     */
    public class EmptyAdapterListener implements ChannelAdapter.AdapterListener {
        public final EditFavoriteChannelsDialog dialog;

        public EmptyAdapterListener(EditFavoriteChannelsDialog editFavoriteChannelsDialog) {
            this.dialog = editFavoriteChannelsDialog;
        }
    }

    /**
     * Records the baseline before loading rows; setChannels then rebuilds the selection and
     * refreshes the buttons.
     */
    public final void updateChannels(List<FavoriteChannelItem> currentChannels, List<FavoriteChannelItem> channels) {
        this.currentChannels = currentChannels;
        this.adapter.setChannels(channels);
    }

    public class CancelClickListener implements View.OnClickListener {
        public CancelClickListener() {
        }

        @Override
        public void onClick(View view) {
            // onClick_EXIT runs on both the normal and the exception path; the exception is
            // rethrown.
            Callback.onClick_ENTER(view);
            try {
                dismiss();
                Callback.onClick_EXIT();
            } catch (Throwable th) {
                Callback.onClick_EXIT();
                throw th;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        ChannelAdapter channelAdapter = this.adapter;
        Objects.requireNonNull(channelAdapter);
        // Stores a HashSet copy of the selected ids under "SAVE_STATE", so the saved state does
        // not change with later selections; onCreateDialog reads it back under the same key.
        bundle.putParcelable("SAVE_STATE", new EditFavoriteChannelsSaveState(new HashSet((Collection) channelAdapter.selectedChannels)));
        super.onSaveInstanceState(bundle);
    }

    @Override
    public String getAnalyticsName() {
        return "EDIT_FAVORITE_CHANNELS_DIALOG";
    }

    @Override
    public int getThemeResId() {
        return R.style.EditFavoriteChannelsDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_edit_favorite_channels_new;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        this.resources2 = this.channelSettingsProvider.getValue().getCatalogText();
        Window window = this.window;
        if (window != null) {
            // dims the content behind the dialog
            window.setFlags(2, 2);
        }
        if (this.contentView != null) {
            // A bundle, and so a saved selection, exists only when the dialog is being recreated.
            EditFavoriteChannelsSaveState favoriteChannelsSaveState = bundle == null ? null : (EditFavoriteChannelsSaveState) bundle.getParcelable("SAVE_STATE");
            Bundle arguments = getArguments();
            Context context = getContext();
            View contentView = this.contentView;
            // Without content view, context or arguments the adapter and buttons are never set up
            // and the bare dialog is returned.
            if (!(contentView == null || context == null || arguments == null)) {
                Resources resources = context.getResources();
                this.deselectAllText = resources.getText(R.string.VP_CHANNEL_BUTTON_DESELECT_ALL_SMALL);
                this.selectAllText = resources.getText(R.string.VP_CHANNEL_BUTTON_SELECT_ALL_SMALL);
                FavoriteChannelModel model = (FavoriteChannelModel) arguments.getParcelable("FAVORITE_CHANNEL_MODEL");
                SizeLimitRecyclerView sizeLimitRecyclerView = (SizeLimitRecyclerView) contentView.findViewById(R.id.size_limit_scrollable_view);
                sizeLimitRecyclerView.fadeTop = true;
                sizeLimitRecyclerView.fadeBottom = true;
                this.emptyView = (TextView) contentView.findViewById(R.id.edit_favorite_channels_not_enough_message);
                this.adapter = new ChannelAdapter(context);
                this.adapter.selectionListener = new EmptyAdapterListener(this);
                sizeLimitRecyclerView.setAdapter(this.adapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                sizeLimitRecyclerView.setLayoutManager(linearLayoutManager);
                sizeLimitRecyclerView.addOnScrollListener(new ChannelListListener());
                // With no model the list is loaded empty, so the selection count is 0 and the save
                // button is disabled.
                if (model != null) {
                    if (favoriteChannelsSaveState == null) {
                        updateChannels(model.favoriteChannels, model.channels);
                    } else {
                        // On restore, each channel's checked state comes from the saved ids rather
                        // than the model. Saved {"a"} with channels a and b gives a checked and b
                        // unchecked; the baseline stays the model's favourites.
                        List<FavoriteChannelItem> favoriteChannels = model.favoriteChannels;
                        List<FavoriteChannelItem> channels = model.channels;
                        Set<String> channelIds = favoriteChannelsSaveState.favoriteChannels;
                        ArrayList<FavoriteChannelItem> filteredChannels = new ArrayList<>();

                        for (FavoriteChannelItem channel : channels) {
                            FavoriteChannelItem filteredChannel = AppUtils.copyWithStatus(channel, channelIds.contains(channel.id));
                            filteredChannels.add(filteredChannel);
                        }

                        updateChannels(favoriteChannels, filteredChannels);
                    }
                } else {
                    updateChannels(Collections.emptyList(), Collections.emptyList());
                }

                CancelClickListener cancelClickListener = new CancelClickListener();
                View view2 = this.closeButtonView;
                if (view2 != null) {
                    ViewFragmentKt.setVisible(view2);
                    this.closeButtonView.setOnClickListener(cancelClickListener);
                }

                String titleText = getString(R.string.VP_FAVOURITE_CHANNELS);
                TextView titleView = this.titleView;
                ViewUtils.setTextOrHide(titleView, titleText, titleView);

                String description = getString(R.string.ACCESSIBILITY_SETTINGS_MY_TV_CHANNELS_TAB_MAIN_HEADING);
                TextView titleView2 = this.titleView;
                if (titleView2 != null) {
                    titleView2.setContentDescription(description);
                }

                // Channels are already loaded at this point, so the initial header label reflects
                // the restored or model selection.
                boolean enabled = this.adapter.getSelectedCount() == 0;
                CharSequence headerActionSelectionContent = enabled ? this.selectAllText : this.deselectAllText;

                ToggleAllClickListener toggleAllClickListener = new ToggleAllClickListener();
                TextView headerActionView = this.headerActionView;
                if (headerActionView != null) {
                    ViewUtils.setTextOrHide(headerActionView, headerActionSelectionContent, headerActionView);
                    this.headerActionView.setOnClickListener(toggleAllClickListener);
                }

                ToggleAllAccessibilityDelegate toggleAllAccessibilityDelegate = new ToggleAllAccessibilityDelegate();
                TextView headerActionView2 = this.headerActionView;
                if (headerActionView2 != null) {
                    AppUtilsKt.applyAccessibilityDelegate(headerActionView2, toggleAllAccessibilityDelegate);
                }

                String agreeButtonText = getString(R.string.SAVE_STR);

                SaveClickListener saveClickListener = new SaveClickListener();
                Button agreeButton = this.mContinueButton;
                if (agreeButton != null) {
                    agreeButton.setText(agreeButtonText);
                    this.mContinueButton.setOnClickListener(saveClickListener);
                    ViewFragmentKt.setVisible(this.mContinueButton);
                }

                // Gives the save button state-dependent accessibility text: an action label when
                // enabled, a hint when disabled.
                SelectionAccessibilityDelegate selectionAccessibilityDelegate = new SelectionAccessibilityDelegate();
                Button agreeButton2 = this.mContinueButton;
                if (agreeButton2 != null) {
                    AppUtilsKt.applyAccessibilityDelegate(agreeButton2, selectionAccessibilityDelegate);
                }
            }
        }
        return dialog;
    }

    public class SelectionAccessibilityDelegate extends androidx.core.view.AccessibilityDelegateCompat {
        public SelectionAccessibilityDelegate() {
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View view, androidx.core.view.accessibility.AccessibilityNodeInfoCompat nodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat);

            if (nodeInfoCompat.isEnabled()) {
                String actionLabel = resources2.getSaveButtonEnabledLabel();
                // 16 is AccessibilityNodeInfo.ACTION_CLICK, so this relabels the click action that
                // screen readers announce.
                androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat action = new androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, actionLabel);
                nodeInfoCompat.addAction(action);
            } else {
                nodeInfoCompat.setHintText(resources2.getSaveButtonDisabledLabel());
            }
        }
    }

    public class ToggleAllClickListener implements View.OnClickListener {
        public ToggleAllClickListener() {
        }

        @Override
        public void onClick(View view) {
            Callback.onClick_ENTER(view);
            try {
                String message;

                // With nothing selected the click checks every entitled channel; otherwise it
                // unchecks every entitled one. Channels without entitlement are passed through
                // unchanged. For items a (entitled), b (not), c (entitled) with none selected, a
                // and c become checked and the count becomes 2.
                boolean enabled = adapter.getSelectedCount() == 0;
                if (enabled) {
                    ChannelAdapter channelAdapter = adapter;

                    Objects.requireNonNull(channelAdapter);

                    ArrayList<FavoriteChannelItem> channels = new ArrayList<>();

                    for (FavoriteChannelItem channel : channelAdapter.items) {
                        if (channel.isEntitled) {
                            FavoriteChannelItem channel2 = AppUtils.copyWithStatus(channel, true);
                            channels.add(channel2);
                        } else {
                            channels.add(channel);
                        }
                    }

                    // setChannels rebuilds the selection from the new flags and refreshes the save
                    // button, empty view and header label.
                    channelAdapter.setChannels(channels);

                    message = resources2.getSelectAllChannelsLabel();
                } else {
                    ChannelAdapter channelAdapter = adapter;

                    Objects.requireNonNull(channelAdapter);

                    ArrayList<FavoriteChannelItem> channels = new ArrayList<>();

                    for (FavoriteChannelItem channel : channelAdapter.items) {
                        if (channel.isEntitled) {
                            FavoriteChannelItem filteredChannel = AppUtils.copyWithStatus(channel, false);
                            channels.add(filteredChannel);
                        } else {
                            channels.add(channel);
                        }
                    }

                    channelAdapter.setChannels(channels);

                    message = resources2.getDeselectAllChannelsLabel();
                }

                view.announceForAccessibility(message);
                Callback.onClick_EXIT();
            } catch (Throwable th) {
                Callback.onClick_EXIT();
                throw th;
            }
        }
    }

    public class ToggleAllAccessibilityDelegate extends androidx.core.view.AccessibilityDelegateCompat {

        @Override
        public void onInitializeAccessibilityNodeInfo(View view, androidx.core.view.accessibility.AccessibilityNodeInfoCompat nodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat);

            // The label is recomputed each time node info is built, so it follows the current
            // selection count.
            String actionLabel = adapter.getSelectedCount() == 0 ? resources2.getSelectAllTraitLabel() : resources2.getDeselectAllTraitLabel();
            androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat action = new androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, actionLabel);
            nodeInfoCompat.addAction(action);
        }
    }

    public class SaveClickListener implements View.OnClickListener {
        public SaveClickListener() {
        }

        @Override
        public void onClick(View view) {
            Callback.onClick_ENTER(view);
            try {
                List<FavoriteChannelItem> originalList = currentChannels;

                // Copies every adapter item (checked and unchecked), so removeAll below does not
                // alter the adapter's list.
                List<FavoriteChannelItem> selectedChannels = new ArrayList<>(EditFavoriteChannelsDialog.this.adapter.getItems());
                List<FavoriteChannelItem> changedChannels = new ArrayList<>();

                // The result starts with the opening favourites that still equal an adapter item,
                // in their original order, and then adds the adapter items that equal none of
                // them. Originals [A, B] with items [A, B', C], where B' is B with a changed
                // state, give [A, B', C].
                for (FavoriteChannelItem channel : originalList) {
                    if (selectedChannels.contains(channel)) {
                        changedChannels.add(channel);
                    }
                }

                selectedChannels.removeAll(currentChannels);
                changedChannels.addAll(selectedChannels);

                // True whenever the built list has any entry; it is passed with the profile
                // manager and settings store to ProfileSettingsHelper.
                boolean hasChanged = !changedChannels.isEmpty();

                ProfileSettingsHelper.applyProfileSetting(userSessionProvider.getValue(), hasChanged, analyticsProvider.getValue());

                MetadataRepository channelRepository = channelsProvider.getValue();
                ProfileManager userInfo = userSessionProvider.getValue();

                // Ids are extracted from the built list by StationServiceIdExtractor and sent with
                // the active profile id to the repository before the dialog closes.
                List<String> favoriteChannelIds = Sequences.collectValues(changedChannels, new StationServiceIdExtractor());

                channelRepository.isSubscribedTo(userInfo.getActiveProfileId(), favoriteChannelIds).restart();

                dismiss();
                Callback.onClick_EXIT();
            } catch (Throwable th) {
                Callback.onClick_EXIT();
                throw th;
            }
        }
    }
}
