/*
 * Shared default options: NORMAL presentation, SOURCE disk caching and a 300 ms cross-fade. The
 * returned object has setters, so any change to it affects every caller that uses it.
 */
package com.ralrevex.horizon.common.image.loader;

public class PredefinedOptions {
    public static final int FADE_ANIMATION_DURATION = 300;
    public static final OrionDisplayOptions BASE_DISPLAY_OPTIONS =
            new OptionsBuilder().mode(PresentationStrategy.NORMAL).diskCacheStrategy(StorageCacheStrategy.SOURCE).crossFade(FADE_ANIMATION_DURATION).build();
}
