/*
 * Shows a picker of seasons and episodes over the player. It loads a CytaDexModel through
 * createDataSource and switches among the progress, error and list views as the load ends.
 * onViewCreated reads the CytaDexState arguments and builds PickerViews; onLoadSucceeded then
 * fills a SeasonPicker and an EpisodeAdapter2 and scrolls to the episode now playing. Choosing
 * another season stores its parent id in params and reloads, while tapping an episode switches the
 * PlayerActivity presenter to it. Every close path goes through dismissPicker, which removes the
 * fragment by TAG and gives focus and controls back to the player.
 */
package app.titlecard;

import static app.fragment.ViewFragmentKt.setGone;
import static app.fragment.ViewFragmentKt.setInvisible;
import static app.fragment.ViewFragmentKt.setVisible;
import static app.query.util.StringUtils.format;
import static app.query.util.StringUtils.hasLength;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.ActivityAccess;
import app.brirero.CytaDexState;
import app.episodes.CytaDexModel;
import app.episodes.EpisodeUiModel;
import app.episodes.MediaGroupLoadTask;
import app.episodes.SeasonItem;
import app.episodes3.EpisodeAdapter2;
import app.episodes3.SeasonsPickerAdapter;
import app.fragment.ViewFragmentKt;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.Subscriber;
import app.task.TaskFactory;
import app.ui.BaseDataFragment;
import imageurl.ImageUrlBuilder;
import kotlin.Lazy;
import player.PlaybackPresenter2;
import playback.PlayerParams;
import popup2.AnchoredPopup;
import text.StringFormatter;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;

import java.util.List;

public class CytaDexFragment extends BaseDataFragment {

    /**
     * dismissPicker finds the fragment by this tag, so the fragment must be added under it for
     * removal to work.
     */
    public static final String TAG = CytaDexFragment.class.getSimpleName();

    /**
     * Each is resolved on its first getValue. configProvider chooses the layout in onCreateView,
     * and the other two are passed to every EpisodeAdapter2.
     */
    public final Lazy<ActivityAccess> configProvider = lh0.b_2.B(ActivityAccess.class, null, null, 6);
    public final Lazy<StringFormatter> accountProvider = lh0.b_2.B(StringFormatter.class, null, null, 6);
    public final Lazy<ImageUrlBuilder> contentProvider = lh0.b_2.B(ImageUrlBuilder.class, null, null, 6);

    /**
     * Built in onViewCreated and null before it, which is why onDetach checks for null.
     */
    public PickerViews views;
    /**
     * Read from the arguments in onViewCreated. parentId is overwritten when a different season is
     * chosen, and its ids and progress feed both the load task and the episode highlight.
     */
    public CytaDexState params;

    public String seasonShortLabel;
    public String episodeShortLabel;

    /**
     * dismissPicker skips restoring the player while this is null, but the episode listener casts
     * it without a check.
     */
    public PlayerCallbacks playerCallbacks;
    /**
     * Holds a season, not an episode. It is set to the loaded current season and to each newly
     * chosen one, and it is passed to MediaGroupLoadTask.
     */
    public SeasonItem selectedEpisode;

    // Tapping the link in the error message shows the progress again and reloads the data.
    public final LinkMovementMethod linkMovementMethod = new LinkMovementMethod() {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // Only ACTION_UP acts, and it acts anywhere in the text. super is never called, so the
            // link's href is not opened, and every other event returns false unhandled.
            if(event.getAction() == MotionEvent.ACTION_UP) {
                setGone(views.errorLayout);
                setVisible(views.contentLayout);
                setInvisible(views.listLayout);
                setVisible(views.progressBar);
                onDone();
                return true;
            } else {
                return false;
            }
        }
    };

    public final EpisodeAdapter2.EpisodeClickListener episodeSelectListener = new EpisodeAdapter2.EpisodeClickListener() {
        @Override
        public void onEpisodeClicked(String mediaItemID) {
            // playerCallbacks must already hold a PlayerActivity.CytaDexCallbacks before any
            // episode is tapped.
            PlayerActivity.CytaDexCallbacks callbacks = (PlayerActivity.CytaDexCallbacks) playerCallbacks;
            // Tapping the episode already playing only closes the picker. Any other id rebuilds
            // PlayerParams from the current ones, keeping the asset type, offline flag and
            // playback type and replacing only the media item id.
            if(!mediaItemID.equals(callbacks.activity.currentPlayback.mediaItemId)) {
                PlayerParams currentParams = callbacks.activity.playerParams;
                PlayerParams params = new PlayerParams(currentParams.videoAssetType, currentParams.isOffline, new ItemDescription(null, null, new MediaItemDescription(mediaItemID)), currentParams.playbackType, 1);

                PlayerActivity activity = callbacks.activity;
                // The activity's playerParams is replaced before switchPresenter, so later reads
                // of it see the new episode.
                activity.playerParams = params;
                PlaybackPresenter2 playbackPresenter2 = (PlaybackPresenter2) activity.playbackPresenter;
                playbackPresenter2.switchPresenter(params);
            }
            dismissPicker(CytaDexFragment.this);
        }
    };

    public final SeasonsPickerAdapter.SeasonSelectListener seasonSelectListener = new SeasonsPickerAdapter.SeasonSelectListener() {
        @Override
        public void onSeasonSelected(SeasonItem season) {
            // Picking the season that is already loaded returns early, so no reload starts.
            if(params.parentId.equals(season.parentId)) {
                return;
            }
            // createDataSource reads both selectedEpisode and params.parentId, so both hold the
            // new season before onDone runs; meanwhile the list is hidden behind the progress bar.
            selectedEpisode = season;
            params.parentId = season.parentId;
            PickerViews pickerViews = views;
            setInvisible(pickerViews.listLayout);
            setVisible(pickerViews.progressBar);
            String specialTitle = season.specialTitle;
            if(hasLength(specialTitle)) {
                pickerViews.updateSeasonLabel(specialTitle);
            } else {
                // Without a special title the label is seasonLabelFormat filled with the number;
                // for example, "Season %d" with 3 gives "Season 3". The format is static and is
                // set only once a SeasonPicker has been constructed.
                pickerViews.updateSeasonLabel(format(SeasonPicker.seasonLabelFormat, season.seasonsNumber));
            }
            onDone();
        }
    };

    public final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // EXIT sits in finally, so it runs even if dismissal throws.
            Callback.onClick_ENTER(v);
            try {
                dismissPicker(CytaDexFragment.this);
            } finally {
                Callback.onClick_EXIT();
            }
        }
    };

    public CytaDexFragment() {
        // The layout given here is not the one inflated, because onCreateView overrides inflation
        // and chooses the layout itself.
        super(R.layout.fragment_episode_picker);
    }

    /**
     * Does nothing when the fragment has no activity. Removal is by TAG, so it removes whichever
     * fragment holds that tag, and commit schedules the removal instead of running it at once. The
     * player root is then made important for accessibility again, its tracker is cleared, and the
     * controls are shown and laid out.
     */
    public static void dismissPicker(CytaDexFragment pickerFragment) {
        FragmentActivity activity = pickerFragment.getActivity();
        if(activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            Fragment pickerDialog = fm.findFragmentByTag(TAG);
            if(pickerDialog != null) {
                androidx.fragment.app.FragmentTransaction t = fm.beginTransaction();
                t.remove(pickerDialog);
                t.commit();
            }
            PlayerCallbacks playerCallbacks = pickerFragment.playerCallbacks;
            if(playerCallbacks != null) {
                PlayerActivity.CytaDexCallbacks playerActivity = (PlayerActivity.CytaDexCallbacks) playerCallbacks;
                ViewFragmentKt.markImportantForAccessibility(playerActivity.activity.playerRootView);
                playerActivity.activity.accessibilityTracker.clear();

                playerActivity.activity.showControls();
                playerActivity.activity.updateLayout();
            }
        }
    }

    @Override
    public void onLoadFailed(View view, Subscriber onSubscribe, Throwable throwable) {
        PickerViews pickerViews = views;
        // The error layout holds the retry link, and the content layout is hidden while the error
        // shows.
        setVisible(pickerViews.errorLayout);
        setGone(pickerViews.contentLayout);
    }

    @Override
    public void onLoadSucceeded(View view, Object data) {
        CytaDexModel pickerModel = (CytaDexModel) data;
        List<SeasonItem> seasons = pickerModel.seasons;
        List<EpisodeUiModel> episodes = pickerModel.episodes;
        // The progress bar is hidden before either list is filled, so it stays hidden even when
        // both lists are null or empty.
        setGone(views.progressBar);
        SeasonItem currentSeason = pickerModel.currentSeason;
        if(seasons != null && !seasons.isEmpty()) {
            // Remembering the loaded current season means a later reload starts from it.
            selectedEpisode = currentSeason;
            setVisible(views.seasonsButton);
            PickerViews pickerViews = views;
            SeasonsPickerAdapter.SeasonSelectListener selectListener = seasonSelectListener;
            pickerViews.seasonPicker = new SeasonPicker(pickerViews.rootView.getContext(), pickerViews.seasonsButton);
            pickerViews.seasonsButton.setItemsCount(seasons.size());
            // With one season the button still shows its count, but it is disabled, unclickable
            // and hidden from accessibility, since there is nothing to switch to.
            if(seasons.size() < 2) {
                pickerViews.seasonsButton.setEnabled(false);
                pickerViews.seasonsButton.setClickable(false);
                ViewFragmentKt.markNotImportantForAccessibility(pickerViews.seasonsButton);
            }
            SeasonPicker seasonPicker = pickerViews.seasonPicker;
            // setSelectedEpisode runs before setEpisodes. At this point the new SeasonPicker has
            // no seasons, so it only stores the current season, which setEpisodes then looks up
            // and selects.
            seasonPicker.setSelectedEpisode(currentSeason);
            seasonPicker.setEpisodes(seasons, selectListener);
            pickerViews.seasonsButton.setOnClickListener(new PanelClickListener(pickerViews));
            // The button text was set by SeasonPicker.updateButton during setEpisodes; it is
            // reused here only to refresh the content description.
            pickerViews.updateSeasonLabel(pickerViews.seasonsButton.getText().toString());
        }

        Context context = view.getContext();
        if(episodes != null && !episodes.isEmpty()) {
            EpisodeAdapter2 episodeAdapter = new EpisodeAdapter2(episodes, episodeSelectListener, context, accountProvider.getValue(), contentProvider.getValue());
            CytaDexState params = this.params;
            // params.mediaItemId must be non-null, because equals is called on it below.
            String mediaItemId = params.mediaItemId;
            long progressPosition = params.currentProgressPosition;
            long itemDuration = params.currentItemDuration;
            // selectedPos stays -1 when no episode's media item id matches. Otherwise it is the
            // first match; for example, a match on the third row gives 2.
            int selectedPos = -1;
            for (int i = 0; i < episodeAdapter.episodeModels.size(); i++) {
                EpisodeUiModel item = episodeAdapter.episodeModels.get(i);
                MediaItemDescription medeiaItemDscr = item.itemDescription.getMediaItemDescription();
                if(medeiaItemDscr != null && mediaItemId.equals(medeiaItemDscr.getMediaItemId())) {
                    selectedPos = i;
                    break;
                }
            }
            // prev is whatever the fresh adapter started with. Both the old and the new positions
            // are refreshed, so the highlight and the played and total milliseconds move together.
            int prev = episodeAdapter.selectedEpisodeId;
            episodeAdapter.selectedEpisodeId = selectedPos;
            episodeAdapter.currentPlayedMs = progressPosition;
            episodeAdapter.totalDurationMs = itemDuration;
            episodeAdapter.notifyItemChanged(selectedPos);
            episodeAdapter.notifyItemChanged(prev);
            setVisible(views.listLayout);
            setGone(views.progressBar);
            PickerViews views = this.views;
            views.episodeList.setAdapter(episodeAdapter);
            RecyclerView.LayoutManager layoutManager = views.episodeList.getLayoutManager();
            // The offset is half the item height; for example, a 120 px item gives 60 px. The cast
            // relies on the LinearLayoutManager that PickerViews sets.
            int offest = views.episodeList.getContext().getResources().getDimensionPixelOffset(R.dimen.episode_item_height) / 2;
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(selectedPos, offest);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The labels are read on attach, so they exist before createDataSource passes them to
        // MediaGroupLoadTask.
        this.seasonShortLabel = context.getString(R.string.SEARCH_SEASON_SHORT);
        this.episodeShortLabel = context.getString(R.string.EPISODES_PICKER_EPISODE_TITLE_EPISODE_SHORT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fullscreen is the default. The regular layout is used only when the config is available
        // and canOpen accepts this context.
        int layoutId = R.layout.fragment_episode_picker_fullscreen;
        ActivityAccess config = this.configProvider.getValue();
        if(config.isAvailable() && config.canOpen(requireContext())) {
            layoutId = R.layout.fragment_episode_picker;
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onDetach() {
        // Closes the season dropdown if a picker was ever built, so the popup is not left showing
        // after the fragment leaves its activity.
        super.onDetach();
        PickerViews views = this.views;
        if(views != null) {
            SeasonPicker seasonPicker = views.seasonPicker;
            if(seasonPicker != null) {
                AnchoredPopup dropdown = seasonPicker.dropdown;
                if(dropdown != null) {
                    dropdown.popupWindow.dismiss();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, a fresh CytaDexState is used. If the arguments lack this key,
        // getParcelable yields null and params is null.
        this.params = arguments != null ? (CytaDexState) arguments.getParcelable("EPISODE_PICKER_PARAMS") : new CytaDexState();
        // The retry movement method is passed in so that touches on the error link reach this
        // fragment.
        PickerViews pickerView = new PickerViews(view, linkMovementMethod);
        views = pickerView;
        View.OnClickListener dismissClickListener = closeClickListener;

        View headerView = pickerView.rootView.findViewById(R.id.episode_picker_close_view);
        View titleCard = pickerView.rootView.findViewById(R.id.episode_picker_title_view);

        // The close view and the outer linear layout may be absent from the chosen layout, hence
        // the null checks; each one that exists closes the picker.
        if(headerView != null) {
            headerView.setOnClickListener(dismissClickListener);
        }

        if(titleCard != null) {
            ViewFragmentKt.post(titleCard);
        }
        View linearLayout = view.findViewById(R.id.fragment_episode_picker_linear_layout);
        if(linearLayout != null) {
            linearLayout.setOnClickListener(new PickerClickListener(this));
        }
    }

    @Override
    public CancellableTask<CytaDexModel> createDataSource(Context context) {
        // The load uses the group id, both short labels, the selected season and the current
        // parent id, so changing the season changes what is fetched. The computeOn result is cast
        // to TaskFactory to get the task.
        Object task = Scheduler.Executors2.computeOn(new MediaGroupLoadTask(params.mediaGroupId, seasonShortLabel, episodeShortLabel, selectedEpisode, params.parentId));
        return ((TaskFactory) task).createTask();
    }

    /**
     * The only implementation this code casts to is PlayerActivity.CytaDexCallbacks.
     */
    public interface PlayerCallbacks {
    }
}
