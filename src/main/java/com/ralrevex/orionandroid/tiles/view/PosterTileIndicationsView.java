/*
 * Overlays status indications on a poster tile: top, center and bottom messages, a watch progress
 * bar, a download progress bar and a download pause icon, all inflated from one layout in the
 * constructor. Each setter finds its child by id on every call and switches it between VISIBLE and
 * GONE based on its argument, changing visibility only when it differs, and then writes the value.
 * A hidden view keeps its last text or progress, because the early return skips the write.
 * Selection is forwarded to the watch progress bar only.
 */
package com.ralrevex.orionandroid.tiles.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.view.AccessibilityProgressBar;
import com.ralrevex.orionandroid.uicomponents.view.HznBasicProgressBar;

import app.tile.Tile;
import app.fragment.AppUtilsKt;

public final class PosterTileIndicationsView extends ConstraintLayout {

    /**
     * Both shorter constructors delegate to the three-argument one with default attrs and style 0,
     * so inflation happens exactly once on every construction path.
     */
    public PosterTileIndicationsView(final Context context) {
        this(context, null, 0);
    }

    public PosterTileIndicationsView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterTileIndicationsView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppUtilsKt.inflateView(this, R.layout.view_poster_tile_indications, true);
    }

    public final void setBottomMessage(final String message) {
        final AppCompatTextView watchedLabelTextView = findViewById(R.id.watchedLabelTextView);
        // Null or empty text collapses the label with GONE, so it takes no layout space.
        if (TextUtils.isEmpty(message)) {
            if (watchedLabelTextView.getVisibility() != View.GONE) {
                watchedLabelTextView.setVisibility(View.GONE);
            }
            return;
        }
        if (watchedLabelTextView.getVisibility() != View.VISIBLE) {
            watchedLabelTextView.setVisibility(View.VISIBLE);
        }
        watchedLabelTextView.setText(message);
    }

    public final void setCenterMessage(final String message) {
        final AppCompatTextView centerMessageTextView = findViewById(R.id.centerMessageTextView);
        if (TextUtils.isEmpty(message)) {
            if (centerMessageTextView.getVisibility() != View.GONE) {
                centerMessageTextView.setVisibility(View.GONE);
            }
            return;
        }
        if (centerMessageTextView.getVisibility() != View.VISIBLE) {
            centerMessageTextView.setVisibility(View.VISIBLE);
        }
        centerMessageTextView.setText(message);
    }

    public final void setDownloadProgress(final Integer progress) {
        final AccessibilityProgressBar downloadProgressBarView = findViewById(R.id.downloadProgressBarView);
        // Null, 0 or negative progress hides the bar; for example, 0 hides it, while 45 shows it
        // and sets 45. Values above zero pass through unchanged, and no upper bound is checked
        // here.
        if (progress == null || progress <= 0) {
            if (downloadProgressBarView.getVisibility() != View.GONE) {
                downloadProgressBarView.setVisibility(View.GONE);
            }
            return;
        }
        if (downloadProgressBarView.getVisibility() != View.VISIBLE) {
            downloadProgressBarView.setVisibility(View.VISIBLE);
        }
        downloadProgressBarView.setProgress(progress);
    }

    public final void setDownloadState(final Tile.PosterTile.DownloadIndications.DownloadingState downloadingState) {
        // Only DOWNLOADING_PAUSED shows the pause icon; any other state, null included, hides it.
        if (downloadingState == Tile.PosterTile.DownloadIndications.DownloadingState.DOWNLOADING_PAUSED) {
            final View pauseView = (AppCompatImageView) findViewById(R.id.downloadPauseView);
            if (pauseView.getVisibility() != View.VISIBLE) {
                pauseView.setVisibility(View.VISIBLE);
            }
            return;
        }

        final AppCompatImageView downloadPauseView = findViewById(R.id.downloadPauseView);
        if (downloadPauseView.getVisibility() != View.GONE) {
            downloadPauseView.setVisibility(View.GONE);
        }
    }

    public final void setProgress(final Integer progress) {
        HznBasicProgressBar hznBasicProgressBar = findViewById(R.id.indicationsWatchProgressBarView);

        // Follows the same rule as download progress: null or any value up to 0 hides the watch
        // bar rather than showing an empty one.
        if (progress == null || progress <= 0) {
            if (hznBasicProgressBar.getVisibility() != View.GONE) {
                hznBasicProgressBar.setVisibility(View.GONE);
            }
            return;
        }
        if (hznBasicProgressBar.getVisibility() != View.VISIBLE) {
            hznBasicProgressBar.setVisibility(View.VISIBLE);
        }
        hznBasicProgressBar.setProgress(progress);
    }

    @Override
    public void setSelected(final boolean selected) {
        // isSelected() is read after the super call, so the bar mirrors the state this view
        // actually holds.
        super.setSelected(selected);
        ((HznBasicProgressBar) findViewById(R.id.indicationsWatchProgressBarView)).setSelected(isSelected());
    }

    public final void setTopMessage(final String message) {
        final TextView topMessageTextView = findViewById(R.id.topMessageTextView);
        // The top message follows the same empty-hides rule as the other message setters.
        if (TextUtils.isEmpty(message)) {
            if (topMessageTextView.getVisibility() != View.GONE) {
                topMessageTextView.setVisibility(View.GONE);
            }
            return;
        }
        if (topMessageTextView.getVisibility() != View.VISIBLE) {
            topMessageTextView.setVisibility(View.VISIBLE);
        }
        topMessageTextView.setText(message);
    }


}
