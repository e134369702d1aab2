/*
 * Shows one saved tile: the constructor inflates the layout into this view and prepares a lazily
 * resolved ActiveStateSource, and bind copies a Tile.SavedTile model onto the children. bind fills
 * in progress, the label, the header and its more link, three text lines through bindTextLine, and
 * the poster chosen by poster kind, and it describes the content container. When the
 * ActiveStateSource reports active, the header text and the content container also receive click
 * listeners; otherwise only the more link and the poster image are clickable. Children are looked
 * up by id on every call rather than cached.
 */
package com.ralrevex.horizon.ui.tiles.saved;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.accessibility3.ButtonRoleDelegate;
import ui.sheet.ActiveStateSource;
import app.util2.AppUtils;
import app.tiles.poster.SavedPosterFallbackLoader;
import app.tiles.poster.SavedPosterLoader;
import app.di.scope.KoinScope;
import app.tile.Tile;
import app.tile.TileTextLine;
import app.tile.TileViewProvider;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tiles.view.TileTextLineView;
import com.ralrevex.orionandroid.uicomponents.view.HznBasicProgressBar;

import functional.Lazy;

import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

import java.util.Arrays;

public final class SavedTileView extends ConstraintLayout implements TileViewProvider, KoinComponent {

    /**
     * Filled from the root Koin scope the first time getAccessibilityService runs, which happens
     * in bind rather than in the constructor.
     */
    public final Lazy accessibilityServiceLazy;

    @SuppressWarnings("UnusedDeclaration")
    public SavedTileView(Context context) {
        this(context, null, 0);
    }

    @SuppressWarnings("UnusedDeclaration")
    public SavedTileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SavedTileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        KoinScope koinScope = getKoin().rootScope;
        this.accessibilityServiceLazy = AppUtils.lazyValue(new AccessibilityServiceProvider(koinScope, null, null));
        // Attaching to this view makes the layout's views direct children that findViewById can
        // reach.
        AppUtilsKt.inflateView(this, R.layout.view_saved_tile, true);
    }

    private ActiveStateSource getAccessibilityService() {
        return (ActiveStateSource) accessibilityServiceLazy.getValue();
    }

    private void setFirstLine(TileTextLine tileTextLine) {
        TileTextLineView firstLineTextView = findViewById(R.id.firstLineTextView);
        bindTextLine(firstLineTextView, tileTextLine);
    }

    /**
     * A null label is passed to setText as null but becomes an empty content description.
     */
    private void setLabelLine(String text) {
        ((AppCompatTextView) findViewById(R.id.labelTextView)).setText(text);
        ((AppCompatTextView) findViewById(R.id.labelTextView)).setContentDescription(text == null ? "" : text);
    }

    private void setOnPosterClickListener(OnClickListener clickListener) {
        ((AppCompatImageView) findViewById(R.id.posterImageView)).setOnClickListener(clickListener);
    }

    private void setSecondLine(TileTextLine tileTextLine) {
        TileTextLineView secondLineTextView = findViewById(R.id.secondLineTextView);
        bindTextLine(secondLineTextView, tileTextLine);
    }

    private void setThirdLine(TileTextLine tileTextLine) {
        TileTextLineView thirdLineTextView = findViewById(R.id.thirdLineTextView);
        bindTextLine(thirdLineTextView, tileTextLine);
    }

    /**
     * Only progress above INITIAL_VALUE shows the bar; zero or a negative value hides it after
     * setting it.
     */
    private void setWatchProgress(int progress) {
        HznBasicProgressBar watchProgressBarView = findViewById(R.id.watchProgressBarView);
        if (watchProgressBarView != null) {
            watchProgressBarView.setProgress(progress);
            ViewFragmentKt.setVisibleOrGone(watchProgressBarView, progress > INITIAL_VALUE);
        }
    }

    public final void bind(Tile.SavedTile model, OnClickListener headerClickListener, OnClickListener posterClickListener) {
        setWatchProgress(model.posterProgress);
        setLabelLine(model.labelTextLine);
        setOnPosterClickListener(posterClickListener);

        String headerTextLine = model.headerTextLine;
        ((AppCompatTextView) findViewById(R.id.headerSectionTextView)).setText(headerTextLine);
        ((AppCompatTextView) findViewById(R.id.headerSectionTextView)).setContentDescription(headerTextLine == null ? "" : headerTextLine);

        AppCompatTextView headerMoreLinkTextView = findViewById(R.id.headerMoreLinkTextView);
        String moreLinkFormat = getContext().getString(R.string.ACC_SAVED_TILE_MORE_LINK);
        // The format receives the header text as its single argument, with a null header replaced
        // by an empty string.
        String text = String.format(moreLinkFormat, Arrays.copyOf(new Object[]{headerTextLine == null ? "" : headerTextLine}, 1));
        headerMoreLinkTextView.setContentDescription(text);

        // The header text becomes clickable only when the accessibility source is active, but the
        // more link gets the same listener on every bind.
        if (getAccessibilityService().isActive()) {
            ((AppCompatTextView) findViewById(R.id.headerSectionTextView)).setOnClickListener(headerClickListener);
        }
        ((AppCompatTextView) findViewById(R.id.headerMoreLinkTextView)).setOnClickListener(headerClickListener);
        AppCompatTextView headerMoreLinkTextView2 = findViewById(R.id.headerMoreLinkTextView);
        AppUtilsKt.applyAccessibilityDelegate(headerMoreLinkTextView2, new ButtonRoleDelegate(null, 1));

        setFirstLine(model.primaryTextLine);
        setSecondLine(model.secondaryTextLine);
        setThirdLine(model.thirdTextLine);

        Tile.SavedTile.SavedPoster savedPoster = model.posterImage;
        // Default and offline posters are loaded by runnables posted to the image view's queue, so
        // they run after bind returns; a placeholder's resource is set at once. Any other kind
        // leaves the previous image in place.
        if (savedPoster instanceof Tile.SavedTile.SavedPoster.SavedPosterDefault) {
            ((AppCompatImageView) findViewById(R.id.posterImageView)).post(new SavedPosterLoader(this, (Tile.SavedTile.SavedPoster.SavedPosterDefault) savedPoster));
        } else if (savedPoster instanceof Tile.SavedTile.SavedPoster.SavedPosterPlaceholder) {
            Tile.SavedTile.SavedPoster.SavedPosterPlaceholder savedPlaceholder = (Tile.SavedTile.SavedPoster.SavedPosterPlaceholder) savedPoster;
            ((AppCompatImageView) findViewById(R.id.posterImageView)).setImageResource(savedPlaceholder.fallbackResourceId);
        } else if (savedPoster instanceof Tile.SavedTile.SavedPoster.SavedPosterOffline) {
            ((AppCompatImageView) findViewById(R.id.posterImageView)).post(new SavedPosterFallbackLoader(this, (Tile.SavedTile.SavedPoster.SavedPosterOffline) savedPoster));
        }

        ((FrameLayout) findViewById(R.id.contentContainer)).setContentDescription(model.accessibilityDescription);
        // Like the header, the whole content container takes the poster listener only while the
        // accessibility source is active.
        if (getAccessibilityService().isActive()) {
            ((FrameLayout) findViewById(R.id.contentContainer)).setOnClickListener(posterClickListener);
        }

    }

    /**
     * A null line or a null or empty text hides the view and returns before its text, icons or max
     * lines are touched, so a hidden view keeps its old content. Visibility is changed only when
     * it differs, and past the empty check textLine is non-null.
     */
    public final void bindTextLine(TileTextLineView textLineView, TileTextLine textLine) {
        boolean isEmptyValue = true;
        if ((textLine == null ? null : textLine.text) != null && textLine.text.length() != 0) {
            isEmptyValue = false;
        }
        if (isEmptyValue) {
            if (textLineView.getVisibility() != View.GONE) {
                textLineView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (textLineView.getVisibility() != View.VISIBLE) {
            textLineView.setVisibility(View.VISIBLE);
        }
        textLineView.setLineText(textLine == null ? null : textLine.text, textLine == null ? null : Integer.valueOf(textLine.color));
        TileTextLineView.setIconsWithDefaults(textLineView, textLine == null ? null : textLine.icon1, textLine == null ? null : textLine.icon2, textLine == null ? null : textLine.icon3, null, null, 24);
        textLineView.setMaxLines(textLine != null ? textLine.maxLines : null);
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Progress threshold used by setWatchProgress: the bar shows only for values above it.
     */
    public static final int INITIAL_VALUE = 0;
}
