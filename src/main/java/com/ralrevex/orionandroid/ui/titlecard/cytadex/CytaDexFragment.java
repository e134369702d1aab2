/*
 * Shows an episode picker: a season picker button and a scrollable episode list, loaded through
 * the base fragment's call and result cycle. onViewCreated reads the picker state from the
 * arguments and builds the decorator. getCall then builds a CytaDexExecutable from that state and
 * the current season, and onSuccess or onError fills or swaps the views. Picking another season,
 * or tapping the error text, hides the list, shows progress and forces a new load. Picking an
 * episode or closing reports to the action listener and pops the back stack.
 */
package com.ralrevex.orionandroid.ui.titlecard.cytadex;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.legacy.fragment.BaseFragment;
import com.ralrevex.orionandroid.ui.titlecard.cytadex.adapter.CytaDexAdapter;
import com.ralrevex.orionandroid.ui.titlecard.cytadex.adapter.SeasonsPickerAdapter;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.CytaDexExecutable;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.IEpisode;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.ICytaDexModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.ISeasonItem;

import java.util.List;

public class CytaDexFragment extends BaseFragment<ICytaDexModel> {

    public static final String TAG = CytaDexFragment.class.getSimpleName();

    /**
     * Arguments are expected to hold the picker state under "EPISODE_PICKER_PARAMS"; null
     * arguments make onViewCreated start from a new CytaDexState.
     */
    public static CytaDexFragment newInstance(@Nullable Bundle args) {
        CytaDexFragment cytaDexFragment = new CytaDexFragment();
        cytaDexFragment.setArguments(args);
        return cytaDexFragment;
    }

    /**
     * Any touch that ends on the error text works as a retry: it swaps the error for the content,
     * shows progress and reloads. super is not called, so the link itself is never followed.
     */
    private final LinkMovementMethod linkMovementMethod = new LinkMovementMethod() {
        @Override
        public boolean onTouchEvent(final TextView widget, final Spannable buffer, final MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                decorator.hideErrorView();
                decorator.hideEpisodes();
                forceRefresh();
                return true;
            }
            return false;
        }
    };
    /**
     * The pick is reported before closing, so the listener receives onEpisodePickedAction and then
     * onCytaDexClosedAction. Without an activity, only the pick is reported.
     */
    private final CytaDexAdapter.OnEpisodePickedListener episodePickedListener = new CytaDexAdapter.OnEpisodePickedListener() {
        @Override
        public void onEpisodePicked(@NonNull final String mediaItemId) {
            if (actionListener != null) {
                actionListener.onEpisodePickedAction(mediaItemId);
            }
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                fragmentActivity.getSupportFragmentManager().popBackStack();
                if (actionListener != null) {
                    actionListener.onCytaDexClosedAction();
                }
            }
        }
    };
    private final SeasonsPickerAdapter.OnSelectSeasons seasonSelectedListener = new SeasonsPickerAdapter.OnSelectSeasons() {
        @Override
        public void onSeasons(final ISeasonItem seasonItem) {
            // Picking the season already loaded does nothing. Otherwise currentSeason and the
            // parent id are set before forceRefresh, because getCall reads both when it builds the
            // new request.
            if (pickerState.getParentalId().equals(seasonItem.getParentId())) {
                return;
            }
            //update the current season
            currentSeason = seasonItem;
            pickerState.setParentId(seasonItem.getParentId());
            decorator.hideEpisodes();
            //update the episodes list
            forceRefresh();
        }
    };
    /**
     * Set from the arguments in onViewCreated; getCall and the listeners above read it afterwards.
     */
    private ICytaDexState pickerState;
    private ISeasonItem currentSeason;
    private String seasonShortLabel;
    private String episodeShortLabel;
    /**
     * Package-private so that CytaDexCloseClickListener can reach it.
     */
    OnCytaDexActionListener actionListener;
    /**
     * Behaves like CytaDexCloseClickListener; attached to the action bar close icon through the
     * decorator.
     */
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                fragmentActivity.getSupportFragmentManager().popBackStack();
                if (actionListener != null) {
                    actionListener.onCytaDexClosedAction();
                }
            }
        }
    };
    private CytaDexFragmentDecorator decorator;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Resolved at attach time so getCall can pass them to CytaDexExecutable.
        seasonShortLabel = context.getString(R.string.SEARCH_SEASON_SHORT);
        episodeShortLabel = context.getString(R.string.EPISODES_PICKER_EPISODE_TITLE_EPISODE_SHORT);
    }

    public void setCytaDexActionListener(final OnCytaDexActionListener newActionListener) {
        actionListener = newActionListener;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        pickerState = bundle != null
                ? (ICytaDexState) bundle.getSerializable("EPISODE_PICKER_PARAMS")
                : new CytaDexState();
        // The fragment's own linkMovementMethod is passed in, so a touch on the error text reaches
        // forceRefresh.
        decorator = new CytaDexFragmentDecorator(view, linkMovementMethod);
        decorator.initCytaDexLayout(closeClickListener);
        View lLayout = view.findViewById(R.id.fragment_episode_picker_linear_layout);
        if (lLayout != null) {
            lLayout.setOnClickListener(new CytaDexCloseClickListener(this));
        }
    }

    @Override
    protected void onSuccess(View view, final ICytaDexModel cards) {
        List<ISeasonItem> seasons = cards.getSeasons();
        List<IEpisode> episodes = cards.getEpisodes();
        final ISeasonItem preSelectedSeason = cards.getCurrentSeason();
        // Seasons are set up only when present. currentSeason takes the model's preselected
        // season, so the next getCall asks for that same season.
        if (seasons != null && !seasons.isEmpty()) {
            // result call update
            currentSeason = preSelectedSeason;
            decorator.showSeasonPickerButton();
            decorator.initSeasonsPicker(seasons, preSelectedSeason, seasonSelectedListener);
        }
        final Context context = view.getContext();
        if (episodes != null && !episodes.isEmpty()) {
            //show episodes list picker
            CytaDexAdapter cytaDexAdapter = new CytaDexAdapter(episodes, episodePickedListener, context);

            // The returned list position comes from the current media id, progress and duration in
            // the picker state; the decorator scrolls to it.
            int position = cytaDexAdapter.setSelectedItem(pickerState.getCurrentMediaItemId(),
                    pickerState.getCurrentProgressPosition(),
                    pickerState.getCurrentItemDuration());
            // showEpisodes also hides the progress bar raised by hideEpisodes. With null or empty
            // episodes, the views stay as they were.
            decorator.showEpisodes();
            decorator.updateEpisodeAdapter(cytaDexAdapter, position);
        }
    }

    @Override
    public void onError(View view, final IUpdate<ICytaDexModel> from, Throwable e) {
        // Only the error view is shown; touching its text retries through linkMovementMethod.
        decorator.showErrorView();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_episode_picker;

    }

    @Override
    public ICall<ICytaDexModel> getCall(final Context context) {
        // Rebuilt on each load, so the request reflects the season and parent id changed by
        // seasonSelectedListener.
        return ICallBuilder.Impl.newInstance(new CytaDexExecutable(pickerState.getMediaGroupId(),
                seasonShortLabel,
                episodeShortLabel,
                currentSeason,
                pickerState.getParentalId())).build();
    }

    public interface OnCytaDexActionListener {

        void onEpisodePickedAction(final String episodeId);

        void onCytaDexClosedAction();
    }
}
