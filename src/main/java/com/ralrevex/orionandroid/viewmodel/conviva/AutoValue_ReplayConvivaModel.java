/*
 * Turns a replay model into a flat JSON object and back with Gson, keeping one field adapter per
 * property. GsonTypeAdapter fetches those 21 adapters from a Gson instance in its constructor and
 * uses them for every call. write emits a fixed set of keys in a fixed order. read takes the keys
 * in any order, falls back to defaults for missing or null ones, skips keys it does not know and
 * builds the result through this class's package-private constructor, which forwards to the
 * superclass. Its keys are the same as the Ndvr model's, so JSON from either adapter is readable
 * by the other.
 */
package com.ralrevex.orionandroid.viewmodel.conviva;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Concrete value class for ReplayConvivaModel. Beyond the nested adapter, its constructor only
 * passes its 21 values, in order, to the superclass.
 */
final class AutoValue_ReplayConvivaModel extends C$AutoValue_ReplayConvivaModel {
    /**
     * Gson adapter for the ReplayConvivaModel type. A non-null result from read is always this
     * concrete class.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<ReplayConvivaModel> {

        /**
         * One adapter per property, named after the JSON key it reads and writes. Only
         * adultAdapter handles Boolean values; the rest handle Strings.
         */
        private final TypeAdapter<String> assetNameAdapter;
        private final TypeAdapter<String> categoryAdapter;
        private final TypeAdapter<String> channelAdapter;
        private final TypeAdapter<String> contentIdAdapter;
        private final TypeAdapter<String> contentProviderAdapter;
        private final TypeAdapter<String> contentProviderNameAdapter;
        private final TypeAdapter<String> countryCodeAdapter;
        private final TypeAdapter<String> displayProviderAdapter;
        private final TypeAdapter<String> displayProviderNameAdapter;
        private final TypeAdapter<String> episodeNameAdapter;
        private final TypeAdapter<String> episodeNumberAdapter;
        private final TypeAdapter<Boolean> adultAdapter;
        private final TypeAdapter<String> genreAdapter;
        private final TypeAdapter<String> networkTypeAdapter;
        private final TypeAdapter<String> pinAgeAdapter;
        private final TypeAdapter<String> pinEnteredValueAdapter;
        private final TypeAdapter<String> seasonAdapter;
        private final TypeAdapter<String> showAdapter;
        private final TypeAdapter<String> streamTypeAdapter;
        private final TypeAdapter<String> streamingUrlAdapter;
        private final TypeAdapter<String> viewerIdAdapter;

        /**
         * Fetches every adapter once from the given Gson, so any String or Boolean adapter
         * registered there is what these fields use. No lookups happen later in write or read.
         */
        public GsonTypeAdapter(Gson gson) {
            adultAdapter = gson.getAdapter(Boolean.class);
            genreAdapter = gson.getAdapter(String.class);
            pinAgeAdapter = gson.getAdapter(String.class);
            countryCodeAdapter = gson.getAdapter(String.class);
            assetNameAdapter = gson.getAdapter(String.class);
            pinEnteredValueAdapter = gson.getAdapter(String.class);
            networkTypeAdapter = gson.getAdapter(String.class);
            streamingUrlAdapter = gson.getAdapter(String.class);
            streamTypeAdapter = gson.getAdapter(String.class);
            viewerIdAdapter = gson.getAdapter(String.class);
            contentIdAdapter = gson.getAdapter(String.class);
            channelAdapter = gson.getAdapter(String.class);
            episodeNameAdapter = gson.getAdapter(String.class);
            episodeNumberAdapter = gson.getAdapter(String.class);
            seasonAdapter = gson.getAdapter(String.class);
            contentProviderAdapter = gson.getAdapter(String.class);
            contentProviderNameAdapter = gson.getAdapter(String.class);
            displayProviderAdapter = gson.getAdapter(String.class);
            displayProviderNameAdapter = gson.getAdapter(String.class);
            showAdapter = gson.getAdapter(String.class);
            categoryAdapter = gson.getAdapter(String.class);
        }

        /**
         * Produces a single JSON object with all 21 keys in a fixed order, each value delegated to
         * its field adapter.
         */
        @Override
        public void write(JsonWriter jsonWriter, ReplayConvivaModel object) throws IOException {
            // A null model is written as JSON null rather than as an object, and read returns null
            // for it.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("adult");
            // Because read matches keys by name, this order only affects how the output looks.
            adultAdapter.write(jsonWriter, object.isAdult());
            jsonWriter.name("genre");
            // Null Strings are written as JSON null. Depending on the JsonWriter's serializeNulls
            // setting the key may be dropped, which read treats the same as an explicit null.
            genreAdapter.write(jsonWriter, object.getGenre());
            jsonWriter.name("pinAge");
            pinAgeAdapter.write(jsonWriter, object.getPinAge());
            jsonWriter.name("countryCode");
            countryCodeAdapter.write(jsonWriter, object.getCountryCode());
            jsonWriter.name("assetName");
            assetNameAdapter.write(jsonWriter, object.getAssetName());
            jsonWriter.name("pinEnteredValue");
            pinEnteredValueAdapter.write(jsonWriter, object.getPinEnteredValue());
            jsonWriter.name("networkType");
            networkTypeAdapter.write(jsonWriter, object.getNetworkType());
            jsonWriter.name("streamingUrl");
            streamingUrlAdapter.write(jsonWriter, object.getStreamingUrl());
            jsonWriter.name("streamType");
            streamTypeAdapter.write(jsonWriter, object.getStreamType());
            jsonWriter.name("viewerId");
            viewerIdAdapter.write(jsonWriter, object.getViewerId());
            jsonWriter.name("contentId");
            contentIdAdapter.write(jsonWriter, object.getContentId());
            jsonWriter.name("channel");
            channelAdapter.write(jsonWriter, object.getChannel());
            jsonWriter.name("episodeName");
            episodeNameAdapter.write(jsonWriter, object.getEpisodeName());
            jsonWriter.name("episodeNumber");
            episodeNumberAdapter.write(jsonWriter, object.getEpisodeNumber());
            jsonWriter.name("season");
            seasonAdapter.write(jsonWriter, object.getSeason());
            jsonWriter.name("contentProvider");
            contentProviderAdapter.write(jsonWriter, object.getContentProvider());
            jsonWriter.name("contentProviderName");
            contentProviderNameAdapter.write(jsonWriter, object.getContentProviderName());
            jsonWriter.name("displayProvider");
            displayProviderAdapter.write(jsonWriter, object.getDisplayProvider());
            jsonWriter.name("displayProviderName");
            displayProviderNameAdapter.write(jsonWriter, object.getDisplayProviderName());
            jsonWriter.name("show");
            showAdapter.write(jsonWriter, object.getShow());
            jsonWriter.name("category");
            // category is the last key, and it replaces the listing model's listingId and
            // channelServiceId in this key set.
            categoryAdapter.write(jsonWriter, object.getCategory());
            // Matches beginObject above. Omitting it would leave the writer in an unfinished
            // object.
            jsonWriter.endObject();
        }

        /**
         * Expects either a JSON null or an object. Other tokens make beginObject throw an
         * IllegalStateException.
         */
        @Override
        public ReplayConvivaModel read(JsonReader jsonReader) throws IOException {
            // Checked before beginObject, so that a null is consumed and returned as null instead
            // of causing a failure.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Defaults for keys that are absent or null: adult is false and every String is null.
            // Reading cannot distinguish a missing adult from false.
            boolean adult = false;
            String genre = null;
            String pinAge = null;
            String countryCode = null;
            String assetName = null;
            String pinEnteredValue = null;
            String networkType = null;
            String streamingUrl = null;
            String streamType = null;
            String viewerId = null;
            String contentId = null;
            String channel = null;
            String episodeName = null;
            String episodeNumber = null;
            String season = null;
            String contentProvider = null;
            String contentProviderName = null;
            String displayProvider = null;
            String displayProviderName = null;
            String show = null;
            String category = null;
            // One pass per key-value pair. Duplicate keys are allowed, and the last value read
            // replaces earlier ones.
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // Consuming a null and continuing keeps the default, and it ensures that the adult
                // branch below never unboxes a null.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Exact, case-sensitive key matching. Any key not listed goes to the default
                // branch.
                switch (_name) {
                    case "adult": {
                        // Null values never reach this point, so booleanValue() has a non-null
                        // Boolean to unbox.
                        adult = adultAdapter.read(jsonReader).booleanValue();
                        break;
                    }
                    case "genre": {
                        genre = genreAdapter.read(jsonReader);
                        break;
                    }
                    case "pinAge": {
                        // The String adapter also takes numbers and booleans: {"pinAge": 18}
                        // stores "18".
                        pinAge = pinAgeAdapter.read(jsonReader);
                        break;
                    }
                    case "countryCode": {
                        countryCode = countryCodeAdapter.read(jsonReader);
                        break;
                    }
                    case "assetName": {
                        assetName = assetNameAdapter.read(jsonReader);
                        break;
                    }
                    case "pinEnteredValue": {
                        pinEnteredValue = pinEnteredValueAdapter.read(jsonReader);
                        break;
                    }
                    case "networkType": {
                        networkType = networkTypeAdapter.read(jsonReader);
                        break;
                    }
                    case "streamingUrl": {
                        streamingUrl = streamingUrlAdapter.read(jsonReader);
                        break;
                    }
                    case "streamType": {
                        streamType = streamTypeAdapter.read(jsonReader);
                        break;
                    }
                    case "viewerId": {
                        viewerId = viewerIdAdapter.read(jsonReader);
                        break;
                    }
                    case "contentId": {
                        contentId = contentIdAdapter.read(jsonReader);
                        break;
                    }
                    case "channel": {
                        channel = channelAdapter.read(jsonReader);
                        break;
                    }
                    case "episodeName": {
                        episodeName = episodeNameAdapter.read(jsonReader);
                        break;
                    }
                    case "episodeNumber": {
                        episodeNumber = episodeNumberAdapter.read(jsonReader);
                        break;
                    }
                    case "season": {
                        season = seasonAdapter.read(jsonReader);
                        break;
                    }
                    case "contentProvider": {
                        contentProvider = contentProviderAdapter.read(jsonReader);
                        break;
                    }
                    case "contentProviderName": {
                        contentProviderName = contentProviderNameAdapter.read(jsonReader);
                        break;
                    }
                    case "displayProvider": {
                        displayProvider = displayProviderAdapter.read(jsonReader);
                        break;
                    }
                    case "displayProviderName": {
                        displayProviderName = this.displayProviderNameAdapter.read(jsonReader);
                        break;
                    }
                    case "show": {
                        show = showAdapter.read(jsonReader);
                        break;
                    }
                    case "category": {
                        category = categoryAdapter.read(jsonReader);
                        break;
                    }
                    // Skips the full value of an unknown key, nested objects and arrays included,
                    // so inputs with extra fields still parse.
                    default: {
                        jsonReader.skipValue();
                        break;
                    }

                }
            }
            // Consumes the closing brace, leaving the reader positioned after this object.
            jsonReader.endObject();
            // Keep this argument list aligned with the constructor's parameter order. With 20
            // String parameters in a row, a swap would compile and silently misassign values.
            return new AutoValue_ReplayConvivaModel(adult, genre, pinAge, countryCode, assetName, pinEnteredValue
                    , networkType, streamingUrl, streamType, viewerId, contentId, channel, episodeName, episodeNumber
                    , season, contentProvider, contentProviderName, displayProvider, displayProviderName, show
                    , category);
        }
    }

    AutoValue_ReplayConvivaModel(final boolean adult, @Nullable final String genre, @Nullable final String pinAge, final String countryCode, @Nullable final String assetName, @Nullable final String pinEnteredValue, @Nullable final String networkType, @Nullable final String streamingUrl, final String streamType, final String viewerId, @Nullable final String contentId, @Nullable final String channel, @Nullable final String episodeName, @Nullable final String episodeNumber, @Nullable final String season, @Nullable final String contentProvider, @Nullable final String contentProviderName, @Nullable final String displayProvider, @Nullable final String displayProviderName, @Nullable final String show, @Nullable final String category) {
        super(adult, genre, pinAge, countryCode, assetName, pinEnteredValue, networkType, streamingUrl, streamType
                , viewerId, contentId, channel, episodeName, episodeNumber, season, contentProvider
                , contentProviderName, displayProvider, displayProviderName, show, category);
    }


}
