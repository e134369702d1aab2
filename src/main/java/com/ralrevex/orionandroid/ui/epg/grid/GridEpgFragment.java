package com.ralrevex.orionandroid.ui.epg.grid;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.guide.update.EpgGridFragment;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.epg.base.BaseEpgFragment;
import com.ralrevex.orionandroid.ui.epg.list.ListEpgPagerFragment;

/**
 * Grid form of the G1 TV guide. The grid itself is the standing one (app.guide.update.EpgGridFragment,
 * which draws EpgGridView and loads each channel's listings), shown in this fragment's frame; this
 * part keeps the guide's filters (genre, date, channel title, streamable and subscription editors)
 * in its arguments, as the list guide does, and redraws the grid when one changes. Guess: no file
 * shows how the G1 grid used the genre and date, so the grid keeps its own day and channels.
 */
public class GridEpgFragment extends BaseEpgFragment {

    @Override
    public int getViewLayout() {
        return R.layout.fragment_container;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new EpgGridFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public View getMoreOptionsButton() {
        // The frame holds no more-options button.
        return null;
    }

    @Override
    protected void forceRefresh() {
        Fragment grid = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (grid instanceof EpgGridFragment) {
            ((EpgGridFragment) grid).scheduleRefresh(0);
        }
    }

    /** Null clears the genre, as back on a genre-filtered grid does. */
    @Override
    public void genreSelected(Long genreId, String genreName) {
        super.genreSelected(genreId, genreName);
        forceRefresh();
    }

    /**
     * A channel picked for the list guide: the list guide takes the grid's place (the list guide
     * reads no channel position; the TV guide's grid hands it to its own list form instead).
     */
    public void startListEpgPagerFragment(int channelPosition) {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().replace(getId(), new ListEpgPagerFragment()).commitAllowingStateLoss();
        }
    }

    public void requestShortListing(Long date) {
        forceRefresh();
    }

    /** Called before the guide shows this grid: a grid already shown is redrawn. */
    public void onShowFragment() {
        if (isAdded()) {
            forceRefresh();
        }
    }

    public IStreamableEditor getGridStreamableEditor() {
        return localStreamableEditor;
    }

    public ISubscriptionEditor getGridSubcriptionEditor() {
        return mSubscriptionEditor;
    }
}
