/*
 * Holds one video-on-demand Conviva record and converts it to and from JSON with Gson. The
 * constructor passes its twenty-four values, in a fixed order, to the superclass constructor. The
 * nested adapter looks up one Gson adapter per property once, when it is built. Its write method
 * emits every property under a fixed JSON key. Its read method accepts those keys in any order,
 * skips nulls and unknown keys, and then calls this constructor, so an object written by write can
 * be read back by read.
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
 * Concrete record type, built by the adapter's read method. Callers see it only through the
 * VodConvivaModel type it extends.
 */
final class AutoValue_VodConvivaModel extends $AutoValue_VodConvivaModel {

  AutoValue_VodConvivaModel(
      boolean adult,
      @Nullable String genre,
      @Nullable String pinAge,
      String countryCode,
      @Nullable String assetName,
      @Nullable String pinEnteredValue,
      @Nullable String networkType,
      @Nullable String streamingUrl,
      String streamType,
      String viewerId,
      @Nullable String contentId,
      @Nullable String channel,
      @Nullable String episodeName,
      @Nullable String episodeNumber,
      @Nullable String season,
      @Nullable String contentProvider,
      @Nullable String contentProviderName,
      @Nullable String displayProvider,
      @Nullable String displayProviderName,
      @Nullable String show,
      @Nullable String contentType,
      @Nullable String vodType,
      @Nullable String publicationDate,
      @Nullable String category
  ) {
    super(
        adult,
        genre,
        pinAge,
        countryCode,
        assetName,
        pinEnteredValue,
        networkType,
        streamingUrl,
        streamType,
        viewerId,
        contentId,
        channel,
        episodeName,
        episodeNumber,
        season,
        contentProvider,
        contentProviderName,
        displayProvider,
        displayProviderName,
        show,
        contentType,
        vodType,
        publicationDate,
        category);
  }

  /**
   * Gson adapter bound to the Gson instance given to its constructor. Property adapters are
   * resolved once there, so write and read do no adapter lookups per call.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<VodConvivaModel> {
    /**
     * Uses the boxed Boolean adapter, so read gets a Boolean that is unboxed into the primitive
     * adult flag. That is why JSON nulls are filtered out before reaching this adapter.
     */
    private final TypeAdapter<Boolean> adultAdapter;
    private final TypeAdapter<String> genreAdapter;
    private final TypeAdapter<String> pinAgeAdapter;
    private final TypeAdapter<String> countryCodeAdapter;
    private final TypeAdapter<String> assetNameAdapter;
    private final TypeAdapter<String> pinEnteredValueAdapter;
    private final TypeAdapter<String> networkTypeAdapter;
    private final TypeAdapter<String> streamingUrlAdapter;
    private final TypeAdapter<String> streamTypeAdapter;
    private final TypeAdapter<String> viewerIdAdapter;
    private final TypeAdapter<String> contentIdAdapter;
    private final TypeAdapter<String> channelAdapter;
    private final TypeAdapter<String> episodeNameAdapter;
    private final TypeAdapter<String> episodeNumberAdapter;
    private final TypeAdapter<String> seasonAdapter;
    private final TypeAdapter<String> contentProviderAdapter;
    private final TypeAdapter<String> contentProviderNameAdapter;
    private final TypeAdapter<String> displayProviderAdapter;
    private final TypeAdapter<String> displayProviderNameAdapter;
    private final TypeAdapter<String> showAdapter;
    private final TypeAdapter<String> contentTypeAdapter;
    private final TypeAdapter<String> vodTypeAdapter;
    private final TypeAdapter<String> publicationDateAdapter;
    private final TypeAdapter<String> categoryAdapter;

    /**
     * Each property gets its own field even though most share the String type. Each field is
     * filled from gson.getAdapter, so any String or Boolean adapter registered on that Gson is
     * used for every property of that type.
     */
    public GsonTypeAdapter(Gson gson) {
      this.adultAdapter = gson.getAdapter(Boolean.class);
      this.genreAdapter = gson.getAdapter(String.class);
      this.pinAgeAdapter = gson.getAdapter(String.class);
      this.countryCodeAdapter = gson.getAdapter(String.class);
      this.assetNameAdapter = gson.getAdapter(String.class);
      this.pinEnteredValueAdapter = gson.getAdapter(String.class);
      this.networkTypeAdapter = gson.getAdapter(String.class);
      this.streamingUrlAdapter = gson.getAdapter(String.class);
      this.streamTypeAdapter = gson.getAdapter(String.class);
      this.viewerIdAdapter = gson.getAdapter(String.class);
      this.contentIdAdapter = gson.getAdapter(String.class);
      this.channelAdapter = gson.getAdapter(String.class);
      this.episodeNameAdapter = gson.getAdapter(String.class);
      this.episodeNumberAdapter = gson.getAdapter(String.class);
      this.seasonAdapter = gson.getAdapter(String.class);
      this.contentProviderAdapter = gson.getAdapter(String.class);
      this.contentProviderNameAdapter = gson.getAdapter(String.class);
      this.displayProviderAdapter = gson.getAdapter(String.class);
      this.displayProviderNameAdapter = gson.getAdapter(String.class);
      this.showAdapter = gson.getAdapter(String.class);
      this.contentTypeAdapter = gson.getAdapter(String.class);
      this.vodTypeAdapter = gson.getAdapter(String.class);
      this.publicationDateAdapter = gson.getAdapter(String.class);
      this.categoryAdapter = gson.getAdapter(String.class);
    }

    @Override
    public final void write(JsonWriter jsonWriter, VodConvivaModel object) throws IOException {
      // A null model becomes a JSON null literal rather than an empty object. This mirrors read,
      // which returns null for that token.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Every key is written, including those whose getter returns null. Whether a null pair
      // actually appears in the output depends on the writer's serializeNulls setting.
      jsonWriter.beginObject();
      jsonWriter.name("adult");
      // The primitive boolean from isAdult() is autoboxed for the Boolean adapter, so adult is
      // never null on output.
      adultAdapter.write(jsonWriter, object.isAdult());
      jsonWriter.name("genre");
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
      jsonWriter.name("contentType");
      contentTypeAdapter.write(jsonWriter, object.getContentType());
      jsonWriter.name("vodType");
      vodTypeAdapter.write(jsonWriter, object.getVodType());
      jsonWriter.name("publicationDate");
      publicationDateAdapter.write(jsonWriter, object.getPublicationDate());
      jsonWriter.name("category");
      categoryAdapter.write(jsonWriter, object.getCategory());
      jsonWriter.endObject();
    }

    @Override
    public final VodConvivaModel read(JsonReader jsonReader) throws IOException {
      // A JSON null is consumed with nextNull so the reader is left after that token before
      // returning null.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // These are the defaults for keys that are missing or null: adult stays false, and every
      // String stays null.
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
      String contentType = null;
      String vodType = null;
      String publicationDate = null;
      String category = null;
      // Pairs are handled in whatever order they arrive. If a key repeats, the later value
      // overwrites the earlier one.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value is skipped, so the default above is kept. Without this skip, a null under
        // "adult" would reach the Boolean adapter as a null Boolean and fail when unboxed into the
        // primitive.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "adult": {
            adult = adultAdapter.read(jsonReader);
            break;
          }
          case "genre": {
            genre = genreAdapter.read(jsonReader);
            break;
          }
          case "pinAge": {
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
            displayProviderName = displayProviderNameAdapter.read(jsonReader);
            break;
          }
          case "show": {
            show = showAdapter.read(jsonReader);
            break;
          }
          case "contentType": {
            contentType = contentTypeAdapter.read(jsonReader);
            break;
          }
          case "vodType": {
            vodType = vodTypeAdapter.read(jsonReader);
            break;
          }
          case "publicationDate": {
            publicationDate = publicationDateAdapter.read(jsonReader);
            break;
          }
          case "category": {
            category = categoryAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are consumed with skipValue, which also skips nested objects or arrays
          // whole, so extra fields from newer producers do not break parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Closes the object once hasNext reports no more pairs, leaving the reader after the closing
      // brace.
      jsonReader.endObject();
      // Example: {"adult":true,"genre":null,"x":[1]} gives adult true and genre null. "x" is
      // skipped, and all other properties, including countryCode and viewerId, are null.
      return new AutoValue_VodConvivaModel(
          adult,
          genre,
          pinAge,
          countryCode,
          assetName,
          pinEnteredValue,
          networkType,
          streamingUrl,
          streamType,
          viewerId,
          contentId,
          channel,
          episodeName,
          episodeNumber,
          season,
          contentProvider,
          contentProviderName,
          displayProvider,
          displayProviderName,
          show,
          contentType,
          vodType,
          publicationDate,
          category);
    }
  }

}
