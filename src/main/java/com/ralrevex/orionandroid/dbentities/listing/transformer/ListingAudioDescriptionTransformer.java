package com.ralrevex.orionandroid.dbentities.listing.transformer;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import com.ralrevex.orionandroid.dbentities.listing.converter.ListingAudioConverter;

/**
 * Languages of the audio-description tracks (audioPurpose "audioDescription").
 */
public final class ListingAudioDescriptionTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {
    private static final GsonConverter CONVERTER = new ListingAudioConverter("audioDescription");

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
}
