/*
 * Runs a paged search with the given parameters and wraps the mapped results in a list model with
 * the next offset and an end-of-results flag. Unlike the empty search, a failed load is handed to
 * AppUtils.throwOnFailure instead of being replaced by an empty list. Each response goes through
 * SearchResponseMapper, and responses that fail to map are dropped.
 */
package app.search;

import app.kotlin.internal.Intrinsics;
import app.task.ThrowingTask;
import app.util2.AppUtils;

import app.collections.EmptyList;

import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchParams;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchResultListModel;
import com.ralrevex.orionandroid.xcore.gson.thinkanalyticssearch.GarriNixSearchResponse;

import functional.ResultUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import searchapi.OespSearchRequest;

public final class GarriNixOespSearchTask extends ThrowingTask {
    public final GarriNixSearchParams.Oesp searchParams;

    public GarriNixOespSearchTask(GarriNixSearchParams.Oesp searchParams) {
        super();
        Intrinsics.checkNotNullParameter(searchParams, "searchParams");
        this.searchParams = searchParams;
    }

    @Override
    public Object executeChecked() {
        Object result;
        try {
            result = (List) new OespSearchRequest(searchParams).load();
        } catch (Throwable e) {
            result = AppUtils.failureResult(e);
        }

        AppUtils.throwOnFailure(result);
        List rawData = (List) result;
        GarriNixSearchResultListModel searchResultListModel = null;
        if (rawData != null) {
            // The size counts loaded responses, including ones that later fail to map, and drives
            // both the offset and the flag.
            int size = rawData.size();
            ArrayList models = new ArrayList();
            Iterator iterator = rawData.iterator();

            while (iterator.hasNext()) {
                GarriNixSearchResponse response = (GarriNixSearchResponse) iterator.next();

                Object mapped;
                try {
                    mapped = (IGarriNixSearchResultModel) (new SearchResponseMapper(response)).execute();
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

            // The next offset is the request offset plus the loaded count, and fewer than 100
            // responses marks the last page: offset 200 with 37 responses, two of which fail to
            // map, gives offset 237, 35 models and true, while exactly 100 responses gives false.
            searchResultListModel = new GarriNixSearchResultListModel(this.searchParams.getOffset() + size, models, size < 100);
        }

        if (searchResultListModel == null) {
            // A null loaded list gives offset 0, no models and the end flag set.
            searchResultListModel = new GarriNixSearchResultListModel(0, EmptyList.INSTANCE, true);
        }

        return searchResultListModel;
    }
}
