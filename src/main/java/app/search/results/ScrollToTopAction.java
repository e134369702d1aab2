/*
 * Function object that scrolls the search fragment's results list to the top whenever invoked,
 * ignoring its argument and returning j.V.
 */
package app.search.results;

import functional.j;
import app.fragment.AppUtilsKt;
import app.functional2.l;

public final class ScrollToTopAction implements l {
    public final SearchFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        AppUtilsKt.scrollToTop(this.fragment.resultsRecycler);
        return j.V;
    }

    public ScrollToTopAction(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }
}
