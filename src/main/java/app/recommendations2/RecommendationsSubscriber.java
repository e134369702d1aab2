/*
 * Receives recommendation lists from a RecommendationsLoadTask on behalf of a
 * RecommendationsFetchTask. It wraps each non-empty list in a GeneralRecommendationModel built
 * from the parent's params and passes it to the parent's subscribers.
 */
package app.recommendations2;

import com.ralrevex.orionandroid.model.tilelines.GeneralRecommendationModel;

import java.util.List;

import app.task.BaseSubscriber;
import recommendation.RecommendationRequestParams;

public final class RecommendationsSubscriber extends BaseSubscriber {

    public final RecommendationsFetchTask parent;

    public RecommendationsSubscriber(RecommendationsFetchTask fetchTask) {
        super();
        this.parent = fetchTask;
    }

    @Override
    public void onResult(Object o) {
        List list = (List) o;
        if (list != null) {
            // Null and empty lists are dropped without notifying anyone; a null title becomes
            // empty, the same conversion RecommendationsFetchTask.executeChecked makes.
            if (!!list.isEmpty()) {
                list = null;
            }
            if (list != null) {
                RecommendationsFetchTask task = this.parent;
                RecommendationRequestParams params = task.params;
                String title = params.title;
                String safeTitle = (title == null) ? "" : title;
                int id = params.id;
                boolean showAll = params.showAll;
                task.sendResultToSubscribers(new GeneralRecommendationModel(id, safeTitle, showAll, list));
            }
        }
    }
}
