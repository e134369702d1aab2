/*
 * Continue-watching tile for the profile screen, built on BasicTileView with its own layout.
 * correctLines caps the first line's height and hides an empty second line. setSelected recolors
 * the watch progress bar to match the selection state.
 */
package com.ralrevex.horizon.ui.tiles.profilecontinuewatching;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.tiles.basic.BasicTileView;

public class ContinueWatchingProfileTileView extends BasicTileView {
    public ContinueWatchingProfileTileView(Context context) {
        super(context);
    }

    public ContinueWatchingProfileTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContinueWatchingProfileTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void correctLines() {
        // The first line may wrap to two lines only when the base class marks it expandable;
        // otherwise it is held to one.
        if (mFirstLineExpandable) {
            mFirstLine.setMaxLines(2);
        } else {
            mFirstLine.setMaxLines(1);
        }
        // An empty second line becomes GONE so it takes no room, and it becomes visible again once
        // it has text.
        if (mSecondLine.length() != 0) {
            mSecondLine.setVisibility(View.VISIBLE);
        } else {
            mSecondLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The progress bar may be absent, so it is checked first. Selected tiles tint it with the
        // Interaction color and others with Moonlight.
        if (mWatchProgressBar != null) {
            int color = ContextCompat.getColor(getContext(), selected ? R.color.Interaction : R.color.Moonlight);
            mWatchProgressBar.setFillProgressColor(color);
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_profile_continue_watching_tile;
    }
}
