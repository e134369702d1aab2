/*
 * Runs a search with empty search parameters and returns the mapped result models as a list. The
 * search runs only when the session reports a purchase and the account capabilities report
 * isTrailer; otherwise an empty list is returned. A failed load yields an empty list instead of an
 * error. Each response is mapped through SearchResponseMapper and failures are dropped, so the
 * result can be shorter than the loaded responses.
 */
package app.search;

import app.di.scope.KoinScope;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Reflection;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.task.ThrowingTask;
import app.util2.AppUtils;
import app.functional2.Function0;

import app.collections.EmptyList;
import collections.SetFactory;

import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchParams;
import com.ralrevex.orionandroid.xcore.gson.thinkanalyticssearch.GarriNixSearchResponse;

import functional.Lazy;
import functional.ResultUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

import searchapi.EmptySearchRequest;

public final class GarriNixEmptySearchTask extends ThrowingTask implements KoinComponent {
    public final GarriNixSearchParams.Empty searchParams;
    /**
     * Holds the AccountCapabilities, looked up in the Koin root scope by the function passed to
     * AppUtils.lazyValue and read through getValue in executeChecked.
     */
    public final Lazy featureToggle;

    public GarriNixEmptySearchTask(GarriNixSearchParams.Empty searchParams) {
        super();
        Intrinsics.checkNotNullParameter(searchParams, "searchParams");
        this.searchParams = searchParams;
        KoinScope scope = AppUtils.getKoinContext().rootScope;
        this.featureToggle = AppUtils.lazyValue(new Function0<Object>() {
            @Override
            public final Object invoke() {
                return scope.get(Reflection.createClass(AccountCapabilities.class), null, null);
            }
        });
    }

    @Override
    public Object executeChecked() {
        Object output;
        // Both checks must pass; with a purchased session but isTrailer false, no request is made.
        if (SessionState.getInstance().isPurchased() && ((AccountCapabilities)this.featureToggle.getValue()).isTrailer()) {
            String resolution = this.searchParams.getResolution();
            if (resolution == null) {
                // A missing resolution is sent as an empty string rather than null.
                resolution = "";
            }

            Object result;
            try {
                result = (List)(new EmptySearchRequest(resolution)).load();
            } catch (Throwable e) {
                // Any throwable from building or loading the request is caught here, so this task
                // does not surface load errors to its caller.
                result = AppUtils.failureResult(e);
            }

            EmptyList rawResult = EmptyList.INSTANCE;
            // A failure result is swapped for the shared empty list; a successful load is used as
            // it was loaded.
            List responses = (List)(result instanceof ResultUtils.Failure ? rawResult : result);
            List mappedModels = null;
            if (responses != null) {
                // The responses pass through SetFactory.distinct before mapping, and the models
                // keep the order of that list.
                List distinct = SetFactory.distinct(responses);
                ArrayList models = new ArrayList();
                Iterator iterator = distinct.iterator();

                while(iterator.hasNext()) {
                    GarriNixSearchResponse response = (GarriNixSearchResponse)iterator.next();

                    Object mapped;
                    try {
                        mapped = (IGarriNixSearchResultModel)(new SearchResponseMapper(response)).execute();
                    } catch (Throwable e) {
                        mapped = AppUtils.failureResult(e);
                    }

                    // responses that fail to map are skipped
                    if (mapped instanceof ResultUtils.Failure) {
                        mapped = null;
                    }

                    IGarriNixSearchResultModel model = (IGarriNixSearchResultModel) mapped;
                    if (model != null) {
                        models.add(model);
                    }
                }

                mappedModels = models;
            }

            responses = mappedModels;
            if (mappedModels == null) {
                // Reached only when the loaded list is null; the empty list is then returned.
                responses = rawResult;
            }

            output = responses;
        } else {
            output = EmptyList.INSTANCE;
        }

        return output;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
