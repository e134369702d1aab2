/*
 * Grid tile that switches on the cropping path of BasicTileView and decides the line layout from
 * text lengths. When both the second and third lines have text, the first line keeps two rows only
 * if setFirstOneOrTwoLines measured two and expansion is allowed, and the third line is hidden in
 * exchange; otherwise the first line gets two rows unless it is non-expandable. Expired text and
 * its icon go to the third line instead of the watched label.
 */
package com.ralrevex.horizon.ui.tiles.basic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.ralrevex.horizon.ui.R;

public class GridBasicTileView extends BasicTileView {

    public GridBasicTileView(Context context) {
        super(context);
    }

    public GridBasicTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridBasicTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void correctLines() {
        if (mThirdLine.length() > 0 && mSecondLine.length() > 0) {
            // Example: a first line measured at two rows, expandable, with second "Drama" and
            // third "Expires soon" keeps two rows and hides "Expires soon".
            if (mFirstLineRows == 2 && mFirstLineExpandable) {
                mFirstLine.setMaxLines(2);
                mThirdLine.setVisibility(GONE);
            } else {
                mFirstLine.setMaxLines(1);
                mThirdLine.setVisibility(VISIBLE);
            }
            mSecondLine.setVisibility(VISIBLE);
        } else {
            // Without both secondary lines, the row limit depends only on the expandable flag, and
            // each line shows exactly when it has text.
            if (mFirstLineExpandable) {
                mFirstLine.setMaxLines(2);
            } else {
                mFirstLine.setMaxLines(1);
            }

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
        return R.layout.view_grid_tile;
    }

    @Override
    public void showExpiredLabelIcon(Drawable drawable, @NonNull String contentDescription) {
        if (mThirdLine == null
                || mThirdLine.length() <= 0) {
            return;
        }

        mThirdLine.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mThirdLine.setContentDescription(mThirdLine.getText() + ICON_COMMA + contentDescription);
    }

    @Override
    public void showExpiredLabel(@NonNull String text) {
        // Shown as a plain level-2 third line; showExpiredLabelIcon then attaches its icon to that
        // line.
        setThirdLine(text);
    }
}
