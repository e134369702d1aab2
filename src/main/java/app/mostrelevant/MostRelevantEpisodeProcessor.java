/*
 * Turns the most-relevant-episode JSON body into a MostRelevantEpisodeResponse. parse reads the
 * root object and pulls out the optional episode, show, season and content objects. It then uses
 * content's sourceType to pick which PickerServiceSource subclass Gson builds from content's
 * source object. Show, episode and season are mapped with the supplied Gson, and the source id and
 * source are wrapped in a RelevantContentData. All four parts then form the response.
 */
package app.mostrelevant;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import com.ralrevex.orionandroid.model.sharedobjects.EventReplay;
import com.ralrevex.orionandroid.model.sharedobjects.PickerServiceSource;
import com.ralrevex.orionandroid.viewmodel.goScreenService.response.EventReplayTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;

public final class MostRelevantEpisodeProcessor extends AbstractGsonProcessor {

    public MostRelevantEpisodeProcessor() {
        super(null, MostRelevantEpisodeResponse.class, null);
    }

    // Returns the named member, or null when the object does not have it.
    public final JsonElement getOptionalElement(JsonObject jsonObject, String name) {
        // A member that is present with a JSON null value comes back as JsonNull, not null, so the
        // later getAsJsonObject or getAsInt calls on it throw.
        return (jsonObject.has(name) ? jsonObject : null) != null ? jsonObject.get(name) : null;
    }

    @Override
    public Object parse(by.eltafen.android.xcore.source.DataSourceRequest dataSourceRequest, Gson gson, BufferedReader bufferedReader) {
        rf0.Intrinsics.C(gson, "gson");
        rf0.Intrinsics.C(bufferedReader, "bufferedReader");
        // Throws if the body is not a JSON object. Every top-level member is optional.
        JsonObject rootObject = JsonParser.parseReader(bufferedReader).getAsJsonObject();
        rf0.Intrinsics.checkNotNullExpressionValue(rootObject, "rootObject");
        JsonElement element = this.getOptionalElement(rootObject, "episode");
        // The "episode" object is held in album and later becomes the RelevantEpisodeResponse.
        JsonObject album = element == null ? null : element.getAsJsonObject();
        element = this.getOptionalElement(rootObject, "show");
        JsonObject show = element == null ? null : element.getAsJsonObject();
        element = this.getOptionalElement(rootObject, "season");
        JsonObject season = element == null ? null : element.getAsJsonObject();
        element = this.getOptionalElement(rootObject, "content");
        JsonObject content = element == null ? null : element.getAsJsonObject();
        // The source id, source object and sourceType are read only when "content" exists. Without
        // it, contentSourceType stays null and parsing ends in the exception in the else branch.
        element = content != null ? this.getOptionalElement(content, "rengContentSource") : null;
        Integer contentSourceId = element != null ? element.getAsInt() : null;
        element = content != null ? this.getOptionalElement(content, "source") : null;
        JsonObject sourceData = element != null ? element.getAsJsonObject() : null;
        String contentSourceType = null;
        element = content != null ? this.getOptionalElement(content, "sourceType") : null;
        if (element != null) {
            contentSourceType = element.getAsString();
        }
        PickerServiceSource source;
        MostRelevantEpisodeShowResponseModel showA;
        RelevantEpisodeResponse albumA;
        MostRelevantEpisodeSeasonResponseModel seasonA;
        String sourceType;
        if (contentSourceType != null) {
            sourceType = contentSourceType;

            // Matching is exact and case-sensitive: "VOD" picks PickerServiceSource.Vod, while
            // "vod" or any other unlisted value falls to default and throws.
            switch (sourceType) {
                case "VOD":
                    // If content has no "source", sourceData is null and Gson returns null, so a
                    // known type can still yield a null source.
                    PickerServiceSource vodSource = gson.fromJson(sourceData, PickerServiceSource.Vod.class);
                    source = vodSource;
                    break;
                case "Recording":
                    source = gson.fromJson(sourceData, PickerServiceSource.Recording.class);
                    break;
                case "OTT":
                    PickerServiceSource ottSource = gson.fromJson(sourceData, PickerServiceSource.Ott.class);
                    source = ottSource;
                    break;
                case "Linear":
                    // Linear sources need the replay type adapter registered.
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(EventReplay.class, new EventReplayTypeAdapter());
                    Gson gsonA = gsonBuilder.create();
                    rf0.Intrinsics.checkNotNullExpressionValue(gsonA,
                            "GsonBuilder()\n                .registerTypeAdapter(EventReplay::class.java, EventReplayTypeAdapter())\n                .create()");

                    PickerServiceSource linearSource = gsonA.fromJson(sourceData, PickerServiceSource.Linear.class);
                    source = linearSource;
                    break;
                default:
                    throw new IllegalStateException("Undefined content sourceType".toString());
            }
        }
        else {
            throw new IllegalStateException("Undefined content sourceType".toString());
        }
        // Gson returns null for a null tree, so each of show, episode and season becomes null when
        // absent. Example: {"content":{"sourceType":"OTT","rengContentSource":3}} yields content
        // data (3, null) and a null show, season and episode.
        showA = gson.fromJson(show, MostRelevantEpisodeShowResponseModel.class);
        albumA = gson.fromJson(album, RelevantEpisodeResponse.class);
        seasonA = gson.fromJson(season, MostRelevantEpisodeSeasonResponseModel.class);
        RelevantContentData contentData = new RelevantContentData(contentSourceId, source);
        return new MostRelevantEpisodeResponse(contentData, showA, seasonA, albumA);
    }

    @Override
    public void cache(Context context, by.eltafen.android.xcore.source.DataSourceRequest request, Object result) {
        MostRelevantEpisodeResponse response = (MostRelevantEpisodeResponse) result;
    }


}
