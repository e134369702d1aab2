package com.ralrevex.orionandroid.solroLinGrid.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tiles.view.TileTextLineView;
import com.ralrevex.orionandroid.uicomponents.view.HznBasicProgressBar;

import app.fragment.ViewFragmentKt;
import app.tile.TileTextLine;

/**
 * The movies and series grid tile: a poster with its message and watch progress, then the title
 * and two text lines. Its child views are declared inside it in adapter_movies_and_series; an
 * empty text or a progress of 0 hides its view.
 */
public final class SolroLinTileView extends LinearLayout {

    public SolroLinTileView(Context context) {
        this(context, null);
    }

    public SolroLinTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The view the tile's size and focus apply to: the poster. */
    public View getContentView() {
        return (ImageView) findViewById(R.id.poster);
    }

    public void setTitle(String title) {
        TextView titleView = findViewById(R.id.title);
        titleView.setText(title);
        ViewFragmentKt.setVisibleOrGone(titleView, title != null && title.length() > 0);
    }

    public void setSecondLine(TileTextLine line) {
        setLine((TileTextLineView) findViewById(R.id.secondLine), line);
    }

    public void setThirdLine(TileTextLine line) {
        setLine((TileTextLineView) findViewById(R.id.thirdLine), line);
    }

    public void setProgress(int progress) {
        HznBasicProgressBar watchProgress = findViewById(R.id.watchProgress);
        ViewFragmentKt.setVisibleOrGone(watchProgress, progress > 0);
        if (progress > 0) {
            watchProgress.setProgress(progress);
        }
    }

    public void setPosterMessage(String text) {
        TextView posterTextLine = findViewById(R.id.posterTextLine);
        boolean shown = text != null && text.length() > 0;
        ViewFragmentKt.setVisibleOrGone(posterTextLine, shown);
        posterTextLine.setText(shown ? text : "");
        posterTextLine.setContentDescription(shown ? text : "");
    }

    private static void setLine(TileTextLineView lineView, TileTextLine line) {
        boolean shown = line != null && line.text != null && line.text.length() > 0;
        ViewFragmentKt.setVisibleOrGone(lineView, shown);
        if (shown) {
            lineView.setLineText(line.text, line.color);
        }
    }
}
