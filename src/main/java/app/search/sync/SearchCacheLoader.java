package app.search.sync;

import android.content.ContentValues;
import android.content.Context;

import app.http3.SessionRequestExecutor;
import app.query.Query;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.belriDor.SearchCache;

import app.theme2.CursorUtils;

import java.io.InputStream;

import processor.Processor;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class SearchCacheLoader implements Processor {
  @Override
  public void cache(Context context, DataSourceRequest request, Object data) throws Exception {
    // data is the response string returned by process().
    String diff = (String) data;
    // The key is derived from the request together with this loader's and the executor's class
    // names.
    long key = request.cacheStorage.resolveId(request, SearchCacheLoader.class.getCanonicalName(),
                                             SessionRequestExecutor.class.getCanonicalName());

    ContentValues contentValues = new ContentValues();
    contentValues.put("response", diff);
    contentValues.put("key", key);
    // The search text from the request extras is stored with the row.
    contentValues.put("query", request.extras.getString("_EXTRA_QUERY"));
    CursorUtils.getWritableDatabase().insert(SearchCache.TABLE, contentValues);
  }

  @Override
  public Object process(DataSourceRequest request, Object data) throws Exception {
    String body = CommonExtensionsKt.readText((InputStream) data);
    Query query = CursorUtils.newQuery();
    query.table = SearchCache.TABLE;
    query.selection = "query=?";
    query.selectionArgs(request.extras.getString("_EXTRA_QUERY"));
    query.execute();
    return body;
  }
}
