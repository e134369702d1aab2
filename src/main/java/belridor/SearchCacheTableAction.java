/*
 * Trigger that builds a fresh query against the SearchCache table and runs count on it each time
 * it is invoked.
 */
package belridor;

import app.query.Query;

import app.search2.OnTrigger;

import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.belriDor.SearchCache;

public final class SearchCacheTableAction implements OnTrigger {
    @Override
    public final void invoke() {
        Query query = CursorUtils.newQuery();
        query.table = SearchCache.TABLE;
        query.count();
    }
}
