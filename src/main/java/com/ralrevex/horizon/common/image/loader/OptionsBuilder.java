package com.ralrevex.horizon.common.image.loader;

import android.graphics.drawable.Drawable;

/** Fluent builder of OrionDisplayOptions; unset options stay null (the loader's defaults). */
public class OptionsBuilder {
    private final OrionDisplayOptions options = new OrionDisplayOptions();

    public OptionsBuilder mode(PresentationStrategy strategy) {
        options.setPresentationStrategy(strategy);
        return this;
    }

    public OptionsBuilder diskCacheStrategy(StorageCacheStrategy strategy) {
        options.setStorageCacheStrategy(strategy);
        return this;
    }

    public OptionsBuilder crossFade(int duration) {
        options.setCrossFade(duration);
        return this;
    }

    public OptionsBuilder error(Drawable error) {
        options.setError(error);
        return this;
    }

    public OptionsBuilder placeholder(Drawable placeholder) {
        options.setPlaceholder(placeholder);
        return this;
    }

    public OptionsBuilder asBitmap(boolean asBitmap) {
        options.setAsBitmap(asBitmap);
        return this;
    }

    public OptionsBuilder decodeFormat(ImageDecodeFormat format) {
        options.setFormat(format);
        return this;
    }

    public OptionsBuilder sizeMultiplier(float multiplier) {
        options.setSizeMultiplier(multiplier);
        return this;
    }

    public OptionsBuilder dontAnimate(boolean dontAnimate) {
        options.setDontAnimate(dontAnimate);
        return this;
    }

    public OptionsBuilder colorTransormation(int color) {
        options.setColorTransformation(color);
        return this;
    }

    public OptionsBuilder signature(Object signature) {
        options.setSignature(signature);
        return this;
    }

    public OrionDisplayOptions build() {
        return options;
    }
}
