/*
 * Turns a CytaDex JSON body into a CytaDexResponse by walking the tree by hand with JsonParser
 * instead of binding the whole object at once. parse reads the top-level scalars and genres, then
 * matches groupedBy against three enum values. It reads three flat episode lists, the seasons and
 * the years of production, and sends every episode list, nested ones included, through
 * parseEpisodes. parseEpisodes resolves each episode's source type and builds the matching
 * PickerServiceSource subclass. getChild makes a missing field read as null, so most values in the
 * result may be null.
 */
package app.cytadex;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrevex.orionandroid.model.sharedobjects.EpisodeSourceType;
import com.ralrevex.orionandroid.model.sharedobjects.EpisodeType;
import com.ralrevex.orionandroid.model.sharedobjects.EventReplay;
import com.ralrevex.orionandroid.model.sharedobjects.GroupedBy;
import com.ralrevex.orionandroid.model.sharedobjects.PickerServiceSource;
import com.ralrevex.orionandroid.viewmodel.goScreenService.response.EventReplayTypeAdapter;

import app.braderex.CytaDexEpisode;
import app.braderex.CytaDexResponse;
import app.braderex.CytaDexSeason;
import app.braderex.CytaDexYear;
import app.model.media.ViewProgressResponse;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import by.eltafen.android.xcore.source.DataSourceRequest;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

public final class CytaDexProcessor extends AbstractGsonProcessor {

    public CytaDexProcessor() {
        super(null, CytaDexResponse.class, null);
    }

    /**
     * Returns null when the field is missing, and also when any episode lacks a sourceType; in
     * that case the episodes already read are dropped. An empty array gives an empty list. A field
     * that is not an array, or an element that is not an object, makes getAsJsonArray or
     * getAsJsonObject throw IllegalStateException.
     */
    public final List<CytaDexEpisode> parseEpisodes(JsonObject rootObject, String fieldName) {
        JsonElement episodesElement = getChild(rootObject, fieldName);
        ArrayList<CytaDexEpisode> episodes;
        if (episodesElement == null) {
            episodes = null;
        } else {
            JsonArray episodeArray = episodesElement.getAsJsonArray();
            episodes = new ArrayList<>();
            for (JsonElement episodeElement : episodeArray) {
                JsonObject episodeObject = episodeElement.getAsJsonObject();
                Intrinsics.checkNotNullExpressionValue(episodeObject, "episodeObject");
                JsonElement child = getChild(episodeObject, "id");
                String id = child == null ? null : child.getAsString();
                child = getChild(episodeObject, "mergedId");
                String mergedId = child == null ? null : child.getAsString();
                child = getChild(episodeObject, "title");
                String title = child == null ? null : child.getAsString();
                child = getChild(episodeObject, "synopsis");
                String synopsis = child == null ? null : child.getAsString();
                child = getChild(episodeObject, "episode");
                // getAsInt throws NumberFormatException on a non-numeric string such as "two", and
                // the whole parse fails with it.
                Integer episodeNumber = child == null ? null : Integer.valueOf(child.getAsInt());
                child = getChild(episodeObject, "ageRating");
                Integer ageRating = child == null ? null : Integer.valueOf(child.getAsInt());
                child = getChild(episodeObject, "isAdult");
                Boolean isAdult = child == null ? null : Boolean.valueOf(child.getAsBoolean());
                child = getChild(episodeObject, "sourceType");
                String episodeSourceTypeAsStr;
                if (child == null) {
                    episodeSourceTypeAsStr = null;
                } else {
                    episodeSourceTypeAsStr = child.getAsString();
                }
                // An episode without a source type makes the whole list unavailable.
                if (episodeSourceTypeAsStr == null) {
                    return null;
                }
                // If no enum value matches, sourceType stays null and so does source, but the
                // episode is still kept. For example, sourceType "xyz" yields an episode with both
                // values null.
                EpisodeSourceType sourceType = null;
                for (EpisodeSourceType candidate : EpisodeSourceType.values()) {
                    if (Intrinsics.areEqual(candidate.getValue(), episodeSourceTypeAsStr)) {
                        sourceType = candidate;
                        break;
                    }
                }
                child = getChild(episodeObject, "type");
                String typeValueAsString;
                if (child == null) {
                    typeValueAsString = null;
                } else {
                    typeValueAsString = child.getAsString();
                }
                // A missing type counts as EPISODE; every other string becomes SPECIAL, so both
                // "special" and "foo" give SPECIAL.
                if (typeValueAsString == null) {
                    typeValueAsString = EpisodeType.EPISODE.getValue();
                }
                EpisodeType episodeType = EpisodeType.EPISODE;
                EpisodeType type = Intrinsics.areEqual(typeValueAsString, episodeType.getValue()) ? episodeType : EpisodeType.SPECIAL;
                child = getChild(episodeObject, "viewProgress");
                JsonObject viewProgressObject = child == null ? null : child.getAsJsonObject();
                // This gson is the processor's inherited instance. Gson returns null for a null
                // tree, so a missing viewProgress gives a null viewProgress, not an exception.
                ViewProgressResponse viewProgress = gson.fromJson(viewProgressObject, ViewProgressResponse.class);
                child = getChild(episodeObject, "source");
                JsonObject sourceObject;
                if (child == null) {
                    sourceObject = null;
                } else {
                    sourceObject = child.getAsJsonObject();
                }
                PickerServiceSource source;
                if (sourceType == null) {
                    source = null;
                } else {
                    switch (sourceType) {
                        case VOD:
                            source = gson.fromJson(sourceObject, PickerServiceSource.Vod.class);
                            break;
                        case LINEAR: {
                            // Linear sources need EventReplayTypeAdapter for their EventReplay
                            // fields, so a fresh Gson is built for every linear episode. The local
                            // name shadows the inherited gson only inside this block.
                            GsonBuilder builder = new GsonBuilder();
                            builder.registerTypeAdapter(EventReplay.class, new EventReplayTypeAdapter());
                            Gson gson = builder.create();
                            // The string is only a label for the check's error message.
                            Intrinsics.checkNotNullExpressionValue(gson, "GsonBuilder()\n                .registerTypeAdapter(EventReplay::class.java, EventReplayTypeAdapter())\n                .create()");
                            source = gson.fromJson(sourceObject, PickerServiceSource.Linear.class);
                            break;
                        }
                        case OTT:
                            source = gson.fromJson(sourceObject, PickerServiceSource.Ott.class);
                            break;
                        case RECORDING:
                            source = gson.fromJson(sourceObject, PickerServiceSource.Recording.class);
                            break;
                        // Any other source type leaves the source null.
                        default:
                            source = null;
                            break;
                    }
                }
                // The argument order is id, episodeNumber, title, ageRating, synopsis, which
                // differs from the read order above. Keep it in step with CytaDexEpisode
                // when adding fields.
                episodes.add(new CytaDexEpisode(id, episodeNumber, title, ageRating, synopsis, isAdult, viewProgress, source, type, sourceType, mergedId));
            }
        }
        // filterNotNull returns a new list; nothing added above is null, so it keeps every
        // episode, in order.
        return episodes == null ? null : CollectionsKt.filterNotNull(episodes);
    }

    @Override
    public Object parse(DataSourceRequest dataSourceRequest, Gson gson, BufferedReader reader) {
        Intrinsics.checkNotNullParameter(gson, "gson");
        // The body must be a JSON object; an array or a primitive makes getAsJsonObject throw
        // IllegalStateException.
        JsonObject rootObject = JsonParser.parseReader(reader).getAsJsonObject();
        Intrinsics.checkNotNullExpressionValue(rootObject, "rootObject");
        JsonElement child = getChild(rootObject, "id");
        String id = child == null ? null : child.getAsString();
        child = getChild(rootObject, "title");
        String title = child == null ? null : child.getAsString();
        child = getChild(rootObject, "startYear");
        String startYear = child == null ? null : child.getAsString();
        child = getChild(rootObject, "endYear");
        String endYear = child == null ? null : child.getAsString();
        child = getChild(rootObject, "genres");
        ArrayList<String> genres;
        if (child == null) {
            genres = null;
        } else {
            JsonArray genreArray = child.getAsJsonArray();
            genres = new ArrayList<>();
            for (JsonElement genreElement : genreArray) {
                // Explicit JSON nulls inside the array are skipped, so ["Drama", null, "Comedy"]
                // gives [Drama, Comedy]. A missing field gives a null list, and an empty array
                // gives an empty list.
                String genre = genreElement.isJsonNull() ? null : genreElement.getAsString();
                if (genre != null) {
                    genres.add(genre);
                }
            }
        }

        child = getChild(rootObject, "ageRating");
        // The show's age rating is kept as text, and getAsString also accepts a number, so 12
        // becomes "12"; episode age ratings are read as integers instead.
        String ageRating = child == null ? null : child.getAsString();
        child = getChild(rootObject, "isAdult");
        Boolean isAdult;
        if (child == null) {
            isAdult = null;
        } else {
            // A string primitive is read with Boolean.parseBoolean, so "true" gives true and "yes"
            // gives false.
            isAdult = child.getAsBoolean();
        }
        child = getChild(rootObject, "synopsis");
        String synopsis = child == null ? null : child.getAsString();
        child = getChild(rootObject, "selectedEpisode");
        String selectedEpisode = child == null ? null : child.getAsString();
        child = getChild(rootObject, "groupedBy");
        String groupedByAsString;
        if (child == null) {
            groupedByAsString = null;
        } else {
            groupedByAsString = child.getAsString();
        }
        child = getChild(rootObject, "imageVersion");
        String imageVersion = child == null ? null : child.getAsString();
        child = getChild(rootObject, "mergedId");
        String mergedId = child == null ? null : child.getAsString();

        // The value is tried against EPISODES, then SEASONS, then YEAR_OF_PRODUCTION; a missing or
        // unknown value ends as null. areEqual handles a null string without throwing.
        GroupedBy groupedBy = GroupedBy.EPISODES;
        if (!Intrinsics.areEqual(groupedByAsString, groupedBy.getValue())) {
            groupedBy = GroupedBy.SEASONS;
            if (!Intrinsics.areEqual(groupedByAsString, groupedBy.getValue())) {
                groupedBy = GroupedBy.YEAR_OF_PRODUCTION;
                if (!Intrinsics.areEqual(groupedByAsString, groupedBy.getValue())) {
                    groupedBy = null;
                }
            }
        }

        // Each list can be null on its own, either because its field is missing or because one of
        // its episodes has no sourceType.
        List<CytaDexEpisode> episodes = parseEpisodes(rootObject, "episodes");
        List<CytaDexEpisode> specials = parseEpisodes(rootObject, "specials");
        List<CytaDexEpisode> others = parseEpisodes(rootObject, "others");

        child = getChild(rootObject, "seasons");
        ArrayList<CytaDexSeason> seasons;
        if (child == null) {
            seasons = null;
        } else {
            // Every season is added even when its episode list comes back null, so a season can
            // exist without episodes.
            JsonArray seasonArray = child.getAsJsonArray();
            seasons = new ArrayList<>();
            for (JsonElement seasonElement : seasonArray) {
                JsonObject seasonObject = seasonElement.getAsJsonObject();
                Intrinsics.checkNotNullExpressionValue(seasonObject, "seasonObject");
                JsonElement seasonChild = getChild(seasonObject, "id");
                String seasonId = seasonChild == null ? null : seasonChild.getAsString();
                seasonChild = getChild(seasonObject, "title");
                String seasonTitle = seasonChild == null ? null : seasonChild.getAsString();
                seasonChild = getChild(seasonObject, "synopsis");
                String seasonSynopsis = seasonChild == null ? null : seasonChild.getAsString();
                seasonChild = getChild(seasonObject, "totalEpisodes");
                Integer totalEpisodes = seasonChild == null ? null : Integer.valueOf(seasonChild.getAsInt());
                seasonChild = getChild(seasonObject, "season");
                Integer seasonNumber = seasonChild == null ? null : Integer.valueOf(seasonChild.getAsInt());
                // Season episodes go through the same rules as the top-level lists, including the
                // null result when any episode lacks a sourceType.
                List<CytaDexEpisode> seasonEpisodes = parseEpisodes(seasonObject, "episodes");
                seasonChild = getChild(seasonObject, "imageVersion");
                String seasonImageVersion = seasonChild == null ? null : seasonChild.getAsString();
                seasons.add(new CytaDexSeason(seasonId, seasonTitle, seasonSynopsis, totalEpisodes, seasonNumber, seasonEpisodes, seasonImageVersion));
            }
        }

        child = getChild(rootObject, "yearOfProduction");
        ArrayList<CytaDexYear> yearOfProduction;
        if (child == null) {
            yearOfProduction = null;
        } else {
            JsonArray yearArray = child.getAsJsonArray();
            yearOfProduction = new ArrayList<>();
            for (JsonElement yearElement : yearArray) {
                JsonObject yearObject = yearElement.getAsJsonObject();
                Intrinsics.checkNotNullExpressionValue(yearObject, "yearObject");
                JsonElement yearChild = getChild(yearObject, "year");
                // getAsString accepts a numeric year as well as a quoted one.
                String year = yearChild == null ? null : yearChild.getAsString();
                List<CytaDexEpisode> yearEpisodes = parseEpisodes(yearObject, "episodes");
                yearOfProduction.add(new CytaDexYear(year, yearEpisodes));
            }
        }

        // The argument order must match CytaDexResponse's constructor, with the three flat
        // lists after the grouped ones.
        return new CytaDexResponse(id, title, startYear, endYear, genres, ageRating, isAdult, synopsis, groupedBy, seasons, yearOfProduction, episodes, specials, others, selectedEpisode, imageVersion, mergedId);
    }


    @Override
    public void cache(Context context, DataSourceRequest request, Object result) {
        // A result that is not a CytaDexResponse throws ClassCastException here.
        CytaDexResponse response = (CytaDexResponse) result;
    }

    /**
     * Returns the named child of the object, or {@code null} if it has none.
     */
    public final JsonElement getChild(JsonObject jsonObject, String field) {
        // The inner test picks the object when has is true, so this reduces to has ? get : null.
        // has is also true for an explicit JSON null, so such a field returns JsonNull, and the
        // later getAsString or getAsInt calls throw UnsupportedOperationException instead of
        // giving null.
        return (jsonObject.has(field) ? jsonObject : null) != null ? jsonObject.get(field) : null;
    }

}
