package com.ralrevex.orionandroid.dbentities.recording.transformer;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import com.ralrevex.orionandroid.dbentities.listing.converter.ListingAudioConverter;

/**
 * Languages of a recording's audio-description tracks (audioPurpose "audioDescription") from its "audioLanguages" list, as
 * ListingAudioTransformer does for listings. Guess: the recording entries carry the same
 * "lang"/"audioPurpose" keys as a listing's audioTracks.
 */
public final class RecordingAudioDescriptionTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {
    private static final GsonConverter CONVERTER = new ListingAudioConverter("audioDescription");

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
}
