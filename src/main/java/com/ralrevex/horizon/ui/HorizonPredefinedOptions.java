/*
 * Builds a fixed set of shared image-display presets from one Context and publishes them through
 * public static fields. Each preset comes from its own OptionsBuilder chain, which picks a
 * presentation mode, disk cache strategy, cross-fade, decode format and fallback drawables. All
 * sixteen fields stay null until init runs, so init must be called before any of them is read.
 * Drawables and colors are resolved from the Context passed to init, and calling init again
 * replaces every preset with new instances.
 */
package com.ralrevex.horizon.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.ralrevex.horizon.common.image.loader.ImageDecodeFormat;
import com.ralrevex.horizon.common.image.loader.OptionsBuilder;
import com.ralrevex.horizon.common.image.loader.OrionDisplayOptions;
import com.ralrevex.horizon.common.image.loader.PredefinedOptions;
import com.ralrevex.horizon.common.image.loader.PresentationStrategy;
import com.ralrevex.horizon.common.image.loader.StorageCacheStrategy;
import com.ralrevex.horizon.common.image.loader.impl.glide.LongSignature;
import com.ralrevex.horizon.ui.helper.VectorHelper;

public class HorizonPredefinedOptions extends PredefinedOptions {
    /**
     * Mutable on purpose: each of these is null until init assigns it, and is reassigned whenever
     * init is called again.
     */
    public static OrionDisplayOptions DEFAULT_DISPLAY_OPTIONS;                  //NOSONAR
    public static OrionDisplayOptions DEFAULT_TONIGHT_ON_TV_DISPLAY_OPTIONS;    //NOSONAR
    public static OrionDisplayOptions DEFAULT_ROUND_CORNER_OPTIONS;             //NOSONAR
    public static OrionDisplayOptions DEFAULT_GRAY_DISPLAY_OPTIONS;             //NOSONAR
    public static OrionDisplayOptions CHANNEL_ADAPTER_OPTIONS;                  //NOSONAR
    public static OrionDisplayOptions ACTOR_IMAGE_OPTIONS;                      //NOSONAR
    public static OrionDisplayOptions LIVE_IMAGE_OPTIONS;                       //NOSONAR
    public static OrionDisplayOptions EMPTY_PH_DISPLAY_OPTIONS;                 //NOSONAR
    public static OrionDisplayOptions PROVIDER_DISPLAY_OPTIONS;                 //NOSONAR
    public static OrionDisplayOptions PLAYBACK_IMAGE_CALLBACK_OPTIONS;          //NOSONAR
    public static OrionDisplayOptions GRID_IMAGE_OPTIONS;                       //NOSONAR
    public static OrionDisplayOptions DARKNESS_40_DISPLAY_OPTIONS;              //NOSONAR
    public static OrionDisplayOptions DARKNESS_60_DISPLAY_OPTIONS;              //NOSONAR
    public static OrionDisplayOptions MOONLIGHT_10_DISPLAY_OPTIONS;             //NOSONAR
    public static OrionDisplayOptions MOONLIGHT_10_ROUND_CORNER_OPTIONS;        //NOSONAR
    public static OrionDisplayOptions CAROUSEL_ITEM_LIVE_IMAGES_OPTIONS;        //NOSONAR
    /**
     * Passed to sizeMultiplier for CHANNEL_ADAPTER_OPTIONS only.
     */
    public static final float LIVE_IMAGE_SIZE_MULTIPLIER = 0.7f;


    /**
     * Resolves every fallback drawable and tint color once, here, from this context, so the
     * presets keep those resources until init is called again.
     */
    public static void init(Context context) {
        DEFAULT_DISPLAY_OPTIONS = new OptionsBuilder()
                .mode(PresentationStrategy.NORMAL)
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .crossFade(300)
                .error(VectorHelper.getDrawable(context, R.drawable.tile_poster_movies))
                .build();
        // Decodes to a bitmap in RGB_565 and sets no cross-fade and no error drawable, unlike the
        // default preset.
        DEFAULT_TONIGHT_ON_TV_DISPLAY_OPTIONS = new OptionsBuilder()
                .asBitmap(true)
                .mode(PresentationStrategy.NORMAL)
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .decodeFormat(ImageDecodeFormat.PREFER_RGB_565)
                .build();
        DEFAULT_ROUND_CORNER_OPTIONS = new OptionsBuilder()
                .mode(PresentationStrategy.ROUND_CORNER)
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .crossFade(300)
                .error(VectorHelper.getDrawable(context, R.drawable.tile_poster_movies))
                .build();
        DEFAULT_GRAY_DISPLAY_OPTIONS = new OptionsBuilder()
                .mode(PresentationStrategy.GRAY)
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .crossFade(300)
                .error(VectorHelper.getDrawable(context, R.drawable.tile_poster_movies))
                .build();
        // Caches RESULT rather than SOURCE, unlike most presets here, and sets no presentation
        // mode.
        PLAYBACK_IMAGE_CALLBACK_OPTIONS = new OptionsBuilder()
                .asBitmap(true)
                .decodeFormat(ImageDecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(StorageCacheStrategy.RESULT)
                .error(VectorHelper.getDrawable(context, R.drawable.tile_poster_movies))
                .build();
        // Sets no disk cache strategy, so whatever OptionsBuilder uses by default applies.
        GRID_IMAGE_OPTIONS = new OptionsBuilder()
                .asBitmap(true)
                .decodeFormat(ImageDecodeFormat.PREFER_RGB_565)
                .error(VectorHelper.getDrawable(context, R.drawable.tile_poster_movies))
                .build();
        // A transparent color as the error drawable means a failed load shows nothing instead of
        // the movie tile.
        EMPTY_PH_DISPLAY_OPTIONS = new OptionsBuilder()
                .mode(PresentationStrategy.NORMAL)
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .crossFade(300)
                .error(ContextCompat.getDrawable(context, android.R.color.transparent))
                .build();
        PROVIDER_DISPLAY_OPTIONS = new OptionsBuilder()
                .mode(PresentationStrategy.NORMAL)
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .crossFade(300)
                .error(ContextCompat.getDrawable(context, R.drawable.ic_provider_stub))
                .build();
        // Sets only size scaling and no animation; cache strategy, mode and error drawable are
        // left at builder defaults.
        CHANNEL_ADAPTER_OPTIONS = new OptionsBuilder()
                .sizeMultiplier(LIVE_IMAGE_SIZE_MULTIPLIER)
                .dontAnimate(true)
                .build();

        // Sets a placeholder, not an error drawable, so the actor fallback shows while the image
        // loads.
        ACTOR_IMAGE_OPTIONS = new OptionsBuilder()
                .placeholder(VectorHelper.getDrawable(context, R.drawable.fallback_actors))
                .dontAnimate(true)
                .build();
        // COLOR mode paired with a color passed to colorTransormation; DARKNESS_60 below differs
        // only in the color resource it reads.
        DARKNESS_40_DISPLAY_OPTIONS = new OptionsBuilder()
                .mode(PresentationStrategy.COLOR)
                .colorTransormation(ContextCompat.getColor(context, R.color.hznColorDarknessOpacity40))
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .crossFade(300)
                .error(VectorHelper.getDrawable(context, R.drawable.tile_poster_movies))
                .build();
        DARKNESS_60_DISPLAY_OPTIONS = new OptionsBuilder()
                .mode(PresentationStrategy.COLOR)
                .colorTransormation(ContextCompat.getColor(context, R.color.hznColorDarknessOpacity66))
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .crossFade(300)
                .error(VectorHelper.getDrawable(context, R.drawable.tile_poster_movies))
                .build();
        // Skips the disk cache, and the signature is the time of this init call, so every load
        // with these options shares that one signature until init runs again.
        LIVE_IMAGE_OPTIONS = new OptionsBuilder()
                .asBitmap(true)
                .decodeFormat(ImageDecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(StorageCacheStrategy.NONE)
                .signature(new LongSignature(System.currentTimeMillis()))
                .build();
        // Same caching and signature rule as LIVE_IMAGE_OPTIONS, but with an explicit null
        // placeholder and a vertical no-image fallback on error.
        CAROUSEL_ITEM_LIVE_IMAGES_OPTIONS = new OptionsBuilder()
                .asBitmap(true)
                .placeholder(null)
                .decodeFormat(ImageDecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(StorageCacheStrategy.NONE)
                .signature(new LongSignature(System.currentTimeMillis()))
                .error(ContextCompat.getDrawable(context, R.drawable.no_image_vertical))
                .build();
        // The error drawable is built from a color resource through ContextCompat.getDrawable;
        // unlike the DARKNESS presets, no colorTransormation is set.
        MOONLIGHT_10_DISPLAY_OPTIONS = new OptionsBuilder()
                .mode(PresentationStrategy.COLOR)
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .crossFade(300)
                .error(ContextCompat.getDrawable(context, R.color.hznColorMoonlightOpacity10))
                .build();
        // Same error fallback as MOONLIGHT_10_DISPLAY_OPTIONS, drawn with the ROUND_CORNER mode.
        MOONLIGHT_10_ROUND_CORNER_OPTIONS = new OptionsBuilder()
                .mode(PresentationStrategy.ROUND_CORNER)
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .crossFade(300)
                .error(ContextCompat.getDrawable(context, R.color.hznColorMoonlightOpacity10))
                .build();
    }
}
