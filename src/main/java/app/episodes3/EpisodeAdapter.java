/*
 * Shows a list of episodes as card tiles in a RecyclerView and sends taps on them to the host's
 * listener. u inflates a card and wraps it in an EpisodeViewHolder, whose bind turns the episode
 * at a position into a Tile.EpisodeTile through a ListingRowMapper and copies its text, image,
 * progress, message, outlink and play state into the card's views. All holders share the episodes
 * list, selectedPosition, the Lazy dependencies, the ActionMapper and the three bitmap filters.
 * The click listeners look the episode up again at click time and either call openEpisode,
 * openOutlink or openEpisodeSelection on the host listener, or show the presenter's popup.
 * indexOfEpisode finds a row by its ids, and releaseResources closes the presenter's popup and
 * controllers.
 */
package app.episodes3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.actions2.ActionMapper;
import app.actions4.ThirdPartyAction;
import app.episodes.EpisodeUiModel;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.fragment.ops.HostActivity;
import app.mapping.ListingRowMapper;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.permission.PermissionChecker;
import app.tile.Tile;
import app.tile.TileIcon;
import app.tile.TileTextLine;
import app.tiles.RecyclerAdapterBase;
import app.tiles.RecyclerHolder;
import app.titlecard.TitleCardPresenter;
import app.util.CommonExtensionsKt;
import bitmap.filter.BitmapFilter;
import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.tiles.EpisodeCardTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.tiles.view.TileTextLineView;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.uicomponents.styleguide.QuietMaterialButton;
import imageload.ImageLoadListener;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.collections.CollectionsKt;
import popup5.ActionsPopupPresenter;
import text.StringFormatter;
import time.ClockService;
import ui.button.AbstractButtonController;
import ui.layout.ColumnLayout;
import ui.layout.ViewportOffset;
import ui.layout.ViewportParams;
import ui.sheet.ActiveStateSource;

import java.util.ArrayList;
import java.util.List;

public final class EpisodeAdapter extends RecyclerAdapterBase implements zg0.d_2 {
    /**
     * Row to draw as selected, or null for none. bind compares it with each row's tag, so a new
     * value only shows once the affected rows are bound again.
     */
    public Integer selectedPosition;
    public final EpisodeClickListener episodeClickListener;
    /**
     * These seven Lazy fields are named loosely. As the constructor shows, in order they give
     * ActionStateSource's ActiveStateSource, then PermissionChecker, ImageUrlBuilder,
     * StringFormatter, StringCatalog, ConfigProvider and ClockService.
     */
    public final Lazy settingsProvider;
    public final Lazy reminderProvider;
    public final Lazy recordingProvider;
    public final Lazy trackingProvider;
    public final Lazy contentRepositoryProvider;
    public final Lazy playbackProvider;
    public final Lazy menuActionProvider;
    /**
     * Every position-based lookup reads this list: the item count, bind and all three click
     * listeners. Any change to it must be matched by the adapter's change notifications.
     */
    public final List<EpisodeUiModel> episodes;
    /**
     * One filter instance serves every holder. A Single image with rendering enabled is loaded
     * with blur, then alphaMask, then overlay, in that argument order.
     */
    public final BitmapFilter blurRendering;
    public final BitmapFilter overlayRendering;
    public final BitmapFilter alphaMaskRendering;
    /**
     * Owns the actions popup that the more button shows, and the four button controllers that
     * releaseResources releases.
     */
    public final TitleCardPresenter overlayManager;
    /**
     * A single instance is passed to the ListingRowMapper of every holder.
     */
    public final ActionMapper itemCache;

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    /**
     * The cast relies on u returning an EpisodeViewHolder for every view type.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((EpisodeViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerHolder u(final ViewGroup parent, final int viewType) {
        final View view = ViewFragmentKt.inflateView(parent, R.layout.adapter_episodes_line_item, false, 2);
        // The holder casts the inflated root to EpisodeCardTileView, so the layout's root must be
        // that view type.
        final EpisodeViewHolder holder = new EpisodeViewHolder(view);
        // One listener serves both the whole-card tap and the long-info tap, and both open the
        // episode.
        final EpisodeCardClickListener clickListener = new EpisodeCardClickListener(holder);

        holder.itemView.setOnClickListener(clickListener);
        // This is checked once, when the holder is created. A later change of the active state
        // only affects holders created after that change.
        if (((ActiveStateSource) this.settingsProvider.getValue()).isActive()) {
            holder.tileView.setLongInfoClickListener(clickListener);
        }
        return holder;
    }

    /**
     * Returns the position of the first episode that matches, or -1. The first pass checks id
     * against the asset, media item and listing ids, then checks mediaItemId and listingId. The
     * second pass runs only if nothing matched and checks the recording ids. Example: with rows
     * [listing L1, recording R2] and only recordingId R2 given, the first pass matches nothing and
     * the second returns 1.
     */
    public final int indexOfEpisode(final String mediaItemId, final String listingId, final String recordingId, final String id) {
        int index = -1;
        int position = 0;
        for (EpisodeUiModel episodeUiModel : this.episodes) {
            boolean matches = false;
            // A null or empty argument takes no part in matching, so with all four empty the
            // result is always -1.
            if (id != null && id.length() != 0) {
                if (Intrinsics.areEqual(episodeUiModel.assetId, id)) {
                    matches = true;
                } else {
                    MediaItemDescription mediaItemDescription = episodeUiModel.itemDescription.getMediaItemDescription();
                    if (Intrinsics.areEqual(mediaItemDescription == null ? null : mediaItemDescription.getMediaItemId(), id)) {
                        matches = true;
                    } else {
                        ListingDescription listingDescription = episodeUiModel.itemDescription.getListingDescription();
                        matches = Intrinsics.areEqual(listingDescription == null ? null : listingDescription.getListingId(), id);
                    }
                }
            }
            if (!matches && mediaItemId != null && mediaItemId.length() != 0) {
                MediaItemDescription mediaItemDescription = episodeUiModel.itemDescription.getMediaItemDescription();
                matches = Intrinsics.areEqual(mediaItemDescription == null ? null : mediaItemDescription.getMediaItemId(), mediaItemId);
            }
            if (!matches && listingId != null && listingId.length() != 0) {
                ListingDescription listingDescription = episodeUiModel.itemDescription.getListingDescription();
                matches = Intrinsics.areEqual(listingDescription == null ? null : listingDescription.getListingId(), listingId);
            }
            // Earlier rows win, so when several episodes match, the lowest position is returned.
            if (matches) {
                index = position;
                break;
            }
            position++;
        }
        if (index == -1) {
            // no listing or media item matched, look the episode up by its recording
            int recordingPosition = 0;
            for (EpisodeUiModel episodeUiModel : this.episodes) {
                boolean matches = false;
                if (id != null && id.length() != 0) {
                    if (Intrinsics.areEqual(episodeUiModel.assetId, id)) {
                        matches = true;
                    } else {
                        RecordingDescription recordingDescription = episodeUiModel.itemDescription.getRecordingDescription();
                        matches = Intrinsics.areEqual(recordingDescription == null ? null : recordingDescription.getRecordingId(), id);
                    }
                }
                if (!matches && recordingId != null && recordingId.length() != 0) {
                    RecordingDescription recordingDescription = episodeUiModel.itemDescription.getRecordingDescription();
                    matches = Intrinsics.areEqual(recordingDescription == null ? null : recordingDescription.getRecordingId(), recordingId);
                }
                if (matches) {
                    return recordingPosition;
                }
                recordingPosition++;
            }
            // This is also the result for an empty list.
            return -1;
        }
        return index;
    }

    /**
     * Each member of the presenter is null-checked on its own, so this can run whatever subset of
     * popup and controllers was created.
     */
    public final void releaseResources() {
        ActionsPopupPresenter popup = this.overlayManager.popup;
        if (popup != null) {
            popup.popupController.dismiss();
        }
        AbstractButtonController loader = this.overlayManager.loader;
        if (loader != null) {
            loader.release();
        }
        AbstractButtonController refresher = this.overlayManager.refresher;
        if (refresher != null) {
            refresher.release();
        }
        AbstractButtonController episodesLoader = this.overlayManager.episodesLoader;
        if (episodesLoader != null) {
            episodesLoader.release();
        }
        AbstractButtonController ratingLoader = this.overlayManager.ratingLoader;
        if (ratingLoader != null) {
            ratingLoader.release();
        }
    }

    public EpisodeAdapter(final ColumnLayout tileType, final HostActivity activity,
                          final EpisodeClickListener onEpisodeClickListener) {
        super(tileType, new ViewportParams(ViewportOffset.EndOffset.INSTANCE, false, 2));
        this.episodeClickListener = onEpisodeClickListener;
        this.overlayManager = new TitleCardPresenter(activity);
        ih0.a activeStateScope = this.getKoin().I;
        this.settingsProvider = nc0.a.k1(() -> {
            return activeStateScope.Z(Reflection.getOrCreateKotlinClass(ActiveStateSource.class), null, null);
        });
        ih0.a koinScope2 = this.getKoin().I;
        this.reminderProvider = nc0.a.k1(() -> {
            return koinScope2.Z(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null);
        });
        ih0.a koinScope3 = this.getKoin().I;
        this.recordingProvider = nc0.a.k1(() -> {
            return koinScope3.Z(Reflection.getOrCreateKotlinClass(ImageUrlBuilder.class), null, null);
        });
        ih0.a koinScope4 = this.getKoin().I;
        this.trackingProvider = nc0.a.k1(() -> {
            return koinScope4.Z(Reflection.getOrCreateKotlinClass(StringFormatter.class), null, null);
        });
        ih0.a koinScope5 = this.getKoin().I;
        this.contentRepositoryProvider = nc0.a.k1(() -> {
            return koinScope5.Z(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null);
        });
        this.itemCache = new ActionMapper();
        ih0.a koinScope6 = this.getKoin().I;
        this.playbackProvider = nc0.a.k1(() -> {
            return koinScope6.Z(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
        });
        ih0.a koinScope7 = this.getKoin().I;
        this.menuActionProvider = nc0.a.k1(() -> {
            return koinScope7.Z(Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
        });
        // Starts empty, so getItemCount is 0 until episodes are added.
        this.episodes = new ArrayList<>();
        this.blurRendering = BitmapFilter.createDefault();
        this.overlayRendering = BitmapFilter.createWithRadius(CommonExtensionsKt.getThemeColor(activity, R.attr.colorDarkness_40));
        this.alphaMaskRendering = BitmapFilter.createWithSize(0, 100);
    }

    public final class EpisodeViewHolder extends RecyclerHolder {
        public final EpisodeCardTileView tileView;
        public final ListingRowMapper bindingHelper;

        public EpisodeViewHolder(final View itemView) {
            super(itemView);
            // itemView is the tile itself, so tileView and itemView refer to the same view.
            this.tileView = (EpisodeCardTileView) itemView;
            // A mapper is built for every holder, and each reads the shared Lazy values. This
            // means the first holder created forces those dependencies to resolve.
            bindingHelper = new ListingRowMapper((StringCatalog) EpisodeAdapter.this.contentRepositoryProvider.getValue(), (ConfigProvider) EpisodeAdapter.this.playbackProvider.getValue(), EpisodeAdapter.this.itemCache, (PermissionChecker) EpisodeAdapter.this.reminderProvider.getValue(), (ImageUrlBuilder) EpisodeAdapter.this.recordingProvider.getValue(), (StringFormatter) EpisodeAdapter.this.trackingProvider.getValue());
        }

        @Override
        public View getView() {
            return this.tileView.getView();
        }

        /**
         * Views are recycled, so every element is set on each call, whichever way it goes: shown,
         * hidden or given new content. Otherwise an old row's state would carry over.
         */
        public final void bind(final int position) {
            // The tag holds the boxed position. The selection check just below compares
            // selectedPosition against it.
            this.itemView.setTag(Integer.valueOf(position));
            final EpisodeUiModel episodeUiModel = EpisodeAdapter.this.episodes.get(position);
            Tile.EpisodeTile episodeTile = bindingHelper.invoke(episodeUiModel);
            Integer selectedPosition1 = EpisodeAdapter.this.selectedPosition;
            // areEqual compares Integer values, so position 3 is selected exactly when
            // selectedPosition is 3.
            this.tileView.setSelected(selectedPosition1 != null && Intrinsics.areEqual(selectedPosition1, this.itemView.getTag()));

            TileTextLine episodeTitle = episodeTile.episodeTitle;
            TileTextLineView titleLineView = (TileTextLineView) this.tileView.findViewById(R.id.episodeCardTitleLineView);
            String title = episodeTitle == null ? null : episodeTitle.text;
            // A missing or empty title hides the line completely rather than leaving a blank line.
            if (title == null || title.length() == 0) {
                if (titleLineView.getVisibility() != View.GONE) {
                    titleLineView.setVisibility(View.GONE);
                }
            } else {
                if (titleLineView.getVisibility() != View.VISIBLE) {
                    titleLineView.setVisibility(View.VISIBLE);
                }
                titleLineView.setLine(episodeTitle.text, Integer.valueOf(episodeTitle.textStyle));
                // With no maxLines given, the title is limited to 1 line.
                titleLineView.setMaxLines(episodeTitle.maxLines != null ? episodeTitle.maxLines : 1);
            }

            // missing metadata icons are taken from the title line
            TileTextLine episodeMetadata = episodeTile.episodeMetadata;
            TileTextLineView metadataLineView = (TileTextLineView) this.tileView.findViewById(R.id.episodeCardMetadataLineView);
            // Unlike the title, the metadata line stays visible even when there is no metadata.
            // Its text, style and maxLines are then set to null.
            if (metadataLineView.getVisibility() != View.VISIBLE) {
                metadataLineView.setVisibility(View.VISIBLE);
            }
            // The fallback works slot by slot. For example, metadata icons (null, B, null) with
            // title icons (X, Y, Z) give X, B and Z.
            TileIcon firstIcon = episodeMetadata == null ? null : episodeMetadata.firstIcon;
            if (firstIcon == null) {
                firstIcon = episodeTitle == null ? null : episodeTitle.firstIcon;
            }
            TileIcon secondIcon = episodeMetadata == null ? null : episodeMetadata.secondIcon;
            if (secondIcon == null) {
                secondIcon = episodeTitle == null ? null : episodeTitle.secondIcon;
            }
            TileIcon thirdIcon = episodeMetadata == null ? null : episodeMetadata.thirdIcon;
            if (thirdIcon == null) {
                thirdIcon = episodeTitle == null ? null : episodeTitle.thirdIcon;
            }
            TileTextLineView.setIcons(metadataLineView, firstIcon, secondIcon, thirdIcon, null, null, 24);
            metadataLineView.setLine(episodeMetadata == null ? null : episodeMetadata.text, episodeMetadata == null ? null : Integer.valueOf(episodeMetadata.textStyle));
            metadataLineView.setMaxLines(episodeMetadata != null ? episodeMetadata.maxLines : null);

            String synopsis = episodeTile.synopsis;
            TextView synopsisView = (TextView) this.tileView.findViewById(R.id.episodeCardSynopsisTextView);
            // Hidden when null or empty, just like the title.
            if (synopsis == null || synopsis.length() == 0) {
                if (synopsisView.getVisibility() != View.GONE) {
                    synopsisView.setVisibility(View.GONE);
                }
            } else {
                if (synopsisView.getVisibility() != View.VISIBLE) {
                    synopsisView.setVisibility(View.VISIBLE);
                }
                synopsisView.setText(synopsis);
            }

            this.tileView.setWatchProgress(episodeTile.imageProgress);

            Tile.EpisodeTile.ImageModel imageModel = episodeTile.image;
            BitmapRendererView stillView = (BitmapRendererView) this.tileView.findViewById(R.id.episodeCardStillView);
            // Exactly one of the three branches runs, depending on the model's subclass. The
            // Single and Fallback branches take the cache setting from the model.
            if (imageModel instanceof Tile.EpisodeTile.ImageModel.Single) {
                Tile.EpisodeTile.ImageModel.Single single = (Tile.EpisodeTile.ImageModel.Single) imageModel;
                stillView.setCacheEnabled(single.cacheEnabled);
                if (single.isRenderingEnabled) {
                    stillView.load(single.url, EpisodeAdapter.this.blurRendering, EpisodeAdapter.this.alphaMaskRendering, EpisodeAdapter.this.overlayRendering);
                } else {
                    stillView.load(single.url);
                }
            } else if (imageModel instanceof Tile.EpisodeTile.ImageModel.Fallback) {
                Tile.EpisodeTile.ImageModel.Fallback fallback = (Tile.EpisodeTile.ImageModel.Fallback) imageModel;
                stillView.setCacheEnabled(fallback.cacheEnabled);
                stillView.loadFallback(fallback.fallback);
            } else if (imageModel instanceof Tile.EpisodeTile.ImageModel.Multiple) {
                Tile.EpisodeTile.ImageModel.Multiple multiple = (Tile.EpisodeTile.ImageModel.Multiple) imageModel;
                // Each bind gets a new IntRef, and the listener is given it together with the URL
                // count and the model.
                int size = multiple.urls.size();
                rf0.IntRef loadedCount = new rf0.IntRef();
                // Multiple always turns the cache on, whatever the model says.
                stillView.setCacheEnabled(true);
                stillView.setLoadListener(new ImageLoadListener(loadedCount, size, stillView, imageModel));
                // With no URLs, the fallback is shown. Otherwise only the first URL is loaded
                // here.
                if (multiple.urls.isEmpty()) {
                    stillView.loadFallback(multiple.fallback);
                } else {
                    stillView.load(CollectionsKt.first(multiple.urls));
                }
            }

            String imageMessage = episodeTile.imageMessage;
            Group messageGroup = (Group) this.tileView.findViewById(R.id.episodeCardMessageGroup);
            // The group is visible only for a non-empty message. The label text is still set
            // either way, so a null message clears any old text.
            AppUtilsKt.setVisible(messageGroup, !(imageMessage == null || imageMessage.length() == 0));
            ((TextView) this.tileView.findViewById(R.id.episodeCardPosterLabelTextView)).setText(imageMessage);

            // The same flag drives both the external-app logo and the gradient below it.
            if (episodeTile.isOutlinkIndicationAvailable) {
                this.tileView.showExternalAppLogo(new EpisodeAdapter.EpisodeItemClickListener(this));
            } else {
                View appCompatImageView = (AppCompatImageView) this.tileView.findViewById(R.id.episodeCardExternalAppLogoImageView);
                if (appCompatImageView.getVisibility() != View.GONE) {
                    appCompatImageView.setVisibility(View.GONE);
                }
            }

            // The gradient is shown together with the outlink logo and hidden together with it.
            View gradientView = this.tileView.findViewById(R.id.episodeLightMessageGradientView);
            if (episodeTile.isOutlinkIndicationAvailable) {
                if (gradientView.getVisibility() != View.VISIBLE) {
                    gradientView.setVisibility(View.VISIBLE);
                }
            } else {
                if (gradientView.getVisibility() != View.GONE) {
                    gradientView.setVisibility(View.GONE);
                }
            }

            // A new listener is made on each bind, and the more button is always made visible.
            EpisodeMenuClickListener menuClickListener = new EpisodeMenuClickListener(this);
            QuietMaterialButton moreButton = (QuietMaterialButton) this.tileView.findViewById(R.id.episodeCardMoreButtonView);
            if (moreButton.getVisibility() != View.VISIBLE) {
                moreButton.setVisibility(View.VISIBLE);
            }
            moreButton.setOnClickListener(menuClickListener);

            // Playable rows route the play button through the same logic as the outlink logo.
            if (episodeTile.isPlayable) {
                this.tileView.setPlayButtonClickListener(new EpisodeAdapter.EpisodeItemClickListener(this));
            } else {
                View appCompatImageButton = (AppCompatImageButton) this.tileView.findViewById(R.id.episodeCardPlayButtonView);
                if (appCompatImageButton.getVisibility() != View.GONE) {
                    appCompatImageButton.setVisibility(View.GONE);
                }
            }
            this.tileView.setShortAccessibilityDescription(episodeTile.shortAccessibilityContentDescription);
            this.tileView.setLongAccessibilityDescription(episodeTile.longAccessibilityContentDescription);
        }
    }

    /**
     * Opens the presenter's actions popup for the tapped row, anchored to the clicked view.
     */
    public final class EpisodeMenuClickListener implements View.OnClickListener {
        public final EpisodeViewHolder holder;

        public EpisodeMenuClickListener(final EpisodeViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(final View view) {
            // EXIT sits in finally, so it pairs with ENTER even on the early return or when an
            // exception is thrown.
            Callback.onClick_ENTER(view);
            try {
                int position = this.holder.F();
                // When F() gives -1, the tap is ignored, because there is no row to look up.
                if (position == -1) {
                    return;
                }
                // The position is read at click time rather than at bind time, so the episode
                // fetched matches the current list.
                EpisodeUiModel episodeUiModelClone = EpisodeAdapter.this.episodes.get(position);
                EpisodeAdapter.this.overlayManager.show(episodeUiModelClone, view, null,
                        (ClockService) EpisodeAdapter.this.menuActionProvider.getValue());
            } finally {
                Callback.onClick_EXIT();
            }
        }
    }

    public final class EpisodeCardClickListener implements View.OnClickListener {
        public final EpisodeViewHolder holder;

        public EpisodeCardClickListener(final EpisodeViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(final View view) {
            Callback.onClick_ENTER(view);
            try {
                // The host listener is cast to TitleCardActivity.EpisodeListener. The listener
                // passed to the constructor must be of that type, or this click throws
                // ClassCastException.
                int position = this.holder.F();
                if (position == -1) {
                    return;
                }
                ((TitleCardActivity.EpisodeListener) EpisodeAdapter.this.episodeClickListener).openEpisode(EpisodeAdapter.this.episodes.get(position));
            } finally {
                Callback.onClick_EXIT();
            }
        }
    }

    /**
     * Handles taps on the play button and on the external-app logo.
     */
    public final class EpisodeItemClickListener implements View.OnClickListener {
        public final EpisodeViewHolder holder;

        public EpisodeItemClickListener(final EpisodeViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(final View view) {
            Callback.onClick_ENTER(view);
            try {
                int position = this.holder.F();
                if (position == -1) {
                    return;
                }
                EpisodeUiModel episodeUiModelClone = EpisodeAdapter.this.episodes.get(position);
                // A row with any primary or secondary action opens the selection instead. Only a
                // row with no actions at all can open an outlink or go straight to the episode.
                if (episodeUiModelClone.actions.primaryActions.isEmpty() && episodeUiModelClone.actions.secondaryActions.isEmpty()) {
                    ThirdPartyAction thirdPartyAction = episodeUiModelClone.actions.thirdPartyAction;
                    // If third-party is unavailable, the time details are null, or the listing is
                    // in the future, the tap falls through to openEpisode.
                    if (thirdPartyAction.isThirdPartyAvailable) {
                        ListingTimeDetails listingTimeDetails = thirdPartyAction.listingTimeDetails;
                        // an outlink is only opened for listings that have already started
                        if (listingTimeDetails != null && !listingTimeDetails.isFuture()) {
                            ((TitleCardActivity.EpisodeListener) EpisodeAdapter.this.episodeClickListener).openOutlink(episodeUiModelClone);
                            return;
                        }
                    }
                    ((TitleCardActivity.EpisodeListener) EpisodeAdapter.this.episodeClickListener).openEpisode(EpisodeAdapter.this.episodes.get(position));
                } else {
                    ((TitleCardActivity.EpisodeListener) EpisodeAdapter.this.episodeClickListener).openEpisodeSelection(episodeUiModelClone);
                }
            } finally {
                Callback.onClick_EXIT();
            }
        }
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    /**
     * Declares no methods. The click listeners cast it to TitleCardActivity.EpisodeListener to
     * reach the host.
     */
    public interface EpisodeClickListener {
    }
}
