package com.ralrevex.orionandroid.xcore.transformer;

import android.content.ContentValues;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;

import com.ralrevex.orionandroid.dbentities.mediaitem.converter.AudioConverter;

import json.JsonArray;
import json.JsonElement;

/**
 * Languages of the audio-description tracks (audioPurpose "audioDescription") of a media item,
 * read from the "audioTracks" of each entry of its "videoStreams" list (the legacy models' form of
 * dbentities' AudioDescriptionTransformer, which reads one audioTracks list).
 */
public class MediaItemAudioDescriptionTransformer extends Config.AbstractTransformer<GsonConverter.Meta> {

    private static final GsonConverter CONVERTER = new GsonConverter() {
        private final AudioConverter audioConverter = new AudioConverter("audioDescription");

        @Override
        public void convert(ContentValues values, String key, Object value, Meta meta) {
            JsonElement streams = meta.getJsonElement();
            // Anything other than an array of streams leaves the column unset.
            if (streams == null || !streams.isJsonArray()) {
                return;
            }
            JsonArray tracks = new JsonArray();
            for (JsonElement stream : streams.getAsJsonArray()) {
                if (stream.isJsonObject() && stream.getAsJsonObject().has("audioTracks")) {
                    JsonElement streamTracks = stream.getAsJsonObject().get("audioTracks");
                    if (streamTracks.isJsonArray()) {
                        for (JsonElement track : streamTracks.getAsJsonArray()) {
                            tracks.add(track);
                        }
                    }
                }
            }
            audioConverter.convert(values, key, value, new Meta(tracks));
        }
    };

    @Override
    public IConverter<GsonConverter.Meta> converter() {
        return CONVERTER;
    }
}
