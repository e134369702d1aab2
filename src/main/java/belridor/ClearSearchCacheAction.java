/*
 * Action that clears both the recent and the popular search stores, creating a fresh loader for
 * each and calling clear on it.
 */
package belridor;

import app.search.loader.PopularSearchLoader;

import app.search.loader.RecentSearchLoader;

import app.search2.OnAction;

public final class ClearSearchCacheAction implements OnAction {
    @Override
    public final void invoke() {
        new RecentSearchLoader().clear();
        new PopularSearchLoader().clear();
    }
}
