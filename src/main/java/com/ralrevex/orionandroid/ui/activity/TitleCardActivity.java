package com.ralrevex.orionandroid.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;

import org.koin.java.KoinJavaComponent;

import com.ralrevex.horizon.ui.titlecard.BackdropView;
import com.ralrevex.horizon.ui.titlecard.TitleCardInfo;
import com.ralrevex.orionandroid.R;

import app.session5.AccountCapabilities;
import app.companion.model.CompanionController;
import app.companion4.TitleCardAccessibilityDelegate;
import app.companion4.TitleCardCallbackHolder;
import app.details.viewmodel.TitleCardModel;
import app.details.viewmodel.TitleCardParams;
import app.media.model.ProgramItem;
import app.titlecard2.LoadResult;
import app.titlecard2.ModelListener;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;
import playback.events.AdController;
import app.companion4.CompanionBaseActivity;
import app.details.viewmodel.ItemDescriptionMapper;
import app.listings.actions.ActionVisibilityModel;
import app.listings.actions.ListingItemBinder;
import app.episodes.EpisodeUiModel;
import app.episodes.SeasonItem;
import app.episodes3.EpisodeAdapter2;
import app.episodes3.SeasonsPickerAdapter;
import app.theme2.CursorUtils;
import com.ralrevex.orionandroid.dbentities.util.ActionStatus;
import imageurl.ImageUrlBuilder;
import text.StringFormatter;
import app.media.model.TitleCardArguments;
import app.settings.SettingsStore;
import app.titlecard2.TitleCardPresenter;
import kotlin.Lazy;
import ui.dialog.DialogController;

/**
 * The title card screen. It is started with its TitleCardArguments under "title_card_arguments_key"
 * (the key every caller building the intent itself uses) and hosts the title card pieces: the
 * header above a scroll view in the title_card_coordinator_layout, the title card info, and the
 * presenter that loads the card.
 */
public class TitleCardActivity extends CompanionBaseActivity {

    public static final String ARGUMENTS_KEY = "title_card_arguments_key";
    /** Request code of the screens this card opens for a result. */
    public static final int REQUEST_CODE = 1001;
    /** Flags a title card started from outside an activity needs. */
    public static final int LAUNCH_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK;

    public final Lazy<CompanionController> playbackSettings = KoinJavaComponent.inject(CompanionController.class);
    public final Lazy<DialogController> playbackPermissions = KoinJavaComponent.inject(DialogController.class);
    public final Lazy<SettingsStore> playbackNavigator = KoinJavaComponent.inject(SettingsStore.class);
    public final Lazy<DialogController> dialogHelper = dialogControllerLazy;
    public final Lazy<AccountCapabilities> assetTypeProvider = KoinJavaComponent.inject(AccountCapabilities.class);
    public final Lazy<AdController> coachmarkManager = KoinJavaComponent.inject(AdController.class);
    public final Lazy<StringFormatter> stringFormatter = KoinJavaComponent.inject(StringFormatter.class);
    public final Lazy<ImageUrlBuilder> imageUrlBuilder = KoinJavaComponent.inject(ImageUrlBuilder.class);

    public final TitleCardPresenter titleCardPresenter = new TitleCardPresenter();
    public TitleCardArguments arguments;
    public View headerView;
    /** The card's root view (its coordinator layout). */
    public View rootView;
    public BackdropView backdropView;
    public NestedScrollView scrollView;
    public TitleCardInfo titleCardInfo;
    public RecyclerView seasonsList;
    public RecyclerView episodesList;
    /** Binds the card's action buttons (watch, record, reminder, watchlist, share ...) from the details' actions. */
    public ListingItemBinder actionsBinder;
    /** Set while the info's content description still waits to be hidden after the header animation. */
    public boolean contentDescriptionPending;

    public TitleCardActivity() {
        super(0);
    }

    public static void start(Context context, TitleCardArguments arguments) {
        Intent intent = new Intent(context, TitleCardActivity.class);
        intent.putExtra(ARGUMENTS_KEY, arguments);
        if (!(context instanceof Activity)) {
            intent.addFlags(LAUNCH_FLAGS);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getIntent().getParcelableExtra(ARGUMENTS_KEY);
        CoordinatorLayout coordinatorLayout = new CoordinatorLayout(this);
        coordinatorLayout.setId(R.id.title_card_coordinator_layout);
        headerView = backdropView = new BackdropView(this);
        coordinatorLayout.addView(headerView, new CoordinatorLayout.LayoutParams(-1, -2));
        scrollView = new NestedScrollView(this);
        titleCardInfo = new TitleCardInfo(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(titleCardInfo);
        // the show's seasons, then the episodes of the card's current season, below the info
        seasonsList = new RecyclerView(this);
        seasonsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        content.addView(seasonsList);
        episodesList = new RecyclerView(this);
        episodesList.setLayoutManager(new LinearLayoutManager(this));
        content.addView(episodesList);
        scrollView.addView(content);
        coordinatorLayout.addView(scrollView, new CoordinatorLayout.LayoutParams(-1, -1));
        setContentView(coordinatorLayout);
        rootView = coordinatorLayout;
        titleCardInfo.setAccessibilityDelegate(new TitleCardAccessibilityDelegate(this));
        titleCardInfo.setSourceClickListener(new TitleCardCallbackHolder(this));
        if (arguments != null) {
            titleCardPresenter.titleCardParams = toParams(arguments);
            titleCardPresenter.resultStream.observe(this, new ResultObserver());
            titleCardInfo.showMainProgress();
            titleCardPresenter.loadTitleCard();
        }
    }

    /** The card type is taken from the most specific id the arguments carry (recording, listing, crid, group, item, station). */
    static TitleCardParams toParams(TitleCardArguments a) {
        ItemDescription description = new ItemDescription(a.stationId == null ? null : new StationDescription(a.stationId),
                a.listingId == null && a.listingCridId == null ? null : new ListingDescription(orEmpty(a.listingId), orEmpty(a.listingCridId)),
                a.mediaItemId == null ? null : new MediaItemDescription(a.mediaItemId),
                a.mediaGroupId == null ? null : new MediaGroupDescription(a.mediaGroupId),
                a.recordingId == null ? null : new RecordingDescription(a.recordingId));
        int type = a.recordingId != null ? 5 : a.listingId != null ? 0 : a.listingCridId != null ? 7
                : a.mediaGroupId != null ? 2 : a.mediaItemId != null ? 1 : a.stationId != null ? 3 : 0;
        return new TitleCardParams(description, type, orEmpty(a.mediaGroupType), "", "", a.brandingProviderId, a.titleCardOpenProviderId,
                a.seasonId, a.mediaItemId, a.isNeedsShowEpisodes, a.drateRenMostRelevantParams, a.mostRelevantParams,
                a.showPageParams != null ? a.showPageParams : new ShowPageParams());
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** Shows each loaded state of the card; a failed load only ends the progress. */
    public class ResultObserver implements androidx.lifecycle.Observer<LoadResult> {
        @Override
        public void onChanged(LoadResult result) {
            titleCardInfo.hideMainProgress();
            TitleCardModel model = result instanceof LoadResult.Success ? ((LoadResult.Success) result).result : null;
            if (model == null || model.titleCardDetails == null) {
                return;
            }
            ProgramItem details = model.titleCardDetails;
            ((ModelListener) titleCardPresenter.learnEventProvider.getValue()).onModelUpdate(details);
            titleCardInfo.setTitle(details.getTitle());
            titleCardInfo.setTextOrHide(titleCardInfo.getSynopsisView(), details.getDescription());
            titleCardInfo.setProgress(details);
            if (details.getIntentImageUrls() != null) {
                backdropView.loadImage(details.getIntentImageUrls().backdropImage);
            }
            if (actionsBinder == null) {
                actionsBinder = new ListingItemBinder(TitleCardActivity.this, titleCardInfo, titleCardInfo.getTitleCardActionButtonsBuilder(),
                        null, null, null, new ActionVisibilityModel());
            }
            actionsBinder.bindActions(details, "Titlecard", null);
            if (model.sourcesModel != null) {
                titleCardInfo.setSources(model.sourcesModel, details.getShowPageSummary() != null);
            }
            if (model.cytaDexModel != null && model.cytaDexModel.seasons != null && !model.cytaDexModel.seasons.isEmpty()) {
                SeasonsPickerAdapter seasons = new SeasonsPickerAdapter(TitleCardActivity.this, model.cytaDexModel.seasons, new SeasonListener());
                seasons.selectedSeasonIndex = model.cytaDexModel.seasons.indexOf(model.cytaDexModel.currentSeason);
                seasonsList.setAdapter(seasons);
            }
            if (model.cytaDexModel != null && model.cytaDexModel.episodes != null) {
                episodesList.setAdapter(new EpisodeAdapter2(model.cytaDexModel.episodes, new EpisodeListener(),
                        TitleCardActivity.this, stringFormatter.getValue(), imageUrlBuilder.getValue()));
            }
        }
    }

    public final androidx.fragment.app.FragmentManager getDialogFragmentManager() {
        return getSupportFragmentManager();
    }

    /** Episode list clicks (the card's EpisodeAdapter2; EpisodeAdapter casts its listener to this too): an episode opens its own title card. */
    public class EpisodeListener implements EpisodeAdapter2.EpisodeClickListener {
        @Override
        public void onEpisodeClicked(String mediaItemId) {
            start(TitleCardActivity.this, new ItemDescriptionMapper().invoke(new ItemDescription(null, null, new MediaItemDescription(mediaItemId))));
        }

        public void openEpisode(EpisodeUiModel episode) {
            start(TitleCardActivity.this, new ItemDescriptionMapper().invoke(episode.itemDescription));
        }

        public void openOutlink(EpisodeUiModel episode) {
            openEpisode(episode);
        }

        public void openEpisodeSelection(EpisodeUiModel episode) {
            openEpisode(episode);
        }
    }

    /** A picked season asks the card's loader (DetailsLoader, UPDATE_SEASON/<season id>) for that season's episodes. */
    public static class SeasonListener implements SeasonsPickerAdapter.SeasonSelectListener {
        @Override
        public void onSeasonSelected(SeasonItem season) {
            CursorUtils.notifyChange(Uri.withAppendedPath(ActionStatus.URI, "UPDATE_SEASON").buildUpon().appendPath(season.parentId).build());
        }
    }

    /** Shows url as the card's backdrop; a failed load falls back as loadImage's does. */
    public void loadBackdrop(TitleCardModel model, TitleCardInfo info, String url, String posterImage) {
        backdropView.loadImage(url);
    }

    /** Owner of the app bar behaviour callbacks (TitleCardBehaviorCallback). */
    public static final class AppBarListener {
        public final TitleCardActivity outer;

        public AppBarListener(TitleCardActivity outer) {
            this.outer = outer;
        }
    }

    /** The header's hide/show animation; this$0 is the card whose header it moves. */
    public static final class HeaderAnimation {
        public final TitleCardActivity this$0;

        public HeaderAnimation(TitleCardActivity activity) {
            this.this$0 = activity;
        }
    }
}
