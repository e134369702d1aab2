/*
 * Displays a live TV channel as a list tile, binding like the grid tile but with fewer parts: bind
 * fills the provider logo, progress bar, two text lines and the outlink indicator, then sets the
 * tile's accessibility description. It has no live image, no settings access and no draw hook, and
 * getView returns null. Text lines are shown only when their text is non-empty and are hidden with
 * GONE otherwise. Max line counts and an image content description are never set here. Child views
 * come from view_live_list_tile, inflated in the three-argument constructor.
 */
package com.ralrevex.horizon.ui.tiles.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralrevex.horizon.ui.LiveAssetProgressBar;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.provider.ProviderLogoModel;
import com.ralrevex.orionandroid.tiles.view.TileTextLineView;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;

import app.tile.Tile;
import app.tile.TileTextLine;
import app.fragment.AppUtilsKt;

/**
 * Holds no fields; all state is kept in the inflated child views.
 */
public final class LiveListTileView extends LiveTileView {
    public LiveListTileView(Context context) {
        this(context, null);
    }

    @Override
    public void bind(Tile.WatchTvTile model) {
        ProviderLogoModel logoModel = new ProviderLogoModel(model.channelUri, model.channelName);
        ProviderLogoView view = (ProviderLogoView) findViewById(R.id.providerLogoView);
        view.setProvider(logoModel.getProviderLogo(), logoModel.getProviderTitle());
        // progressIndication is dereferenced directly, so every bound tile must carry one.
        Tile.WatchTvTile.WatchTvProgress progress = model.progressIndication;
        Long startTime = progress.startTime;
        Long endTime = progress.endTime;
        ((LiveAssetProgressBar) findViewById(R.id.liveProgressBarView)).updateProgress(startTime, endTime);
        setPrimaryText(model.primaryTextLine);
        setSecondaryText(model.secondaryTextLine);
        // Only the outlink indicator is handled; this layout has no sport indicator to toggle.
        if (model.isOutlinkIndicationAvailable) {
            AppCompatImageView outlineIndicationImageView = (AppCompatImageView) findViewById(R.id.outlineIndicationImageView);
            if (outlineIndicationImageView.getVisibility() != View.VISIBLE) {
                outlineIndicationImageView.setVisibility(View.VISIBLE);
            }
        } else {
            AppCompatImageView outlineIndicationImageView = (AppCompatImageView) findViewById(R.id.outlineIndicationImageView);
            if (outlineIndicationImageView.getVisibility() != View.GONE) {
                outlineIndicationImageView.setVisibility(View.GONE);
            }
        }
        // Set last, after all child views are filled.
        setContentDescription(model.accessibilityDescription);
    }

    @Override
    public void setPrimaryText(TileTextLine tileTextLine) {
        TileTextLineView tileTextLineView = (TileTextLineView) findViewById(R.id.firstTextLineView);
        // A null line, null text or empty text takes the hide path below.
        if (!((tileTextLine == null ? null : tileTextLine.text) == null || ((tileTextLine != null ? tileTextLine.text : null).length() == 0))) {
            if (tileTextLineView.getVisibility() != View.VISIBLE) {
                tileTextLineView.setVisibility(View.VISIBLE);
            }
            tileTextLineView.setLineText(tileTextLine == null ? null : tileTextLine.text, tileTextLine == null ? null : Integer.valueOf(tileTextLine.color));
            TileTextLineView.setIconsWithDefaults(tileTextLineView, tileTextLine == null ? null : tileTextLine.icon1, tileTextLine == null ? null : tileTextLine.icon2, tileTextLine == null ? null : tileTextLine.icon3, null, null, 24);
            // Returning early keeps the GONE branch from running after a successful show.
            return;
        }
        if (tileTextLineView.getVisibility() != View.GONE) {
            tileTextLineView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProgressIndicator(int progress) {
        ((LiveAssetProgressBar) findViewById(R.id.liveProgressBarView)).setProgress(progress);
    }

    @Override
    public void setSecondaryText(TileTextLine tileTextLine) {
        TileTextLineView tileTextLineView = (TileTextLineView) findViewById(R.id.secondTextLineView);
        // Same visibility rule as the primary line, applied to the second text view.
        if (!((tileTextLine == null ? null : tileTextLine.text) == null || ((tileTextLine != null ? tileTextLine.text : null).length() == 0))) {
            if (tileTextLineView.getVisibility() != View.VISIBLE) {
                tileTextLineView.setVisibility(View.VISIBLE);
            }
            tileTextLineView.setLineText(tileTextLine == null ? null : tileTextLine.text, tileTextLine == null ? null : Integer.valueOf(tileTextLine.color));
            TileTextLineView.setIconsWithDefaults(tileTextLineView, tileTextLine == null ? null : tileTextLine.icon1, tileTextLine == null ? null : tileTextLine.icon2, tileTextLine == null ? null : tileTextLine.icon3, null, null, 24);
            return;
        }
        if (tileTextLineView.getVisibility() != View.GONE) {
            tileTextLineView.setVisibility(View.GONE);
        }
    }

    public LiveListTileView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Inflates view_live_list_tile as children of this view; every findViewById here depends on
     * it, so no other method may run first.
     */
    public LiveListTileView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        AppUtilsKt.inflateView(this, R.layout.view_live_list_tile, true);
    }

    @Override
    public View getView() {
        // Returns null because this tile has no live image to expose to TileViewProvider callers.
        return null;
    }
}
