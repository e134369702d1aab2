package com.ralrevex.orionandroid.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.tablet.epg.ListEpgTabletFragment;

import java.util.List;
import java.util.Set;

/**
 * The tablet TV guide: the list guide (ListEpgTabletFragment) in its container, reopened for a
 * genre picked in the genre bar. The genre bar (TvGuideGenreFilterFragment) reads the genres,
 * stations and time shown here; none is narrowed, so it lists all of them at server time.
 */
public class TvGuideFragment extends AbstractFragment {

    /** The guide page that keeps the chosen genre. */
    public interface ICurrentGenres {
        Long getCurrentGenreId();

        String getCurrentGenreName();

        /** The genres' category ids the guide is narrowed to; null for none. */
        Set<Long> getCurrentCategoriesId();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_container;
    }

    @Override
    protected void onViewCreated(View view) {
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            showGuide(new Bundle());
        }
    }

    /** Null: no genre is left out. */
    public Set<Long> getAvailableGenres() {
        return null;
    }

    /** Null: no station is left out. */
    public List<String> getAvailableStations() {
        return null;
    }

    /** 0: the genre bar takes the server time. */
    public long getCurrentTime() {
        return 0;
    }

    public void onGenreChanged(long genreId, String genreName) {
        Bundle args = new Bundle();
        Fragment guide = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (guide != null && guide.getArguments() != null) {
            args.putAll(guide.getArguments());
        }
        args.putLong(ListEpgTabletFragment.EXTRA_NEW_GENRE_ID, genreId);
        args.putString(ListEpgTabletFragment.EXTRA_NEW_GENRE_NAME, genreName);
        showGuide(args);
    }

    private void showGuide(Bundle args) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, ListEpgTabletFragment.getInstance(args))
                .commitAllowingStateLoss();
    }
}
