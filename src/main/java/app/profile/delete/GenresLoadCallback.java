/*
 * Receives the pinned genre list loaded for GenresPresenter. It rebuilds the presenter's
 * name-to-model map and its list of lightweight items in load order, then shows those items. A
 * failure sends an empty list to the list callback instead.
 */
package app.profile.delete;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.task.ActiveSubscriber;
import app.util.CommonExtensionsKt;
import app.teltarel.TeltaRelGenreModel;
import profile.genre.GenreItem;

public class GenresLoadCallback implements ActiveSubscriber<List<TeltaRelGenreModel>> {
    public final GenresPresenter presenter;

    public GenresLoadCallback(final GenresPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return this.presenter.isViewAttached();
    }

    @Override
    public void onError(final Throwable failure) {
        this.presenter.view2.onListLoaded(Collections.<TeltaRelGenreModel>emptyList());
    }

    @Override
    public void onResult(final List<TeltaRelGenreModel> allModels) {
        // An empty result also goes straight to the list callback; the code below still runs,
        // clearing the map and showing an empty item list.
        if (CommonExtensionsKt.isNullOrEmpty(allModels)) {
            this.presenter.view2.onListLoaded(allModels);
        }
        ArrayList<GenreItem> models = new ArrayList<>();
        // The map is cleared first so genres missing from the new load are dropped. A repeated
        // name keeps the later model in the map, but both items are still added to the list.
        presenter.genresById.clear();
        for (TeltaRelGenreModel model : allModels) {
            presenter.genresById.put(model.name, model);
            models.add(new GenreItem(model.name, model.image));
        }
        presenter.genres = models;
        presenter.view.showItems(models);
    }
}
