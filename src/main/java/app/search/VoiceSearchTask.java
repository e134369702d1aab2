/*
 * Runs a voice search and maps each hit to a result model. executeChecked fetches JSON text
 * through VoiceSearchRequest. When that fails or returns nothing, it reads the cached "response"
 * stored for the same query text in the voice-search cache table. The JSON is parsed into
 * GarriNixSearchResponse items with the object from gsonProvider, and each item goes through
 * SearchResponseMapper.
 */
package app.search;

import com.ralrevex.orionandroid.dbentities.garriNixSearch.GarriNixVoiceSearchResponseCache;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchParams;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchResultListModel;
import com.ralrevex.orionandroid.xcore.gson.thinkanalyticssearch.GarriNixSearchResponse;

import java.util.ArrayList;
import java.util.List;

import app.task.ThrowingTask;
import provider2.Provider2;
import app.query.Query;
import app.cursor2.CursorWrapper2;
import storage.DataStore;
import voice.VoiceSearchRequest;
import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;

public final class VoiceSearchTask extends ThrowingTask implements zg0.d_2 {

    /**
     * Built once in the constructor from a GsonProvider; read only when there is JSON to parse.
     */
    public final ff0.c_2 gsonProvider;
    public final GarriNixSearchParams.Voice searchParams;

    public VoiceSearchTask(GarriNixSearchParams.Voice searchParams) {
        this.searchParams = searchParams;
        this.gsonProvider = nc0.a.k1(new GsonProvider(getKoin().I, null, null));
    }

    @Override
    public Object executeChecked() {
        Object obj;
        try {
            obj = (String) new VoiceSearchRequest(searchParams).fetch();
        } catch (Throwable th) {
            obj = nc0.a.d0(th);
        }
        // A value of type ff0.f.a counts as no response, so the cache is tried next.
        if (obj instanceof ff0.f.a) {
            obj = null;
        }
        if (((CharSequence) obj) == null || ((CharSequence) obj).length() == 0) {
            Query query = DataStore.newQuery();
            query.columns = new String[]{"response"};
            query.table = GarriNixVoiceSearchResponseCache.TABLE;
            query.selection = "query = ?";
            query.selectionArgs(searchParams.getQuery());
            CursorWrapper2 cursor = query.first();
            // A null cursor leaves no JSON, so the task returns an empty list.
            if (cursor == null) {
                obj = null;
            } else {
                CursorResponseReader reader = new CursorResponseReader(cursor);
                Object cachedResponse;
                // The cursor is closed through CloseableKt.closeFinally on both paths; a read
                // failure is rethrown from executeChecked.
                try {
                    cachedResponse = reader.invoke(cursor);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(cursor, th);
                    throw th;
                }
                CloseableKt.closeFinally(cursor, null);
                obj = (String) cachedResponse;
            }
        }
        Object obj2;
        try {
            String json = (String) obj;
            if (json == null || json.length() == 0) {
                obj2 = EmptyList.INSTANCE;
            } else {
                obj2 = (List) ((Provider2) gsonProvider.getValue()).get().L(json, new SearchResponseListType().I);
            }
        } catch (Throwable th2) {
            obj2 = nc0.a.d0(th2);
        }
        // A parse failure falls back to EmptyList.INSTANCE like missing JSON, so the task does not throw
        // here.
        List result = (List) (!(obj2 instanceof ff0.f.a) ? obj2 : null);
        if (result == null) {
            result = EmptyList.INSTANCE;
        }

        List<IGarriNixSearchResultModel> resultList = new ArrayList<>();

        // Null models from the mapper are skipped, so resultList can be shorter than result.
        for (GarriNixSearchResponse response : (List<GarriNixSearchResponse>) result) {
            IGarriNixSearchResultModel model = (IGarriNixSearchResultModel) new SearchResponseMapper(response).execute();
            if (model != null) {
                resultList.add(model);
            }
        }

        // The reported count is the number of parsed responses, not the number of mapped models.
        return new GarriNixSearchResultListModel(result.size(), resultList, true);
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
