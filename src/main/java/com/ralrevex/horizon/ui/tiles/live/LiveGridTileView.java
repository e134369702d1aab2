/*
 * Displays a live TV channel as a grid tile: bind copies a Tile.WatchTvTile into the child views
 * (live poster image, provider logo, progress bar, two text lines and two indicator icons) and
 * sets the tile's accessibility description. A SettingsStore is created lazily through the Koin
 * root scope and used on every draw. When two stored timestamps are both non-zero, onDraw vibrates
 * briefly, broadcasts the two derived intervals in seconds and turns draw callbacks off. bind
 * turns drawing back on, so a later bind lets the check run again. Child views are looked up by id
 * on each call, so they depend on the inflation done in the constructor.
 */
package com.ralrevex.horizon.ui.tiles.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralrevex.horizon.ui.LiveAssetProgressBar;
import com.ralrevex.horizon.ui.liveimage.UpdatableLiveImageView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.provider.ProviderLogoModel;
import com.ralrevex.orionandroid.tiles.view.TileTextLineView;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;

import app.util2.AppUtils;
import app.bitmap.cache.BitmapCache;
import app.settings.SettingsStore;
import app.tile.Tile;
import app.tile.TileTextLine;
import app.fragment.AppUtilsKt;

import kotlin.Lazy;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;

public final class LiveGridTileView extends LiveTileView implements KoinComponent {
    /**
     * Built in the three-argument constructor, which every other constructor reaches, so it is set
     * before any bind or draw.
     */
    public final Lazy settingsPreferencesLazy;

    public LiveGridTileView(Context context) {
        this(context, null);
    }

    /**
     * Unwraps the lazily created store; the cast assumes the Koin definition for SettingsStore
     * yields that type.
     */
    private final SettingsStore getSettingsPreferences() {
        return (SettingsStore) settingsPreferencesLazy.getValue();
    }

    @Override
    public void bind(Tile.WatchTvTile model) {
        // Re-enables onDraw, which a previous timing report switches off, so the timing check can
        // run again after this bind.
        setWillNotDraw(false);
        ((UpdatableLiveImageView) findViewById(R.id.liveImageView)).bind(model.posterUri, model.channelUri, null, model.posterUpdateInterval);
        ProviderLogoModel logoModel = new ProviderLogoModel(model.channelUri, model.channelName);
        ProviderLogoView view = (ProviderLogoView) findViewById(R.id.providerLogoView);
        view.setProvider(logoModel.getProviderLogo(), logoModel.getProviderTitle());
        // progressIndication is read without a null check, so bind expects every tile to carry
        // one; null start or end times are handed to the progress bar unchanged.
        Tile.WatchTvTile.WatchTvProgress progress = model.progressIndication;
        Long startTime = progress.startTime;
        Long endTime = progress.endTime;
        ((LiveAssetProgressBar) findViewById(R.id.liveProgressBarView)).updateProgress(startTime, endTime);
        setPrimaryText(model.primaryTextLine);
        setSecondaryText(model.secondaryTextLine);
        // Visibility is written only when it differs from the target, so rebinding the same state
        // makes no setVisibility call.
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
        if (model.isMySportIndicationAvailable) {
            AppCompatImageView mySportIndicationImageView = (AppCompatImageView) findViewById(R.id.mySportIndicationImageView);
            if (mySportIndicationImageView.getVisibility() != View.VISIBLE) {
                mySportIndicationImageView.setVisibility(View.VISIBLE);
            }
        } else {
            AppCompatImageView mySportIndicationImageView = (AppCompatImageView) findViewById(R.id.mySportIndicationImageView);
            if (mySportIndicationImageView.getVisibility() != View.GONE) {
                mySportIndicationImageView.setVisibility(View.GONE);
            }
        }
        // Describes the whole tile; setPrimaryText separately gives the live image its own
        // description.
        setContentDescription(model.accessibilityDescription);
    }

    @Override
    public View getView() {
        // Offers the live image as this tile's view for TileViewProvider callers.
        return (UpdatableLiveImageView) findViewById(R.id.liveImageView);
    }

    @Override
    public KoinScopeManager getKoin() {
        // Supplies the Koin context that the constructor queries for the root scope before any
        // layout is inflated.
        return AppUtils.getKoinContext();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        SettingsStore settingsPreferences = getSettingsPreferences();
        settingsPreferences.setAdsConsent(true);
        // Read before the stored timestamps so the second interval runs up to this draw.
        long currentTimeMillis = System.currentTimeMillis();
        long firstTimestamp = getSettingsPreferences().getInstallId();
        long secondTimestamp = getSettingsPreferences().getServerTimeOffset();
        SettingsStore resetPreferences = getSettingsPreferences();
        resetPreferences.setSessionTimeout(0L);
        getSettingsPreferences().setResumeTime(0L);
        // Reports the recorded loading times once, then stops further draw callbacks
        if (firstTimestamp != 0 && secondTimestamp != 0) {
            Context context = getContext();
            Vibrator vibrator = AppUtilsKt.getVibrator(context);
            if (vibrator != null) {
                vibrator.vibrate(100);
            }
            // Example: firstTimestamp 1,000,000 and secondTimestamp 1,004,500 give 4,500 ms, sent
            // as 4 because long division by 1000 truncates; a clock of 1,010,900 gives 6,400 ms
            // for the second interval, sent as 6.
            long firstLoadingTime = secondTimestamp - firstTimestamp;
            long secondLoadingTime = currentTimeMillis - secondTimestamp;
            Intent intent = new Intent("action_loading_time");
            intent.putExtra("firstLoadingTime", firstLoadingTime / 1000);
            intent.putExtra("secondLoadingTime", secondLoadingTime / 1000);
            getContext().sendBroadcast(intent);
            // Stops further onDraw calls for this view until bind re-enables them.
            setWillNotDraw(true);
        }
    }

    /**
     * Hands the cache to the live image view, which does the image loading.
     */
    public final void setMemoryCache(BitmapCache bitmapCache) {
        ((UpdatableLiveImageView) findViewById(R.id.liveImageView)).setMemoryCache(bitmapCache);
    }

    @Override
    public void setPrimaryText(TileTextLine tileTextLine) {
        TileTextLineView tileTextLineView = (TileTextLineView) findViewById(R.id.firstTextLineView);
        CharSequence charSequence = null;
        // The line is shown only for non-null, non-empty text; a null line, null text or empty
        // text hides it with GONE.
        if (!((tileTextLine == null ? null : tileTextLine.text) == null || ((tileTextLine != null ? tileTextLine.text : null).length() == 0))) {
            if (tileTextLineView.getVisibility() != View.VISIBLE) {
                tileTextLineView.setVisibility(View.VISIBLE);
            }
            tileTextLineView.setLineText(tileTextLine == null ? null : tileTextLine.text, tileTextLine == null ? null : Integer.valueOf(tileTextLine.color));
            TileTextLineView.setIconsWithDefaults(tileTextLineView, tileTextLine == null ? null : tileTextLine.icon1, tileTextLine == null ? null : tileTextLine.icon2, tileTextLine == null ? null : tileTextLine.icon3, null, null, 24);
            tileTextLineView.setMaxLines(tileTextLine == null ? null : tileTextLine.maxLines);
        } else {
            if (tileTextLineView.getVisibility() != View.GONE) {
                tileTextLineView.setVisibility(View.GONE);
            }
        }
        // The image's description follows the primary text even when the line is hidden: it
        // becomes null for a null line and empty for empty text.
        UpdatableLiveImageView updatableLiveImageView = (UpdatableLiveImageView) findViewById(R.id.liveImageView);
        if (tileTextLine != null) {
            charSequence = tileTextLine.text;
        }
        updatableLiveImageView.setContentDescription(charSequence);
    }

    @Override
    public void setProgressIndicator(int progress) {
        ((LiveAssetProgressBar) findViewById(R.id.liveProgressBarView)).setProgress(progress);
    }

    @Override
    public void setSecondaryText(TileTextLine tileTextLine) {
        TileTextLineView tileTextLineView = (TileTextLineView) findViewById(R.id.secondTextLineView);
        Integer maxLines = null;
        // Same show/hide rule as the primary line, but this line does not touch the image's
        // content description.
        if (!((tileTextLine == null ? null : tileTextLine.text) == null || ((tileTextLine != null ? tileTextLine.text : null).length() == 0))) {
            if (tileTextLineView.getVisibility() != View.VISIBLE) {
                tileTextLineView.setVisibility(View.VISIBLE);
            }
            tileTextLineView.setLineText(tileTextLine == null ? null : tileTextLine.text, tileTextLine == null ? null : Integer.valueOf(tileTextLine.color));
            TileTextLineView.setIconsWithDefaults(tileTextLineView, tileTextLine == null ? null : tileTextLine.icon1, tileTextLine == null ? null : tileTextLine.icon2, tileTextLine == null ? null : tileTextLine.icon3, null, null, 24);
            if (tileTextLine != null) {
                maxLines = tileTextLine.maxLines;
            }
            // maxLines stays null only when tileTextLine is null, which cannot happen inside this
            // branch.
            tileTextLineView.setMaxLines(maxLines);
            return;
        }
        if (tileTextLineView.getVisibility() != View.GONE) {
            tileTextLineView.setVisibility(View.GONE);
        }
    }

    public LiveGridTileView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Creates the lazy store from the Koin root scope, then inflates view_live_grid_tile into this
     * view; every findViewById in the other methods depends on that inflation.
     */
    public LiveGridTileView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        final Scope scope = getKoin().getRootScope();
        this.settingsPreferencesLazy = AppUtils.lazyValue(new SettingsPreferencesInitializer(scope, null, null));
        AppUtilsKt.inflateView(this, R.layout.view_live_grid_tile, true);
    }
}
