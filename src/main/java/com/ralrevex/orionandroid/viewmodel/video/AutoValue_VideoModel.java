/*
 * Holds a concrete video model and converts it to and from JSON with Gson. The adapter writes the
 * five fields as one JSON object under fixed key names. When reading, it accepts the keys in any
 * order and skips unknown keys and explicit nulls. Any field it did not see stays null. The
 * constructor hands all values straight to BaseVideoModel.
 */
package com.ralrevex.orionandroid.viewmodel.video;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ralrevex.orionandroid.model.model.MediaType;

import java.io.IOException;

final class AutoValue_VideoModel extends BaseVideoModel {

    AutoValue_VideoModel(
            String stream,
            @Nullable String protection,
            @Nullable String contentLocator,
            @Nullable String closePlaybackSessionUrl,
            @Nullable MediaType contentType) {
        super(stream, protection, contentLocator, closePlaybackSessionUrl, contentType);
    }

    /**
     * The delegate adapters are fetched once, in the constructor, and reused for every read and
     * write. The same String adapter is requested four times, once per string field.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<VideoModel> {

        private final TypeAdapter<String> streamAdapter;
        private final TypeAdapter<String> protectionAdapter;
        private final TypeAdapter<String> contentLocatorAdapter;
        private final TypeAdapter<String> closePlaybackSessionUrlAdapter;
        private final TypeAdapter<MediaType> contentTypeAdapter;

        public GsonTypeAdapter(Gson gson) {
            streamAdapter = gson.getAdapter(String.class);
            protectionAdapter = gson.getAdapter(String.class);
            contentLocatorAdapter = gson.getAdapter(String.class);
            closePlaybackSessionUrlAdapter = gson.getAdapter(String.class);
            contentTypeAdapter = gson.getAdapter(MediaType.class);

        }

        @Override
        public void write(JsonWriter jsonWriter, VideoModel object) throws IOException {
            // A null model becomes JSON null, not an empty object.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            // These key names are exactly the ones read() switches on. Renaming a key on only one
            // side would make that field come back null after a round trip.
            jsonWriter.beginObject();
            jsonWriter.name("stream");
            streamAdapter.write(jsonWriter, object.getStream());
            jsonWriter.name("protection");
            protectionAdapter.write(jsonWriter, object.getProtection());
            jsonWriter.name("contentLocator");
            contentLocatorAdapter.write(jsonWriter, object.getContentLocator());
            jsonWriter.name("closePlaybackSessionUrl");
            closePlaybackSessionUrlAdapter.write(jsonWriter, object.getClosePlaybackSessionUrl());
            jsonWriter.name("contentType");
            contentTypeAdapter.write(jsonWriter, object.getContentType());
            jsonWriter.endObject();
        }

        @Override
        public VideoModel read(JsonReader jsonReader) throws IOException {
            // A top-level JSON null is consumed and returned as a null model.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            String stream = null;
            String protection = null;
            String contentLocator = null;
            String closePlaybackSessionUrl = null;
            MediaType contentType = null;

            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // An explicit null is consumed and skipped, so that field keeps its null default.
                // The result is the same as if the key were absent.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Keys are matched case-sensitively, so "Stream" falls through to the default
                // branch.
                switch (_name) {
                    case "stream": {
                        stream = streamAdapter.read(jsonReader);
                        break;
                    }
                    case "protection": {
                        protection = protectionAdapter.read(jsonReader);
                        break;
                    }
                    case "contentLocator": {
                        contentLocator = contentLocatorAdapter.read(jsonReader);
                        break;
                    }
                    case "closePlaybackSessionUrl": {
                        closePlaybackSessionUrl = closePlaybackSessionUrlAdapter.read(jsonReader);
                        break;
                    }
                    case "contentType": {
                        contentType = contentTypeAdapter.read(jsonReader);
                        break;
                    }
                    // Unknown keys are skipped together with their whole value, nested objects and
                    // arrays included. For example, {"stream":"u","extra":[1,{"a":2}]} reads as
                    // stream "u" with every other field null.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            // Missing keys reach the constructor as null; read() itself rejects none of them.
            return new AutoValue_VideoModel(stream, protection, contentLocator, closePlaybackSessionUrl, contentType);
        }

    }

}
