/*
 * Shows the available playback sources for a title as a horizontal row of tiles and turns a tap on
 * a tile into an action. Each AvailabilityState in items is bound to a SourceTileView, and each
 * holder's click listener calls handleItemClick. That method reads the tapped state and, through
 * the owning TitleCardActivity, starts playback, shows a menu of playback options, opens another
 * title card, runs an alternative-source action, or loads or picks an episode. SourcesDiffCallback
 * compares old and new lists so only changed tiles rebind, and hasActiveSource is read by the
 * header decoration and by the accessibility text.
 */
package app.sources;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.tiles.SourceTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.model.provider.ProviderLogoModel;
import com.ralrevex.orionandroid.ui.activity.SourceTileController;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;

import app.bookmarks.model.Bookmark;
import app.cytadex.EpisodesLoader;
import app.episodes2.ProviderSpecificCytaDexDialog;
import app.episodes2.ProviderSpecificCytaDexContent;
import app.kotlin.Pair;
import functional.BroadcastSlot;
import app.kotlin.internal.Intrinsics;
import app.listing.PlayOffsetFormatter;
import app.media.model.TitleCardArguments;
import app.bundle.BundleUtils;
import app.actions4.WatchAction;
import playback.PlayerParamsFactory;
import popup2.AnchoredPopup;
import popup4.TypedPopupMenu;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.SubscriptionRelay;
import app.task.TaskFactory;
import app.tile.TileTextLine;
import app.tiles.BaseTileAdapter;
import app.tiles.RecyclerHolder;
import app.tiles.layout.TileLayout;
import ui.layout.ViewportParams;
import app.titlecard.AlternativeSourceAction;
import app.titlecard.EpisodeLoadedCallback;
import app.titlecard.EpisodePickedListener;
import app.titlecard.SourceOptionClickListener;
import app.companion4.TitleCardCallbackHolder;
import app.companion.playback.AvailabilityState;
import app.util.text.StringHelper;
import app.fragment.AppUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SourcesAdapter extends BaseTileAdapter {
    /**
     * When true, the item at position 0 is the currently active source; the header decoration and
     * the accessibility label both read it.
     */
    public boolean hasActiveSource;
    public final SourceSelectionListener listener;
    /**
     * Backing list in display order; the item count, binding and click handling all read it
     * directly by position.
     */
    public final List<AvailabilityState> items;

    public SourcesAdapter(SourceSelectionListener listener) {
        super(TileLayout.Horizontal.Source.INSTANCE, new ViewportParams(null, false, 1));
        this.listener = listener;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SourceViewHolder holder = (SourceViewHolder) viewHolder;
        AvailabilityState viewModel = items.get(position);
        SourceTileView tileView = holder.tileView;
        TileTextLine primaryText = viewModel.getPrimaryString();
        String secondaryText = viewModel.getSecondaryString();
        ProviderLogoModel model = viewModel.getProviderLogoModel();
        // A tile is disabled only for a DefaultState whose isEnabled flag is false; every other
        // state binds as enabled.
        boolean isEnabled;
        if (viewModel instanceof AvailabilityState.DefaultState) {
            isEnabled = ((AvailabilityState.DefaultState) viewModel).isEnabled;
        } else {
            isEnabled = true;
        }
        tileView.setPrimaryString(primaryText);
        tileView.setSecondaryString(secondaryText);
        ((ProviderLogoView) tileView.findViewById(R.id.providerLogo))
                .loadLogo(model.getProviderLogo(), model.getProviderTitle(), false, !isEnabled);
        tileView.setContentEnabled(isEnabled);
        // A null provider title or secondary text becomes an empty string, so the accessibility
        // description never receives null.
        String providerTitle = model.getProviderTitle();
        // the first tile is marked as the active source
        tileView.updateAccessibilityDescription(providerTitle == null ? "" : providerTitle,
                secondaryText == null ? "" : secondaryText,
                items.indexOf(viewModel) == 0 && hasActiveSource);
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The inflated layout's root must be a SourceTileView, or this cast fails.
        return new SourceViewHolder(
                (SourceTileView) AppUtilsKt.inflate(parent, R.layout.adapter_item_source_tile, false, 2));
    }

    /**
     * This is an inner class so each holder can reach its adapter; the constructor attaches a
     * click listener that passes both to handleItemClick.
     */
    public final class SourceViewHolder extends RecyclerHolder {
        public final SourceTileView tileView;

        public SourceViewHolder(SourceTileView view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            tileView = view;
            view.setOnClickListener(new SourceTileClickListener(this, SourcesAdapter.this));
        }

        public static final void handleItemClick(SourceViewHolder holder, SourcesAdapter adapter, View view) {
            int position = holder.getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, reported when the holder is no longer bound to an
            // item, so the click is dropped.
            if (position == -1) {
                return;
            }
            SourceSelectionListener listener = adapter.listener;
            // Without a listener there is no activity to act through, so clicks do nothing.
            if (listener != null) {
                AvailabilityState viewModel = adapter.items.get(position);
                // Only a TitleCardCallbackHolder listener works here; any other listener
                // implementation throws ClassCastException.
                TitleCardActivity activity = ((TitleCardCallbackHolder) listener).activity;
                // Option keys are 0 for watch live, which is also the default action, 2 for start
                // from the beginning, and 1 for continue watching.
                Integer defaultOptionKey = 0;
                if (viewModel instanceof AvailabilityState.DefaultState) {
                    SourceTileController controller = new SourceTileController(view, activity);
                    AvailabilityState.DefaultState source = (AvailabilityState.DefaultState) viewModel;
                    AlternativeSourceAction alternativeAction = new AlternativeSourceAction(activity);
                    ArrayList options = new ArrayList<>();
                    Map<Integer, WatchAction> playbackOptions = source.watchActionMap;
                    // Options are collected in the order continue watching, start over, watch
                    // live, each only when its action exists and can be played.
                    if (!playbackOptions.isEmpty()) {
                        Bookmark bookmark = source.bookmark;
                        if (bookmark != null) {
                            // Continue watching is offered only for a bookmark marked watched but
                            // not completed, and only when the default action exists to resume
                            // from.
                            if (!(bookmark.isWatched && !bookmark.isCompleted
                                    && playbackOptions.get(defaultOptionKey) != null)) {
                                bookmark = null;
                            }
                            if (bookmark != null) {
                                // The label fills the controller's continue-watching format with
                                // the bookmark's formatted play offset.
                                String label = StringHelper.formatCopy(
                                        new Object[]{new PlayOffsetFormatter().formatPlayOffset(bookmark, defaultOptionKey, null)},
                                        1, controller.continueWatchingTitle, "java.lang.String.format(format, *args)");
                                options.add(new BroadcastSlot(1, label));
                            }
                        }
                        WatchAction startOverOption = playbackOptions.get(2);
                        // Start over needs both a key 2 action and station player params built
                        // from it.
                        if (startOverOption != null && controller.playerParamsFactory.createStationPlayerParams(startOverOption) != null) {
                            options.add(new BroadcastSlot(2, controller.startFromBeginningTitle));
                        }
                        if (playbackOptions.get(defaultOptionKey) != null
                                && PlayerParamsFactory.buildPlayerParamsOrDefault(controller.playerParamsFactory, playbackOptions, null, null, 6) != null) {
                            options.add(new BroadcastSlot(defaultOptionKey, controller.watchLiveTitle));
                        }
                    }
                    // Example: actions for keys 0 and 2 with no usable bookmark yield two options
                    // and a popup. Only key 0 yields one option, so playback starts at once with
                    // key 0. With no playable action, the code falls through to the store or
                    // alternative-source branches.
                    if (options.size() > 1) {
                        Context context = controller.sourceTileView.getContext();
                        TypedPopupMenu menu = new TypedPopupMenu<>(context);
                        menu.populate(options, 0);
                        // -1 leaves no entry preselected; the chosen option is handled by
                        // SourceOptionClickListener.
                        menu.setSelected(-1);
                        menu.setOnItemClickListener(new SourceOptionClickListener(menu, controller, source));
                        Context menuContext = menu.getContext();
                        // The popup is kept on the controller and anchored to the tapped tile.
                        AnchoredPopup.showAlignedDefault$default(controller.popup = new AnchoredPopup(menuContext, menu, -2),
                                controller.sourceTileView, 0, 0, null, 14);
                    } else if (options.size() == 1) {
                        // The single slot's first component is its option key, passed straight to
                        // playback.
                        controller.startPlayback(((Number) ((BroadcastSlot) options.get(0)).component1).intValue(), source);
                    } else if (source.goToStoreAction.get(CompanionDeviceType.MEDIABOX) != null) {
                        // When a go-to-store action exists for the MEDIABOX device type, a new
                        // title card opens for the same item. It is built from whichever listing,
                        // recording, media item, media group and provider ids the description
                        // carries, with null for any that are absent.
                        ItemDescription description = source.itemDescription;
                        ListingDescription listingDescription = description.getListingDescription();
                        String listingId = listingDescription == null ? null : listingDescription.getListingId();
                        ListingDescription listingDescription1 = description.getListingDescription();
                        String listingCridId = listingDescription1 == null ? null : listingDescription1.getListingCridId();
                        RecordingDescription recordingDescription = description.getRecordingDescription();
                        String recordingId = recordingDescription == null ? null : recordingDescription.getRecordingId();
                        MediaItemDescription mediaItemDescription = description.getMediaItemDescription();
                        String mediaItemId = mediaItemDescription == null ? null : mediaItemDescription.getMediaItemId();
                        MediaGroupDescription mediaGroupDescription = description.getMediaGroupDescription();
                        String mediaGroupId = mediaGroupDescription == null ? null : mediaGroupDescription.getMediaGroupId();
                        ProviderDescription providerDescription = description.getProviderDescription();
                        String providerId;
                        // The branding provider id is preferred, and the plain provider id is used
                        // only when it is missing.
                        if (providerDescription == null) {
                            providerId = null;
                        } else {
                            providerId = providerDescription.getBrandingProviderId();
                        }
                        if (providerId == null) {
                            ProviderDescription providerDescription1 = description.getProviderDescription();
                            providerId = providerDescription1 != null ? providerDescription1.getProviderId() : null;
                        }
                        TitleCardArguments arguments = new TitleCardArguments(mediaItemId, mediaGroupId, listingId, null,
                                recordingId, listingCridId, null, null, null, null, null, null, false, false,
                                null, providerId, null, null, 229320);
                        TitleCardActivity.start(controller.sourceTileView.getContext(), arguments);
                    } else {
                        // With no playable option and no store action, the source falls back to
                        // the alternative-source action.
                        alternativeAction.invoke(source);
                    }
                } else if (viewModel instanceof AvailabilityState.ShowPageState) {
                    AvailabilityState.ShowPageState providerSource = (AvailabilityState.ShowPageState) viewModel;
                    // A show page with a single available episode loads that episode directly
                    // instead of opening the picker.
                    if (providerSource.isSingleEpisodeAvailable) {
                        CancellableTask task = ((TaskFactory) Scheduler.Executors2.computeOn(new EpisodesLoader(
                                providerSource.showId, providerSource.brandingProviderId,
                                providerSource.channelId, null, null))).createTask();
                        EpisodeLoadedCallback callback = new EpisodeLoadedCallback(activity);
                        Scheduler.Executors2.ExecutorTask executorTask = (Scheduler.Executors2.ExecutorTask) task;
                        SubscriptionRelay relay =
                                new SubscriptionRelay(executorTask, callback);
                        // The relay is subscribed before the task is handed to the executor, so
                        // the callback is attached before loading can start and deliver its
                        // result.
                        executorTask.source.subscribe(relay);
                        executorTask.executor.execute(executorTask);
                    } else {
                        // Otherwise an episode picker dialog opens for this provider, and the
                        // picked episode is handed to EpisodePickedListener.
                        String providerTitle = providerSource.providerLogoModel.getProviderTitle();
                        ProviderSpecificCytaDexContent params = new ProviderSpecificCytaDexContent(
                                providerSource.showId, providerSource.channelId,
                                providerSource.brandingProviderId, providerSource.selectedAssetId,
                                providerSource.selectedBrandingProviderId, providerTitle);
                        ProviderSpecificCytaDexDialog dialog = new ProviderSpecificCytaDexDialog();
                        dialog.setArguments(BundleUtils.bundleOf(new Pair<>("PROVIDER_SPECIFIC_EPISODE_PICKER_KEY", params)));
                        dialog.onEpisodePickedListener = new EpisodePickedListener(activity);
                        // The dialog is shown through the activity's dialog helper under a fixed
                        // tag.
                        activity.dialogHelper.getValue().showDialog("PROVIDER_SPECIFIC_EPISODE_PICKER",
                                activity.getDialogFragmentManager(), dialog);
                    }
                }
            }
        }

        @Override
        public View getView2() {
            return tileView;
        }
    }

    /**
     * Lets DiffUtil match tiles across list updates. A DefaultState matches another DefaultState
     * with an equal item description, and a ShowPageState matches another with an equal provider
     * logo model. States of different kinds never match.
     */
    public static final class SourcesDiffCallback extends DiffUtil.Callback {
        public final List<AvailabilityState> oldItems;
        public final List<AvailabilityState> newItems;

        public SourcesDiffCallback(List<? extends AvailabilityState> oldItems, List<? extends AvailabilityState> newItems) {
            super();
            Intrinsics.checkNotNullParameter(oldItems, "oldItems");
            Intrinsics.checkNotNullParameter(newItems, "newItems");
            // The unchecked casts only widen the element type for reading; neither list is
            // modified here.
            this.oldItems = (List<AvailabilityState>) oldItems;
            this.newItems = (List<AvailabilityState>) newItems;
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            AvailabilityState oldItem = oldItems.get(oldPosition);
            AvailabilityState newItem = newItems.get(newPosition);
            return oldItem instanceof AvailabilityState.DefaultState && newItem instanceof AvailabilityState.DefaultState
                    ? Intrinsics.areEqual(((AvailabilityState.DefaultState) oldItem).itemDescription,
                            ((AvailabilityState.DefaultState) newItem).itemDescription)
                    : oldItem instanceof AvailabilityState.ShowPageState && newItem instanceof AvailabilityState.ShowPageState
                            ? Intrinsics.areEqual(oldItem.getProviderLogoModel(), newItem.getProviderLogoModel())
                            : false;
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            // Matched items are unchanged only when equal in every field, so a changed text,
            // logo, enabled state or bookmark rebinds the tile.
            return Intrinsics.areEqual(oldItems.get(oldPosition), newItems.get(newPosition));
        }
    }

    /**
     * Marker interface with no methods; handleItemClick requires the instance to be a
     * TitleCardCallbackHolder.
     */
    public interface SourceSelectionListener {}
}
