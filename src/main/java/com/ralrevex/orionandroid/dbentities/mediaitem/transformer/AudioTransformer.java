package com.ralrevex.orionandroid.dbentities.mediaitem.transformer;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import com.ralrevex.orionandroid.dbentities.mediaitem.converter.AudioConverter;

/**
 * Languages of the main audio tracks (audioPurpose "main").
 */
public final class AudioTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {
    private static final GsonConverter CONVERTER = new AudioConverter("main");

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
}
