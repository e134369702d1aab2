/*
 * Value class for a playback recording with four nullable fields, plus a Gson type adapter that
 * writes and reads it as a JSON object. The writer emits the four keys in a fixed order. The
 * reader accepts keys in any order, skips unknown keys and JSON nulls, and builds the instance
 * from whatever it found. The ndvr recording id is written and read under the key "recordingId",
 * so the field name and the JSON key differ.
 */
package com.ralrevex.orionandroid.viewmodel.player;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_PlaybackRecording extends $AutoValue_PlaybackRecording {

    AutoValue_PlaybackRecording(
            @Nullable String mediaItemId,
            @Nullable String listingId,
            @Nullable String ndvrRecordingId,
            @Nullable Long vodOffset) {
        super(mediaItemId, listingId, ndvrRecordingId, vodOffset);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<PlaybackRecording> {
        private final TypeAdapter<String> mediaItemIdAdapter;
        private final TypeAdapter<String> listingIdAdapter;
        private final TypeAdapter<String> recordingIdAdapter;
        private final TypeAdapter<Long> vodOffsetAdapter;
        /**
         * Adapters are looked up once from the given Gson, so any String or Long adapters
         * registered there apply to these fields.
         */
        public GsonTypeAdapter(Gson gson) {
            this.mediaItemIdAdapter = gson.getAdapter(String.class);
            this.listingIdAdapter = gson.getAdapter(String.class);
            this.recordingIdAdapter = gson.getAdapter(String.class);
            this.vodOffsetAdapter = gson.getAdapter(Long.class);
        }
        @Override
        public final void write(JsonWriter writer, PlaybackRecording playbackRecording) throws IOException {
            // A null recording becomes JSON null, which read turns back into null.
            if (playbackRecording == null) {
                writer.nullValue();
                return;
            }
            writer.beginObject();
            // Every key is written even when its value is null. With a JsonWriter that does not
            // serialize nulls, those name/null pairs are dropped from the output.
            writer.name("mediaItemId");
            this.mediaItemIdAdapter.write(writer, playbackRecording.getMediaItemId());
            writer.name("listingId");
            this.listingIdAdapter.write(writer, playbackRecording.getListingId());
            writer.name("recordingId");
            this.recordingIdAdapter.write(writer, playbackRecording.getNdvrRecordingId());
            writer.name("vodOffset");
            this.vodOffsetAdapter.write(writer, playbackRecording.getVodOffset());
            writer.endObject();
        }
        @Override
        public final PlaybackRecording read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            reader.beginObject();
            String mediaItemId = null;
            String listingId = null;
            String recordingId = null;
            Long vodOffset = null;
            while (reader.hasNext()) {
                String _name = reader.nextName();
                // A JSON null leaves the field null, the same as if the key were absent.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "mediaItemId":
                        mediaItemId = this.mediaItemIdAdapter.read(reader);
                        break;
                    case "listingId":
                        listingId = this.listingIdAdapter.read(reader);
                        break;
                    case "recordingId":
                        recordingId = this.recordingIdAdapter.read(reader);
                        break;
                    case "vodOffset":
                        vodOffset = this.vodOffsetAdapter.read(reader);
                        break;
                    default:
                        // skipValue consumes the whole value, nested objects and arrays included,
                        // so parsing goes on with the next key.
                        reader.skipValue();
                }
            }
            reader.endObject();
            // Missing keys give null fields. Example: {"listingId":"L1","extra":5} gives listingId
            // "L1" and null for the other three.
            return new AutoValue_PlaybackRecording(mediaItemId, listingId, recordingId, vodOffset);
        }
    }

}
