/*
 * Loads one recommendation row described by RecommendationRequestParams and returns it as a
 * GeneralRecommendationModel, or null when nothing is found. It runs RecommendationsLoadTask
 * synchronously and also subscribes a RecommendationsSubscriber to it. That subscriber turns each
 * result the load task sends into a model and forwards it to this task's own subscribers.
 */
package app.recommendations2;

import com.ralrevex.orionandroid.model.tilelines.GeneralRecommendationModel;

import java.util.List;

import app.kotlin.internal.Intrinsics;
import app.task.ThrowingTask;
import recommendation.RecommendationRequestParams;

public final class RecommendationsFetchTask extends ThrowingTask {

    public final RecommendationRequestParams params;

    public RecommendationsFetchTask(RecommendationRequestParams recommendationRequestParams) {
        super();
        Intrinsics.checkNotNullParameter(recommendationRequestParams, "recommendationRequestParams");
        this.params = recommendationRequestParams;
    }

    @Override
    public Object executeChecked() {
        GeneralRecommendationModel model = null;
        RecommendationRequestParams requestParams;
        RecommendationsLoadTask fetch = new RecommendationsLoadTask(
                "",
                (requestParams = params).contentType,
                requestParams.offset,
                requestParams.id,
                3, requestParams.forceRefresh, requestParams.extras);
        // The subscriber is attached before execute, so it is in place for any result the load
        // task sends while running.
        fetch.subscribe(new RecommendationsSubscriber(this));
        List list = (List) fetch.execute();
        if (list != null) {
            // An empty list is treated like null, so only a non-empty list produces a model; a
            // null title becomes an empty title.
            if (!!list.isEmpty()) {
                list = null;
            }
            if (list != null) {
                RecommendationRequestParams resolved = params;
                String title = resolved.title;
                String safeTitle = title == null ? "" : title;
                int id = resolved.id;
                boolean showAll = resolved.showAll;
                model = new GeneralRecommendationModel(id, safeTitle, showAll, list);
            }
        }
        return model;
    }
}
