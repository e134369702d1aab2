package com.ralrevex.orionandroid.dbentities.mediaitem.transformer;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import com.ralrevex.orionandroid.dbentities.mediaitem.converter.AudioConverter;

/**
 * Languages of the audio-description tracks (audioPurpose "audioDescription").
 */
public final class AudioDescriptionTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {
    private static final GsonConverter CONVERTER = new AudioConverter("audioDescription");

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
}
