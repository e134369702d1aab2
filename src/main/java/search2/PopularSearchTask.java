/*
 * Supplies the popular strategy to SearchTask and uses PopularSearchLoader.runIfEnabled as its
 * remote step. Any throwable is caught into a failure result, so a failed fetch never stops the
 * base task from reading stored rows.
 */
package search2;

import com.ralrevex.orionandroid.model.belridor.SearchStrategyType;
import app.kotlin.stdlib.Result;
import app.search.loader.PopularSearchLoader;
import app.util2.AppUtils;

import java.util.List;

public final class PopularSearchTask extends SearchTask {

    public PopularSearchTask() {
        super(SearchStrategyType.popular);
    }

    @Override
    public void fetchRemote() {
        Object obj;
        try {
            obj = (List) new PopularSearchLoader().runIfEnabled();
        } catch (Throwable th) {
            obj = AppUtils.failureResult(th);
        }
        Throwable exceptionOrNull = Result.exceptionOrNull(obj);
        if (exceptionOrNull != null) {
            exceptionOrNull.getMessage();
        }
    }
}
