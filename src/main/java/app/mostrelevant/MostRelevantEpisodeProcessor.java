package app.mostrelevant;

import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import com.ralrevex.orionandroid.model.sharedobjects.EventReplay;
import com.ralrevex.orionandroid.model.sharedobjects.PickerServiceSource;
import com.ralrevex.orionandroid.viewmodel.goScreenService.response.EventReplayTypeAdapter;

import json.k;
import json.l;
import json.q;
import json.s;
import json.t;

import java.io.BufferedReader;

/**
 * Parses the response into MostRelevantEpisodeResponse; "episode", "show", "season" and "content"
 * are each optional at the top level.
 */
public final class MostRelevantEpisodeProcessor extends AbstractGsonProcessor {

    public MostRelevantEpisodeProcessor() {
        super(null, MostRelevantEpisodeResponse.class, null);
    }

    // Returns the named member, or null when the object does not have it.
    public final q getOptionalElement(s jsonObject, String name) {
        return (jsonObject.h(name) ? jsonObject : null) != null ? jsonObject.f(name) : null;
    }

    @Override
    public Object F(by.eltafen.android.xcore.source.DataSourceRequest dataSourceRequest, k gson, BufferedReader bufferedReader) {
        rf0.j.C(gson, "gson");
        rf0.j.C(bufferedReader, "bufferedReader");
        // The body is read as a tree first because the class of the source object depends on
        // content's "sourceType".
        s rootObject = t.I(bufferedReader).D();
        rf0.j.B(rootObject, "rootObject");
        q element = this.getOptionalElement(rootObject, "episode");
        s album = element == null ? null : element.D();
        element = this.getOptionalElement(rootObject, "show");
        s show = element == null ? null : element.D();
        element = this.getOptionalElement(rootObject, "season");
        s season = element == null ? null : element.D();
        element = this.getOptionalElement(rootObject, "content");
        s content = element == null ? null : element.D();
        // Content members are looked up only when content exists; absent ones stay null.
        element = content != null ? this.getOptionalElement(content, "rengContentSource") : null;
        Integer contentSourceId = element != null ? element.C() : null;
        element = content != null ? this.getOptionalElement(content, "source") : null;
        s sourceData = element != null ? element.D() : null;
        String contentSourceType = null;
        element = content != null ? this.getOptionalElement(content, "sourceType") : null;
        if (element != null) {
            contentSourceType = element.b();
        }
        PickerServiceSource source;
        MostRelevantEpisodeShowResponseModel showA;
        RelevantEpisodeResponse albumA;
        MostRelevantEpisodeSeasonResponseModel seasonA;
        String sourceType;
        // sourceType is required: a missing or unknown value throws and fails the whole response.
        // Matching is case-sensitive, so "vod" is rejected.
        if (contentSourceType != null) {
            sourceType = contentSourceType;

            switch (sourceType) {
                case "VOD":
                    PickerServiceSource vodSource = gson.Z(sourceData, PickerServiceSource.Vod.class);
                    source = vodSource;
                    break;
                case "Recording":
                    source = gson.Z(sourceData, PickerServiceSource.Recording.class);
                    break;
                case "OTT":
                    PickerServiceSource ottSource = gson.Z(sourceData, PickerServiceSource.Ott.class);
                    source = ottSource;
                    break;
                case "Linear":
                    // Linear sources need the replay type adapter registered.
                    l gsonBuilder = new l();
                    gsonBuilder.I(EventReplay.class, new EventReplayTypeAdapter());
                    k gsonA = gsonBuilder.V();
                    rf0.j.B(gsonA,
                            "GsonBuilder()\n                .registerTypeAdapter(EventReplay::class.java, EventReplayTypeAdapter())\n                .create()");

                    PickerServiceSource linearSource = gsonA.Z(sourceData, PickerServiceSource.Linear.class);
                    source = linearSource;
                    break;
                default:
                    throw new IllegalStateException("Undefined content sourceType".toString());
            }
        }
        else {
            throw new IllegalStateException("Undefined content sourceType".toString());
        }
        // Absent sections reach these calls as null.
        showA = (MostRelevantEpisodeShowResponseModel)gson.Z(show, MostRelevantEpisodeShowResponseModel.class);
        albumA = (RelevantEpisodeResponse)gson.Z(album, RelevantEpisodeResponse.class);
        seasonA = (MostRelevantEpisodeSeasonResponseModel)gson.Z(season, MostRelevantEpisodeSeasonResponseModel.class);
        // The id may be null when content or its "rengContentSource" is missing.
        RelevantContentData contentData = new RelevantContentData(contentSourceId, source);
        return new MostRelevantEpisodeResponse(contentData, showA, seasonA, albumA);
    }

    @Override
    public void cache(Context context, by.eltafen.android.xcore.source.DataSourceRequest request, Object result) {
        MostRelevantEpisodeResponse response = (MostRelevantEpisodeResponse) result;
    }


}
