/*
 * Fragment that only inflates chrome_cast_fragment, the same layout ChromeCastPlayer.createView
 * inflates, and does no setup once the view exists.
 */
package com.ralrevex.orionandroid.player.chromecast;

import androidx.fragment.app.Fragment;
import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;

public class ChromeCastPlayerFragment extends AbstractFragment {

    public static Fragment newInstance(PlaybackContent playbackContent) {
        return new ChromeCastPlayerFragment();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.chrome_cast_fragment;
    }

    @Override
    protected void onViewCreated(View view) {
    }
}
