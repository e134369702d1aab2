/*
 * Shows a replay promo tile: a poster image with an optional message line, a watch progress bar
 * and a title line. The constructor inflates the layout into this view with attach set to true, so
 * every later findViewById call resolves children of that inflated layout. Each setter is
 * independent and can be called in any order after construction. Each setter hides its child when
 * the input is empty or not positive, and it changes visibility only when the current value
 * differs.
 */
package com.ralrevex.orionandroid.replaytvservice.presentation.view.tile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;
import app.tile.TileTextLine;
import app.tile.TileViewProvider;
import app.fragment.AppUtilsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tiles.view.TileTextLineView;
import com.ralrevex.orionandroid.uicomponents.view.HznBasicProgressBar;

public final class DrateRenCatalogPromoTileView extends ConstraintLayout implements TileViewProvider {
    public DrateRenCatalogPromoTileView(Context context) {
        // Passes null attributes and a zero default style to the three-argument constructor, which
        // does the inflation.
        this(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public DrateRenCatalogPromoTileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrateRenCatalogPromoTileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        AppUtilsKt.inflateView(this, R.layout.view_replay_tv_promo_item, true);
    }

    @Override
    public View getView() {
        // Callers get only the poster child, cast to ImageView, not the whole tile.
        return (ImageView) this.findViewById(R.id.poster);
    }


    public final void setPosterMessage(String text) {
        // A null or empty message hides the line and also clears its text and content description,
        // so accessibility services cannot read a stale message from a hidden line.
        if (text == null || text.length() == 0) {
            TextView posterTextLine = (TextView) findViewById(R.id.posterTextLine);
            Intrinsics.checkNotNullExpressionValue(posterTextLine, "posterTextLine");
            if (posterTextLine.getVisibility() != View.GONE) {
                posterTextLine.setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.posterTextLine)).setText("");
            ((TextView) findViewById(R.id.posterTextLine)).setContentDescription("");
        } else {
            TextView posterTextLine = (TextView) findViewById(R.id.posterTextLine);
            Intrinsics.checkNotNullExpressionValue(posterTextLine, "posterTextLine");
            if (posterTextLine.getVisibility() != View.VISIBLE) {
                posterTextLine.setVisibility(View.VISIBLE);
            }
            ((TextView) findViewById(R.id.posterTextLine)).setText(text);
            ((TextView) findViewById(R.id.posterTextLine)).setContentDescription(text);
        }
    }

    public final void setProgress(int progress) {
        // Any value of zero or below hides the bar without resetting it, so the bar keeps its last
        // progress until a positive value shows it again.
        if (progress > 0) {
            HznBasicProgressBar watchProgress = (HznBasicProgressBar) findViewById(R.id.watchProgress);
            Intrinsics.checkNotNullExpressionValue(watchProgress, "watchProgress");
            if (watchProgress.getVisibility() != View.VISIBLE) {
                watchProgress.setVisibility(View.VISIBLE);
            }
            ((HznBasicProgressBar) findViewById(R.id.watchProgress)).setProgress(progress);
        } else {
            HznBasicProgressBar watchProgress2 = (HznBasicProgressBar) findViewById(R.id.watchProgress);
            Intrinsics.checkNotNullExpressionValue(watchProgress2, "watchProgress");
            if (watchProgress2.getVisibility() != View.GONE) {
                watchProgress2.setVisibility(View.GONE);
            }
        }
    }

    public final void setTitle(TileTextLine titleTextLine) {
        CharSequence charSequence;
        // The title text is read safely here so that a null line and a line with null or empty
        // text are handled the same way.
        if (titleTextLine == null) {
            charSequence = null;
        } else {
            charSequence = titleTextLine.text;
        }

        // On the hidden path the view's earlier text, icons and max lines are left as they were;
        // they reappear only after being overwritten by the next non-empty title.
        if (charSequence == null || charSequence.length() == 0) {
            TileTextLineView titleTextLineView = (TileTextLineView) findViewById(R.id.titleTextLine);
            Intrinsics.checkNotNullExpressionValue(titleTextLineView, "titleTextLine");
            if (titleTextLineView.getVisibility() != View.GONE) {
                titleTextLineView.setVisibility(View.GONE);
            }
        } else {
            TileTextLineView titleTextLineView = (TileTextLineView) findViewById(R.id.titleTextLine);
            Intrinsics.checkNotNullExpressionValue(titleTextLineView, "titleTextLine");
            if (titleTextLineView.getVisibility() != View.VISIBLE) {
                titleTextLineView.setVisibility(View.VISIBLE);
            }
            ((TileTextLineView) findViewById(R.id.titleTextLine)).setContentDescription(titleTextLine == null ? null : titleTextLine.text);
            ((TileTextLineView) findViewById(R.id.titleTextLine)).setLineText(titleTextLine == null ? null : titleTextLine.text, titleTextLine == null ? null : Integer.valueOf(titleTextLine.color));
            TileTextLineView titleTextLineView2 = (TileTextLineView) findViewById(R.id.titleTextLine);
            Intrinsics.checkNotNullExpressionValue(titleTextLineView2, "titleTextLine");
            // mask 24 leaves the two trailing arguments at their defaults
            TileTextLineView.setIconsWithDefaults(titleTextLineView2, titleTextLine == null ? null : titleTextLine.icon1, titleTextLine == null ? null : titleTextLine.icon2, titleTextLine == null ? null : titleTextLine.icon3, null, null, 24);
            ((TileTextLineView) findViewById(R.id.titleTextLine)).setMaxLines(titleTextLine == null || titleTextLine.maxLines == null ? 1 : titleTextLine.maxLines);
        }
    }
}
