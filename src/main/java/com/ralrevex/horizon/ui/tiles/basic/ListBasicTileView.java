/*
 * List tile whose line layout mirrors the grid version but ignores the expandable flag. It never
 * crops text, because the typeface setters fall back to the plain ones outside grid tiles. Poster
 * label text is moved into the third line, the watched label is never shown by this class, and the
 * poster does not animate on touch.
 */
package com.ralrevex.horizon.ui.tiles.basic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.horizon.ui.R;

public class ListBasicTileView extends BasicTileView {
    public ListBasicTileView(Context context) {
        super(context);
    }

    public ListBasicTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListBasicTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setWatchProgress(int progress) {
        super.setWatchProgress(progress);

        // After the base shows the bar, it is hidden again while the watched label is visible, so
        // the two are not left showing together.
        if (mWatchedLabelText != null && mWatchedLabelText.getVisibility() == VISIBLE) {
            hideWatchProgress();
        }
    }

    @Override
    public void hideWatchedLabel() {
        if (mWatchedLabelText == null) {
            return;
        }

        mWatchedLabelText.setVisibility(GONE);
    }

    @Override
    public void showWatchedLabel(@NonNull String text) {
    }

    @Override
    public void showPosterLabel(@Nullable String text) {
        // Passing "" hides the poster label but still shows its container; the text goes to the
        // third line in level-2 colour instead.
        super.showPosterLabel("");
        setThirdLine(text);
    }

    @Override
    protected void correctLines() {
        if (mThirdLine.length() > 0 && mSecondLine.length() > 0) {
            // Unlike the grid tile, a first line measured at two rows keeps both rows here
            // regardless of mFirstLineExpandable.
            if (mFirstLineRows == 2) {
                mFirstLine.setMaxLines(2);
                mThirdLine.setVisibility(GONE);
            } else {
                mFirstLine.setMaxLines(1);
                mThirdLine.setVisibility(VISIBLE);
            }
            mSecondLine.setVisibility(VISIBLE);
        } else {
            // Without both secondary lines the first line always gets two rows.
            mFirstLine.setMaxLines(2);
            if (mSecondLine.length() == 0) {
                mSecondLine.setVisibility(GONE);
            } else {
                mSecondLine.setVisibility(VISIBLE);
            }
            if (mThirdLine.length() == 0) {
                mThirdLine.setVisibility(GONE);
            } else {
                mThirdLine.setVisibility(VISIBLE);
            }
        }

    }

    @Override
    public int getViewLayout() {
        return R.layout.view_list_tile;
    }

    @Override
    public boolean isAnimatePosterOnTouch() {
        // Turns off the poster foreground and the touch forwarding that the base class sets up.
        return false;
    }
}
