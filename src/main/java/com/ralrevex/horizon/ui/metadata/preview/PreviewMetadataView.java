/*
 * Public setters feed preview metadata such as genres, dates, year, duration, ratings, replay icon
 * and recording state into CustomMetadataView. Each setter adds an item through addItem, or
 * removes every item of its type when given an empty value, and returns this so calls can be
 * chained. Icon and logo values come from a ConfigProvider, which is obtained through a wrapper
 * around IconProviderLazy built from the Koin scope.
 */
package com.ralrevex.horizon.ui.metadata.preview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import androidx.core.content.ContextCompat;

import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import app.metrics.ConfigProvider;
import app.preview.PreviewMetadata;
import app.preview.PreviewMetadata.PreviewType;

import functional.c_2;

import java.util.ArrayList;

import koin.scope.d_2;

public final class PreviewMetadataView extends CustomMetadataView implements d_2 {
    /**
     * getIconResourceProvider() casts the getValue() result of this wrapper to ConfigProvider.
     */
    public final c_2 iconProvider;

    public PreviewMetadataView(Context ctx) {
        this(ctx, null, 0);
    }

    public PreviewMetadataView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public PreviewMetadataView(Context ctx, AttributeSet attrs, int defaultStyle) {
        super(ctx, attrs, defaultStyle);
        // iconProvider is assigned only after the superclass constructors finish, so it is not
        // available to them.
        ih0.a koinScope = getKoin().I;
        iconProvider        = nc0.a.k1(new IconProviderLazy(koinScope, null, null));
    }

    private ConfigProvider getIconResourceProvider() {
        return (ConfigProvider) iconProvider.getValue();
    }

    /**
     * The Koin instance comes from a static call and is not tied to this view.
     */
    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    /**
     * An empty argument list removes all genre items. Otherwise, null and empty strings are
     * skipped and each remaining genre is added as its own item, with one listener update per
     * genre. Stored genres are not cleared first. Example: ("Drama", "", null, "Crime") adds two
     * items.
     */
    public final PreviewMetadataView setGenres(String... genres) {
        if (genres.length == 0) {
            removeItemsOfType(PreviewType.GENRES);
        } else {
            ArrayList<String> nonEmptyGenres = new ArrayList<>();
            for (String genre : genres) {
                if (genre != null && genre.length() != 0) {
                    nonEmptyGenres.add(genre);
                }
            }
            for (String genre : nonEmptyGenres) {
                addItem(new PreviewMetadata(PreviewType.GENRES, genre, null, null));
            }
        }
        return this;
    }

    /**
     * A null or empty string removes every item of this type. Otherwise one item is added, and it
     * replaces a stored item only when equals() matches.
     */
    public final PreviewMetadataView setAiringDate(String str) {
        if (str == null || str.length() == 0) {
            removeItemsOfType(PreviewType.AIRING_DATE);
        } else
            addItem(new PreviewMetadata(PreviewType.AIRING_DATE, str, null, null));
        return this;
    }

    public final PreviewMetadataView setYear(String str) {
        if (str == null || str.length() == 0) {
            removeItemsOfType(PreviewType.YEAR);
        } else
            addItem(new PreviewMetadata(PreviewType.YEAR, str, null, null));
        return this;
    }

    public final PreviewMetadataView setDuration(String str) {
        if (str == null || str.length() == 0) {
            removeItemsOfType(PreviewType.DURATION);
        } else
            addItem(new PreviewMetadata(PreviewType.DURATION, str, null, null));
        return this;
    }

    /**
     * Unlike the plain text setters, this one also passes the IMDb logo value from the config
     * counts.
     */
    public final PreviewMetadataView setImdbRating(String str) {
        if (str == null || str.length() == 0) {
            removeItemsOfType(PreviewType.IMDB_RATING);
        } else
            addItem(new PreviewMetadata(PreviewType.IMDB_RATING, str,
                    getIconResourceProvider().getCounts().getImdbLogo(), null));
        return this;
    }

    public final PreviewMetadataView setAgeRating(String str) {
        if (str == null || str.length() == 0) {
            removeItemsOfType(PreviewType.AGE_RATING);
        } else
            addItem(new PreviewMetadata(PreviewType.AGE_RATING, str, null, null));
        return this;
    }

    public final PreviewMetadataView setReplayIcon(ReplayIcon replayIcon) {
        Drawable icon;
        if (replayIcon != ReplayIcon.NONE) {
            icon = null;
            ConfigProvider.ConfigCounts config = getIconResourceProvider().getCounts();
            // An ordinal other than 1 or 2 leaves icon null, but an item is still added.
            switch (replayIcon.ordinal()) {
                case 1 :
                    icon = ContextCompat.getDrawable(getContext(), config.getReplayNormal());
                    break;
                case 2 :
                    icon = ContextCompat.getDrawable(getContext(), config.getReplayGreyedOut());
                    break;
            }
            addItem(new PreviewMetadata(PreviewType.REPLAY_ICON, null, null, icon));
        } else {
            removeItemsOfType(PreviewType.REPLAY_ICON);
        }
        return this;
    }

    public final PreviewMetadataView setRecordingState(RecordingState recordingState) {
        // Both null and UNDEFINED clear the state. Any other state is looked up in the config
        // values by its string key.
        if (recordingState == null || recordingState == RecordingState.UNDEFINED) {
            removeItemsOfType(PreviewType.RECORDING_STATE);
        } else {
            addItem(new PreviewMetadata(PreviewType.RECORDING_STATE, null,
                    getIconResourceProvider().getValues().forState(recordingState.getStringKey()), null));
        }
        return this;
    }
}
