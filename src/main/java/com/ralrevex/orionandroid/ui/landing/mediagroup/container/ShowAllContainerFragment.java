/*
 * Container screen that shows the full result list for one feed, reached from a landing list and
 * closed with a back button. newInstance stores the feed id, title, replay and full-screen flags,
 * and genre as arguments. getLandingFragment reads them back to build a MediaGroupResultFragment
 * with either a replay or a movies/series result view. On view creation the page is tracked as a
 * back point; onBackPressed pops the fragment and tracks the previous back-point page.
 */
package com.ralrevex.orionandroid.ui.landing.mediagroup.container;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.tracking.impl.TrackingPage;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.landing.mediagroup.MediaGroupContainerFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;
import com.ralrevex.orionandroid.ui.landing.mediagroup.MediaGroupResultFragment;
import com.ralrevex.orionandroid.ui.landing.mediagroup.result.MoviesSeriesResultFragment;
import com.ralrevex.orionandroid.ui.landing.mediagroup.result.ShowAllResultReplayFragment;

public class ShowAllContainerFragment extends MediaGroupContainerFragment {
    private boolean fullScreen;

    /**
     * The title is stored upper-cased; a null title leaves the key absent, so getPageTitle then
     * returns null.
     */
    public static ShowAllContainerFragment newInstance(String feedId, String title, boolean isReplay,
                                                       boolean fullScreenMode,
                                                       String nextGenre) {
        final Bundle args = new Bundle();
        args.putString("extra_key:feedId", feedId);
        args.putBoolean("extra_key:is_replay", isReplay);
        args.putBoolean("EXTRA_KEY_IS_FULL_SCREEN_MODE", fullScreenMode);
        args.putString("extra_key:genre", nextGenre);
        if (title != null) {
            args.putString("extra_title", title.toUpperCase());
        }
        final ShowAllContainerFragment f = new ShowAllContainerFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public MediaGroupResultFragment getResultFragment() {
        // The content comes from getLandingFragment, so no separate result fragment is supplied.
        return null;
    }

    @Override
    public Fragment getLandingFragment() {
        final Bundle arguments = getArguments();
        final String feedId = arguments.getString("extra_key:feedId", "");
        // Sorting is passed as the ordinal of NONE, written as a string.
        final String sorting = String.valueOf(Api.JalneRo.Sorting.NONE.ordinal());
        final boolean isReplay = arguments.getBoolean("extra_key:is_replay", false);
        // newInstance never stores extra_key:date, so this is null for instances it creates.
        final String date = arguments.getString("extra_key:date");
        final String nextGenre = arguments.getString("extra_key:genre");
        final MediaGroupResultFragment content = MediaGroupResultFragment.newInstance(
                HorizonConfig.getInstance().isLarge(),
                isReplay ? new ShowAllResultReplayFragment() : new MoviesSeriesResultFragment(),
                feedId, date, nextGenre, null, sorting);
        return content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here for use in onViewCreated; a missing key gives false.
        fullScreen = getArguments().getBoolean("EXTRA_KEY_IS_FULL_SCREEN_MODE");
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // setBackPoint(true) marks this page as the one that trackPreviousBackPointPage in
        // onBackPressed returns past.
        TrackingPage trackingPage = CurrentPage.get();
        trackingPage.addFeed();
        trackingPage.setBackPoint(true);
        trackingPage.trackNextPage();
        // The action bar is hidden when the screen is not in full-screen mode.
        if (!fullScreen) {
            hideActionBar(view);
        }
    }

    @Override
    public String getPageTitle() {
        return getArguments().getString("extra_title");
    }

    @Override
    public int getSectionType() {
        return 0;
    }

    @Override
    public String getOmniturePage() {
        return null;
    }

    @Override
    protected void initMediaGroupHeader(MediaGroupHeader header) {
        super.initMediaGroupHeader(header);
        header.hide(MediaGroupHeader$HeaderComponent.MENU);
        header.show(MediaGroupHeader$HeaderComponent.BACK);
        header.hide(MediaGroupHeader$HeaderComponent.SORTING);
    }

    @Override
    protected void onBackPressed() {
        // Pops this fragment first, then tracks the page now in view.
        getFragmentManager().popBackStack();
        CurrentPage.get().trackPreviousBackPointPage();
    }
}
