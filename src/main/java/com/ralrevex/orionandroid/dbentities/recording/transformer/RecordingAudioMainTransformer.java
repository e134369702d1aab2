package com.ralrevex.orionandroid.dbentities.recording.transformer;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import com.ralrevex.orionandroid.dbentities.listing.converter.ListingAudioConverter;

/**
 * Languages of a recording's main audio tracks (audioPurpose "main") from its "audioLanguages" list, as
 * ListingAudioTransformer does for listings. Guess: the recording entries carry the same
 * "lang"/"audioPurpose" keys as a listing's audioTracks.
 */
public final class RecordingAudioMainTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {
    private static final GsonConverter CONVERTER = new ListingAudioConverter("main");

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
}
