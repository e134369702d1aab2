/*
 * Drives a title card's info panel: it inflates the title_card_info layout, reaches child views
 * through getters keyed by view id, and offers setters that fill, show or hide them, many
 * returning the view itself so calls chain. Three fields wrap this package's provider objects,
 * supplying ActivityAccess for poster layout, ClockService for live progress and Customer for
 * daypass wording. The sources carousel depends on call order: setSourceClickListener creates and
 * attaches the adapter, after which setSources diffs new source lists into it. setProgress reads
 * the poster's visibility, so the poster setters should run first when the watched label is
 * wanted.
 */
package com.ralrevex.horizon.ui.titlecard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import app.actions3.ActionButtonsBuilder;
import app.bookmarks.model.Bookmark;
import ui.titlecard.backdrop.OnErrorAction;
import ui.titlecard.backdrop.OnErrorRetryAction;
import ui.titlecard.backdrop.SynopsisToggleListener;
import decorations.SpacingItemDecoration;
import app.media.model.BrandingAvailabilityDescription;
import app.media.model.BrandingProviderModel;
import app.media.model.ProgramItem;
import app.activity.ActivityAccess;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import app.actions4.ActionType;
import metadata.primary.PrimaryMetadataBuilder;
import app.player.position.PlaybackProgressCalculator;
import app.recording2.RecordingUtils;
import app.ui.spacing.MetadataManager;
import app.session.Customer;
import app.sources.SourceHeaderDecoration;
import app.sources.SourceMetadataViews;
import app.sources.SourcesAdapter;
import app.companion.playback.AvailabilityState;
import app.companion.playback.SourcesModel;
import ui.sheet.ActiveStateSource;
import time.ClockService;
import collections.CollectionUtils;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;

import com.ralrevex.horizon.ui.action.ActionButtonsView;
import com.ralrevex.horizon.ui.base.DaypassActiveView;
import com.ralrevex.horizon.ui.base.DaypassInactiveView;
import com.ralrevex.horizon.ui.base.GraphicTitleView;
import com.ralrevex.horizon.ui.metadata.primary.PrimaryMetadataView;
import com.ralrevex.horizon.ui.metadata.secondary.SecondaryMetadataView;
import com.ralrevex.horizon.ui.titlecard.metadata.MetadataView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateRelativeLayout;
import com.ralrevex.orionandroid.uicomponents.view.HznBasicProgressBar;
import com.ralrevex.orionandroid.uicomponents.view.ReadMoreTextView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TitleCardInfo extends InflateRelativeLayout implements zg0.d_2 {
    public static final int NO_FLAGS = 0;
    /**
     * Selected source from the most recent setSources call, or null when that model had none; it
     * is overwritten on every call, even when the sources container ends up hidden.
     */
    public AvailabilityState sources;
    /**
     * Null until setSourceClickListener runs; while it is null, setupSourcesList does nothing and
     * setSources only toggles the container and headers without putting any items in the list.
     */
    public SourcesAdapter sourcesAdapter;
    /**
     * Each of these three fields wraps a provider object through nc0.a.k1; the private getters
     * below read getValue() and cast the result, so the cast types ActivityAccess, ClockService
     * and Customer must match what each provider's invoke returns.
     */
    public final ff0.c_2 deviceType = nc0.a.k1(new DeviceTypeProvider(getKoin().I, null, null));
    public final ff0.c_2 serverTimeProvider = nc0.a.k1(new ServerTimeProviderHolder(getKoin().I, null, null));
    public final ff0.c_2 webSessionConfigProvider = nc0.a.k1(new WebSessionConfigProvider(getKoin().I, null, null));

    public TitleCardInfo(Context context) {
        this(context, null);
    }

    public TitleCardInfo(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The one- and two-argument constructors delegate here with null attributes and style 0, so
     * every construction path ends in the same superclass call.
     */
    public TitleCardInfo(Context context, AttributeSet attributeSet, int deffStyleAttr) {
        super(context, attributeSet, deffStyleAttr);
    }

    @Override
    public int getViewLayout() {
        return R.layout.title_card_info;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attributeSet) {
        // The container is moved only when the ActiveStateSource obtained through getKoin()
        // reports active; otherwise its margins stay as the layout defines them.
        if (((ActiveStateSource) this.getKoin().I.Z(rf0.Reflection.getOrCreateKotlinClass(ActiveStateSource.class), null, null)).isActive()) {
            ViewGroup.MarginLayoutParams marginLayoutParams;
            final int actionBarHeight = this.getResources().getDimensionPixelSize(R.dimen.default_action_bar_height);
            final int spacingHeight = this.getResources().getDimensionPixelSize(R.dimen.title_card_info_action_bar_spacing);
            ViewGroup.LayoutParams layoutParams = this.findViewById(R.id.titleCardInfoContainer).getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                marginLayoutParams = null;
            }
            // When the container's params are not MarginLayoutParams nothing changes. Otherwise
            // the top margin becomes spacing minus action bar height, usually negative: with, for
            // example, spacing 16 px and a 56 px bar, topMargin is 16 - 56 = -40, pulling the
            // container up by 40 px.
            if (marginLayoutParams != null) {
                int n = spacingHeight;
                n -= actionBarHeight;
                marginLayoutParams.topMargin = n;
            }
        }
    }

    private ActivityAccess getDeviceType() {
        return (ActivityAccess) this.deviceType.getValue();
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    private ClockService getServerTimeProvider() {
        return (ClockService) this.serverTimeProvider.getValue();
    }

    private Customer getWebSessionConfig() {
        return (Customer) this.webSessionConfigProvider.getValue();
    }

    private View getContentDescriptionContainer() {
        return this.findViewById(R.id.contentDescriptionTitleAndMetaContainer);
    }

    /**
     * Applies AppUtilsKt.markNotImportantForAccessibility to the title-and-meta container; its
     * visibility is not changed here.
     */
    public final void hideContentDescription() {
        AppUtilsKt.markNotImportantForAccessibility(getContentDescriptionContainer());
    }

    public final ActionButtonsBuilder getTitleCardActionButtonsBuilder() {
        return this.getActions().getBuilder();
    }

    /**
     * Like most view getters in this class it casts findViewById and passes the result to
     * checkNotNullExpressionValue labelled with the id name; getWatchedLabel,
     * getContentDescriptionContainer and getPosterContainer skip that check.
     */
    public final ActionButtonsView getActions() {
        ActionButtonsView actionsView = (ActionButtonsView) this.findViewById(R.id.title_card_info_actions);
        rf0.Intrinsics.checkNotNullExpressionValue(actionsView, "title_card_info_actions");
        return actionsView;
    }

    private View getWatchedLabel() {
        return this.findViewById(R.id.title_card_watched_label);
    }

    private TextView getAlternativeSourcesHeader() {
        TextView textView = (TextView) this.findViewById(R.id.title_card_info_alternative_provider_header);
        rf0.Intrinsics.checkNotNullExpressionValue(textView, "title_card_info_alternative_provider_header");
        return textView;
    }

    private TextView getActiveSourceHeader() {
        TextView textView = (TextView) this.findViewById(R.id.title_card_info_active_provider_header);
        rf0.Intrinsics.checkNotNullExpressionValue(textView, "title_card_info_active_provider_header");
        return textView;
    }

    private HznBasicProgressBar getProgressWithoutPoster() {
        HznBasicProgressBar hznBasicProgressBar = (HznBasicProgressBar) this.findViewById(R.id.title_card_info_progress_without_poster);
        rf0.Intrinsics.checkNotNullExpressionValue(hznBasicProgressBar, "title_card_info_progress_without_poster");
        return hznBasicProgressBar;
    }

    private ImageView getProviderLogo() {
        ImageView imageView = (ImageView) this.findViewById(R.id.dual_branding_provider_logo);
        rf0.Intrinsics.checkNotNullExpressionValue(imageView, "dual_branding_provider_logo");
        return imageView;
    }

    private RecyclerView getSourcesList() {
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.title_card_info_provider_list);
        rf0.Intrinsics.checkNotNullExpressionValue(recyclerView, "title_card_info_provider_list");
        return recyclerView;
    }

    private View getSourcesContainer() {
        View view = this.findViewById(R.id.title_card_info_providers_layout);
        rf0.Intrinsics.checkNotNullExpressionValue(view, "title_card_info_providers_layout");
        return view;
    }

    public final TextView getEpisodeIndicatorView() {
        TextView textView = (TextView) this.findViewById(R.id.title_card_info_episode_indicator);
        rf0.Intrinsics.checkNotNullExpressionValue(textView, "title_card_info_episode_indicator");
        return textView;
    }

    private TextView getShowPageLink() {
        TextView textView = (TextView) this.findViewById(R.id.title_card_show_page_link);
        rf0.Intrinsics.checkNotNullExpressionValue(textView, "title_card_show_page_link");
        return textView;
    }

    private final SecondaryMetadataView getSecondaryMetadata() {
        SecondaryMetadataView view = (SecondaryMetadataView) this.findViewById(R.id.title_card_info_secondary_metadata);
        rf0.Intrinsics.checkNotNullExpressionValue(view, "title_card_info_secondary_metadata");
        return view;
    }

    private PrimaryMetadataView getPrimaryMetadata() {
        PrimaryMetadataView view = (PrimaryMetadataView) this.findViewById(R.id.title_card_info_primary_metadata);
        rf0.Intrinsics.checkNotNullExpressionValue(view, "title_card_info_primary_metadata");
        return view;
    }

    private View getMainProgress() {
        FrameLayout frameLayout = (FrameLayout) this.findViewById(R.id.title_card_info_main_progress);
        rf0.Intrinsics.checkNotNullExpressionValue(frameLayout, "title_card_info_main_progress");
        return frameLayout;
    }

    /**
     * Visibility is changed only when it differs from the target, a pattern repeated across this
     * class, so repeated calls issue no redundant setVisibility; it returns this for chaining.
     */
    public final TitleCardInfo hideMainProgress() {
        View mainProgress = this.getMainProgress();
        if (mainProgress.getVisibility() != View.GONE) {
            mainProgress.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Shows the sources container when the model has a selected source or at least one
     * alternative, and fills the list with the selected source first followed by the alternatives;
     * bl switches the alternatives header to its show-page wording.
     */
    public final TitleCardInfo setSources(SourcesModel sourcesModel, boolean bl) {
        rf0.Intrinsics.C(sourcesModel, "sourcesModel");
        // A list with no adapter gets one attached now; if sourcesAdapter is still null this does
        // nothing and the list stays empty.
        if (this.getSourcesList().getAdapter() == null) {
            this.setupSourcesList();
        }
        this.sources = sourcesModel.selectedSource;
        final List<AvailabilityState> availableOnSources = sourcesModel.availableOnSources;
        final AvailabilityState availabilityState = this.sources;
        boolean bl2 = true;
        final boolean selectedSource = availabilityState != null;
        final boolean notEmpty = CollectionUtils.isNotEmpty(availableOnSources);
        // With neither a selected source nor alternatives only the container is hidden; the
        // adapter keeps its previous items until a later call replaces them.
        if (!selectedSource && !notEmpty) {
            final View sourcesContainer = this.getSourcesContainer();
            if (sourcesContainer.getVisibility() != View.GONE) {
                sourcesContainer.setVisibility(View.GONE);
            }
        } else {
            final View sourcesContainer2 = this.getSourcesContainer();
            if (sourcesContainer2.getVisibility() != View.VISIBLE) {
                sourcesContainer2.setVisibility(View.VISIBLE);
            }
            final SourcesAdapter sourcesAdapter = this.sourcesAdapter;
            if (sourcesAdapter != null) {
                final AvailabilityState sources = this.sources;
                // Example: selected S with alternatives [A, B] gives [S, A, B]; no selected source
                // gives [A, B], and hasActiveSource is then set false below.
                final List singleton = (sources != null) ? CollectionsKt.listOf(sources) : EmptyList.INSTANCE;
                final List availableOnSources2 = availableOnSources;
                final List<AvailabilityState> list = CollectionsKt.plus(singleton, availableOnSources2);
                final SourcesAdapter.SourcesDiffCallback callback = new SourcesAdapter.SourcesDiffCallback(sourcesAdapter.items, list);
                rf0.Intrinsics.C(list, "sources");
                // The diff compares the adapter's current items with the new list and is
                // calculated before items is cleared and refilled; true enables move detection,
                // and dispatching through AdapterListUpdateCallback sends per-item insert, remove,
                // move and change notifications to the adapter.
                final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback, true);
                rf0.Intrinsics.checkNotNullExpressionValue(diffResult, "calculateDiff(SourcesDiffUtils(items, sources))");
                sourcesAdapter.items.clear();
                sourcesAdapter.items.addAll(list);
                diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(sourcesAdapter));
                // Set only after the updates are dispatched, so during dispatch the adapter still
                // holds the previous call's value.
                sourcesAdapter.hasActiveSource = selectedSource;
            }
            // Returns the carousel to its first item, which is the selected source whenever one
            // exists.
            this.getSourcesList().scrollToPosition(0);
            final View view = this.getActiveSourceHeader();
            ViewFragmentKt.setVisibleOrGone(view, selectedSource);
            // bl only chooses the header text; the header's visibility is decided below from the
            // alternatives list alone.
            if (bl) {
                this.getAlternativeSourcesHeader().setText(this.getAlternativeSourcesHeader().getContext().getText(R.string.TITLECARD_SERIES_PROVIDERS_SECTION_SHOW_PAGE));
            }
            else {
                this.getAlternativeSourcesHeader().setText(this.getAlternativeSourcesHeader().getContext().getText(R.string.TITLECARD_SERIES_PROVIDERS_SECTION));
            }
            final View view2 = this.getAlternativeSourcesHeader();
            // The alternatives header shows only for a non-empty availableOnSources and the active
            // header only for a selected source; with a selected source but no alternatives the
            // container is visible, the active header shown and the alternatives header gone.
            if (!notEmpty) {
                bl2 = false;
            }
            ViewFragmentKt.setVisibleOrGone(view2, bl2);
        }
        return this;
    }

    /**
     * Each call builds a new SourcesAdapter around the listener and reattaches the list, so the
     * list switches to this new instance rather than the one earlier setSources calls filled; call
     * it before setSources.
     */
    public final void setSourceClickListener(final SourcesAdapter.SourceSelectionListener sourceSelectionListener) {
        this.sourcesAdapter = new SourcesAdapter(sourceSelectionListener);
        this.setupSourcesList();
    }

    /**
     * Does nothing while sourcesAdapter is null.
     */
    public final void setupSourcesList() {
        final SourcesAdapter sourcesAdapter = this.sourcesAdapter;
        if (sourcesAdapter != null) {
            final RecyclerView sourcesList = this.getSourcesList();
            final TextView activeSourceHeader = this.getActiveSourceHeader();
            final TextView alternativeSourcesHeader = this.getAlternativeSourcesHeader();
            final int dimensionPixelSize = sourcesList.getResources().getDimensionPixelSize(R.dimen.default_horizontal_side_space);
            final int dimensionPixelSize2 = sourcesList.getResources().getDimensionPixelSize(R.dimen.default_margin_16);
            // Every decoration is removed first so repeated calls, from setSourceClickListener and
            // from setSources on an adapter-less list, do not stack duplicate header and spacing
            // decorations.
            while (sourcesList.getItemDecorationCount() > 0) {
                sourcesList.removeItemDecorationAt(0);
            }
            sourcesList.addItemDecoration(new SourceHeaderDecoration(sourcesAdapter, activeSourceHeader, alternativeSourcesHeader, dimensionPixelSize, dimensionPixelSize2));
            sourcesList.addItemDecoration(new SpacingItemDecoration(sourcesList.getResources().getDimensionPixelSize(R.dimen.default_margin_16)));
            sourcesList.setAdapter(sourcesAdapter);
            sourcesList.getContext();
            // Orientation 0 is LinearLayoutManager.HORIZONTAL and false means not reversed, so the
            // sources scroll sideways from the start edge.
            sourcesList.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        }
    }

    /**
     * The view is gone for null or empty text and visible otherwise; the text is set in both
     * cases, so a hidden view still holds the empty or null value.
     */
    public final void setTextOrHide(final TextView textView, final CharSequence text) {
        ViewFragmentKt.setVisibleOrGone(textView, true ^ (text == null || text.length() == 0));
        textView.setText(text);
    }

    public final ReadMoreTextView getSynopsisView() {
        ReadMoreTextView readMoreTextView = (ReadMoreTextView) this.findViewById(R.id.title_card_info_synopsis);
        rf0.Intrinsics.checkNotNullExpressionValue(readMoreTextView, "title_card_info_synopsis");
        return readMoreTextView;
    }

    public final SourceMetadataViews getMetadataBuilder() {
        return this.getMetadata().getBuilder();
    }

    public final ImageView getPoster() {
        ImageView imageView = (ImageView) this.findViewById(R.id.title_card_info_poster);
        rf0.Intrinsics.checkNotNullExpressionValue(imageView, "title_card_info_poster");
        return imageView;
    }

    public final PrimaryMetadataBuilder getPrimaryMetadataBuilder() {
        return this.getPrimaryMetadata().getBuilder();
    }

    public final MetadataManager getSecondaryMetadataBuilder() {
        return this.getSecondaryMetadata().getBuilder();
    }

    public final GraphicTitleView getTitleView() {
        GraphicTitleView graphicTitleView = (GraphicTitleView)this.findViewById(R.id.title_card_info_title);
        rf0.Intrinsics.checkNotNullExpressionValue(graphicTitleView, "title_card_info_title");
        return graphicTitleView;
    }

    public final TitleCardInfo setTitle(final CharSequence text) {
        getTitleView().setText(text);
        // Same rule as setTextOrHide, applied to the title view after its text is set.
        ViewFragmentKt.setVisibleOrGone(getTitleView(), !(text == null || text.length() == 0));
        return this;
    }

    /**
     * Counterpart to hideMainProgress; setProgress never calls it, so a frame hidden for a missing
     * start time stays hidden until a caller shows it again.
     */
    public final TitleCardInfo showMainProgress() {
        View mainProgress = this.getMainProgress();
        if (mainProgress.getVisibility() != View.VISIBLE) {
            mainProgress.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public final MetadataView getMetadata() {
        MetadataView view = (MetadataView)this.findViewById(R.id.title_card_info_metadata);
        rf0.Intrinsics.checkNotNullExpressionValue(view, "title_card_info_metadata");
        return view;
    }

    /**
     * Only shows; nothing in this class hides the primary metadata again.
     */
    public final void showPrimaryMetadata() {
        View primaryMetadata = getPrimaryMetadata();
        if (primaryMetadata.getVisibility() != View.VISIBLE) {
            primaryMetadata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when findAccessibilityFocused, given the main progress frame, returns non-null;
     * the frame's visibility is not consulted.
     */
    public final boolean hasMainProgress() {
        return AppUtilsKt.findAccessibilityFocused(getMainProgress()) != null;
    }

    /**
     * Hides both the progress bar and the watched label; setBackdropProgress shows only the bar,
     * and only setProgress shows the label.
     */
    public final void hideProgress() {
        View progressWithoutPoster = getProgressWithoutPoster();
        if (progressWithoutPoster.getVisibility() != View.GONE) {
            progressWithoutPoster.setVisibility(View.GONE);
        }
        final View watchedLabel = getWatchedLabel();
        if (watchedLabel.getVisibility() != View.GONE) {
            watchedLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the progress bar from the program's duration and either its start time or a bookmark,
     * or hides progress when neither applies.
     */
    public final void setProgress(ProgramItem detailsModel) {
        rf0.Intrinsics.C(detailsModel, "detailsModel");
        Integer duration = detailsModel.getDuration();
        // Duration is in seconds and the product is computed as long, so 1800 s becomes 1,800,000
        // ms; a null or zero duration takes the final else and hides the progress.
        long programMs = duration == null ? 0L : duration.intValue()*1000L;
        if (programMs != 0L) {
            Integer playbackOffsetSeconds = detailsModel.getPlaybackOffsetSeconds();
            // A null offset counts as 0; it is read here but used only in the bookmark path.
            long playbackOffsetSeconds2 = playbackOffsetSeconds == null ? 0L : playbackOffsetSeconds.intValue();
            // Live programs without catch-up show elapsed airtime: with startTime 1,000,000, last
            // sync 1,900,000 and programMs 1,800,000, the bar gets 900,000 * 100 / 1,800,000 = 50;
            // Math.max turns a sync time before the start into 0.
            if (detailsModel.isLive() && !RecordingUtils.isCatchupAvailable(detailsModel)) {
                Long startTime = detailsModel.getStartTime();
                long startTimeMs = startTime == null ? 0L : startTime.longValue();
                // A null or zero start time hides the main progress frame via hideMainProgress and
                // leaves the progress bar as it was.
                if (startTimeMs == 0L) {
                    hideMainProgress();
                } else {
                    setBackdropProgress(Math.max(0, (int) ((getServerTimeProvider().getLastSyncTime() - startTimeMs) * 100 / programMs)));
                }
            } else {
                Bookmark bookmark;
                // Every other case reads a bookmark: branded, non-legacy items with an asset id
                // take it from the branding provider model, null when there is none.
                final BrandingAvailabilityDescription brandingAvailabilityDescription = detailsModel.getBrandingAvailabilityDescription();
                rf0.Intrinsics.checkNotNullExpressionValue(brandingAvailabilityDescription, "detailsModel.brandingAvailabilityDescription");
                if (brandingAvailabilityDescription.brandingAvailable && !brandingAvailabilityDescription.legacyBranding && !(detailsModel.getAssetId() == null || detailsModel.getAssetId().length() == 0)) {
                    BrandingProviderModel brandingProviderModel = detailsModel.getBrandingProviderModel();
                    if (brandingProviderModel == null) {
                        bookmark = null;
                    } else {
                        bookmark = brandingProviderModel.bookmark;
                    }
                }
                else {
                    final boolean catchupAvailable = RecordingUtils.isCatchupAvailable(detailsModel);
                    final String mediaItemId = detailsModel.getAssetId();
                    // Otherwise the bookmark type follows a fixed priority: catch-up available
                    // gives RECORDING, else a non-empty asset id gives MEDIAITEM, else LISTING; a
                    // map without that key yields null.
                    final ActionType actionType = catchupAvailable ? ActionType.RECORDING : (!(mediaItemId == null || mediaItemId.length() == 0) ? ActionType.MEDIAITEM : ActionType.LISTING);
                    final Map<ActionType, Bookmark> bookmarks = detailsModel.getBookmarks();
                    rf0.Intrinsics.C(bookmarks, "bookmarks");
                    rf0.Intrinsics.C(actionType, "itemType");
                    if (!bookmarks.isEmpty()) {
                        bookmark = bookmarks.get(actionType);
                    } else {
                        bookmark = null;
                    }
                }
                boolean progressShown = false;
                // Progress appears only for a bookmark marked completed or watched; a null or
                // unmarked bookmark falls through to hideProgress. The percent comes from
                // PlaybackProgressCalculator with the bookmark, programMs and the offset in
                // seconds.
                if (bookmark != null && (bookmark.isCompleted || bookmark.isWatched)) {
                    final PlaybackProgressCalculator playbackProgressCalculator = new PlaybackProgressCalculator();
                    setBackdropProgress(playbackProgressCalculator.calculateProgressPercent(bookmark, programMs, playbackOffsetSeconds2));
                    final View watchedLabel = getWatchedLabel();
                    // The label needs both a visible poster and a completed bookmark, so poster
                    // visibility must already be set by setPosterImage or loadPoster for it to
                    // appear.
                    ViewFragmentKt.setVisibleOrGone(watchedLabel, getPoster().getVisibility() == View.VISIBLE && bookmark.isCompleted);
                    progressShown = true;
                }
                if (!progressShown) {
                    hideProgress();
                }
            }
        }
        else {
            hideProgress();
        }
    }

    /**
     * Sets the value and the ACCESSIBILITY_PROGRESS description, which is the same for every
     * percent since no format arguments are passed, then shows the bar; the watched label is left
     * untouched.
     */
    private void setBackdropProgress(final int n) {
        getProgressWithoutPoster().setProgress(n);
        getProgressWithoutPoster().setContentDescription(this.getProgressContentDescription());
        final View progressWithoutPoster = getProgressWithoutPoster();
        if (progressWithoutPoster.getVisibility() != View.VISIBLE) {
            progressWithoutPoster.setVisibility(View.VISIBLE);
        }
    }

    private String getProgressContentDescription() {
        return this.getContext().getString(R.string.ACCESSIBILITY_PROGRESS);
    }

    /**
     * An empty s means no daypass: the inactive view shows one of two messages, chosen by whether
     * the Customer has a valid provision id, and the active view is hidden; any other s goes into
     * the active view and hides the inactive one. s must not be null, as its length is read first.
     */
    public final TitleCardInfo setDaypassMessage(final String s) {
        if (s.length() == 0) {
            final DaypassInactiveView daypassInactiveView = getDaypassInactiveView();
            if (this.getWebSessionConfig().hasValidProvisionId()) {
                daypassInactiveView.setMessage(daypassInactiveView.getContext().getString(R.string.MY_SPORTS_WITHOUT_DAYPASS_MESSAGE_SUNRISE));
            }
            else {
                daypassInactiveView.setMessage(daypassInactiveView.getContext().getString(R.string.MY_SPORTS_WITHOUT_DAYPASS_MESSAGE));
            }
            if (daypassInactiveView.getVisibility() != View.VISIBLE) {
                daypassInactiveView.setVisibility(View.VISIBLE);
            }
            final View daypassActiveView = this.getDaypassActiveView();
            if (daypassActiveView.getVisibility() != View.GONE) {
                daypassActiveView.setVisibility(View.GONE);
            }
        }
        else {
            final DaypassActiveView daypassActiveView2 = getDaypassActiveView();
            final String string = this.getContext().getString(R.string.MY_SPORTS_WITH_DAYPASS_MESSAGE);
            rf0.Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.MY_SPORTS_WITH_DAYPASS_MESSAGE)");
            // s is the single format argument of MY_SPORTS_WITH_DAYPASS_MESSAGE; Arrays.copyOf
            // only builds the one-element varargs array.
            final String message = String.format(string, Arrays.copyOf(new Object[]{s}, 1));
            rf0.Intrinsics.checkNotNullExpressionValue(message, "java.lang.String.format(format, *args)");
            daypassActiveView2.setMessage(message);
            final View daypassInactiveView2 = this.getDaypassInactiveView();
            if (daypassInactiveView2.getVisibility() != View.GONE) {
                daypassInactiveView2.setVisibility(View.GONE);
            }
            final View daypassActiveView3 = this.getDaypassActiveView();
            if (daypassActiveView3.getVisibility() != View.VISIBLE) {
                daypassActiveView3.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    private DaypassActiveView getDaypassActiveView() {
        DaypassActiveView daypassActiveView = (DaypassActiveView) this.findViewById(R.id.title_card_daypass_active_view);
        rf0.Intrinsics.checkNotNullExpressionValue(daypassActiveView, "title_card_daypass_active_view");
        return daypassActiveView;
    }

    private DaypassInactiveView getDaypassInactiveView() {
        DaypassInactiveView daypassInactiveView = (DaypassInactiveView) this.findViewById(R.id.title_card_daypass_inactive_view);
        rf0.Intrinsics.checkNotNullExpressionValue(daypassInactiveView, "title_card_daypass_inactive_view");
        return daypassInactiveView;
    }

    /**
     * Null or empty text hides the prompt view, per setTextOrHide.
     */
    public final TitleCardInfo setPromptMessage(final CharSequence charSequence) {
        this.setTextOrHide(this.getPromptMessageView(), charSequence);
        return this;
    }

    private TextView getPromptMessageView() {
        TextView textView = (TextView) this.findViewById(R.id.title_card_info_prompt_message);
        rf0.Intrinsics.checkNotNullExpressionValue(textView, "title_card_info_prompt_message");
        return textView;
    }

    /**
     * Shows local drawable n as the poster. With canOpen true the logo container is shown if
     * present; with canOpen false and the top spacer present, the spacer is hidden and the poster
     * frame shown; with canOpen false and no spacer, no layout view changes. The poster itself is
     * shown in every case.
     */
    public final TitleCardInfo setPosterImage(final int n) {
        final boolean canOpen = this.getDeviceType().canOpen(this.getContext());
        final Space topSpaceInsteadPoster = (Space) this.findViewById(R.id.top_space_instead_poster);
        final View viewById = this.findViewById(R.id.poster_frame_layout);
        if (canOpen || topSpaceInsteadPoster == null) {
            if (canOpen) {
                final View logoContainer = this.getPosterContainer();
                if (logoContainer != null && logoContainer.getVisibility() != View.VISIBLE) {
                    logoContainer.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            if (topSpaceInsteadPoster.getVisibility() != View.GONE) {
                topSpaceInsteadPoster.setVisibility(View.GONE);
            }
            rf0.Intrinsics.checkNotNullExpressionValue(viewById, "posterFrameLayout");
            if (viewById.getVisibility() != View.VISIBLE) {
                viewById.setVisibility(View.VISIBLE);
            }
        }
        final ImageView poster = this.getPoster();
        poster.setImageResource(n);
        if (poster.getVisibility() != View.VISIBLE) {
            poster.setVisibility(View.VISIBLE);
        }
        return this;
    }

    private View getPosterBorder() {
        View view = this.findViewById(R.id.poster_view);
        rf0.Intrinsics.checkNotNullExpressionValue(view, "poster_view");
        return view;
    }

    /**
     * Loads poster URL s; the border, logo container or frame and spacer pair all follow whether s
     * is empty, function0 goes to the loader's error listener, and n picks the fallback drawable
     * and listener type.
     */
    public final TitleCardInfo loadPoster(final String s, final int n, final kotlin.jvm.functions.Function0<kotlin.Unit> function0) {
        final boolean canOpen = this.getDeviceType().canOpen(this.getContext());
        final boolean b = s == null || s.length() == 0;
        // The border tracks s regardless of canOpen.
        ViewFragmentKt.setVisibleOrGone(this.getPosterBorder(), !b);
        final View poster = (FrameLayout)this.findViewById(R.id.poster_frame_layout);
        final Space topSpaceInsteadPoster = (Space) this.findViewById(R.id.top_space_instead_poster);
        // With canOpen true only the logo container follows s. With canOpen false and both frame
        // and spacer present, a non-empty s shows the frame and hides the spacer and an empty s
        // does the reverse; if either is missing, neither changes.
        if (canOpen || poster == null || topSpaceInsteadPoster == null) {
            if (canOpen) {
                final View logoContainer = this.getPosterContainer();
                if (logoContainer != null) {
                    ViewFragmentKt.setVisibleOrGone(logoContainer, !b);
                }
            }
        }
        else if (b) {
            if (poster.getVisibility() != View.GONE) {
                poster.setVisibility(View.GONE);
            }
            if (topSpaceInsteadPoster.getVisibility() != View.VISIBLE) {
                topSpaceInsteadPoster.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (poster.getVisibility() != View.VISIBLE) {
                poster.setVisibility(View.VISIBLE);
            }
            if (topSpaceInsteadPoster.getVisibility() != View.GONE) {
                topSpaceInsteadPoster.setVisibility(View.GONE);
            }
        }
        final ImageView poster2 = this.getPoster();
        // An empty s hides the poster and starts no load.
        if (!(s == null || s.length() == 0)) {
            final Context context = this.getContext();
            if (poster2.getVisibility() != View.VISIBLE) {
                poster2.setVisibility(View.VISIBLE);
            }
            // n equal to 0 or 5 uses the ic_fallback_linear error drawable with OnErrorAction; any
            // other n uses ic_fallback_on_demand with OnErrorRetryAction. Both load s with the
            // SOURCE disk cache strategy and a crossfade, then target the poster.
            if (n != 0 && n != 5) {
                final ImageLoader.Companion companion = ImageLoader.COMPANION;
                rf0.Intrinsics.checkNotNullExpressionValue(context, "context");
                final ImageLoader imageLoader = ImageLoader.Companion.from(context);
                imageLoader.load2(s);
                imageLoader.crossFade2();
                imageLoader.setCacheStrategy(DiskCacheStrategy.SOURCE);
                imageLoader.setErrorListener(new OnErrorRetryAction(function0));
                final Drawable loadDrawable = ContextCompat.getDrawable(context, R.drawable.ic_fallback_on_demand);
                imageLoader.imageResource.errorDrawable = loadDrawable;
                imageLoader.into(poster2);
            }
            else {
                final ImageLoader.Companion companion2 = ImageLoader.COMPANION;
                rf0.Intrinsics.checkNotNullExpressionValue(context, "context");
                final ImageLoader imageLoader2 = ImageLoader.Companion.from(context);
                imageLoader2.load2(s);
                imageLoader2.setCacheStrategy(DiskCacheStrategy.SOURCE);
                imageLoader2.crossFade2();
                imageLoader2.setErrorListener(new OnErrorAction(function0));
                final Drawable loadDrawable2 = ContextCompat.getDrawable(context, R.drawable.ic_fallback_linear);
                imageLoader2.imageResource.errorDrawable = loadDrawable2;
                imageLoader2.into(poster2);
            }
        }
        else if (poster2.getVisibility() != View.GONE) {
            poster2.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Returns findViewById's raw result with no null check, so both callers test it for null
     * before use.
     */
    private View getPosterContainer() {
        return this.findViewById(R.id.logo_container);
    }

    /**
     * A non-null link shows the show-page text and wires it through SynopsisToggleListener with
     * this view; null hides it but leaves any earlier click listener attached.
     */
    public final TitleCardInfo setShowPageLink(final Function0<Unit> link) {
        if (link != null) {
            final TextView showPageLink = this.getShowPageLink();
            if (showPageLink.getVisibility() != View.VISIBLE) {
                showPageLink.setVisibility(View.VISIBLE);
            }
            this.getShowPageLink().setOnClickListener(new SynopsisToggleListener(link, this));
        }
        else {
            final TextView showPageLink = this.getShowPageLink();
            if (showPageLink.getVisibility() != View.GONE) {
                showPageLink.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public final void setProviderLogo(final String s) {
        // The labelled block works as an early return: null or empty s hides the logo and returns,
        // while a non-empty s breaks out to the loading code below.
        Label_0070: {
            if (s != null && s.length() != 0) {
                break Label_0070;
            }
            final View providerLogo = this.getProviderLogo();
            if (providerLogo.getVisibility() != View.GONE) {
                providerLogo.setVisibility(View.GONE);
            }
            return;
        }
        final View logoView = getProviderLogo();
        if (logoView.getVisibility() != View.VISIBLE) {
            logoView.setVisibility(View.VISIBLE);
        }
        // The logo is shown before the load starts; if the load fails the handler below hides it
        // again.
        final ImageLoader.Companion companion = ImageLoader.COMPANION;
        final Context context = this.getContext();
        rf0.Intrinsics.checkNotNullExpressionValue(context, "context");
        final ImageLoader imageLoader = ImageLoader.Companion.from(context);
        imageLoader.load2(s);
        imageLoader.setCacheStrategy(DiskCacheStrategy.SOURCE);
        imageLoader.crossFade2();

        // Hides the provider logo when it fails to load.
        final class ProviderLogoErrorHandler extends rf0.Lambda implements Function1 {
            ProviderLogoErrorHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object error) {
                // As a local class the handler holds a reference to the enclosing TitleCardInfo,
                // which is how it reaches getProviderLogo.
                rf0.Intrinsics.C((Throwable) error, "it");
                final View view = TitleCardInfo.this.getProviderLogo();
                if (view.getVisibility() != View.GONE) {
                    view.setVisibility(View.GONE);
                }
                // Unit.INSTANCE is the value a Kotlin Function1 with no result returns.
                return Unit.INSTANCE;
            }
        }
        imageLoader.setErrorListener(new ProviderLogoErrorHandler());
        imageLoader.into(getProviderLogo());
    }
}
