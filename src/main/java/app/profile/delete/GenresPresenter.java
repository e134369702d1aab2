/*
 * Loads the pinned genre list and keeps it in two forms. genres holds the parcelable items that
 * are shown and saved; genresById holds the full models keyed by name in load order. showProfiles
 * maps items picked in the view back to full models and reports them to the callback set through
 * setCallback. restoreState writes the items into a bundle, and saveState shows the saved items or
 * loads again when there are none.
 */
package app.profile.delete;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.data.repository.MetadataRepository;
import app.presenter.BasePresenter;
import app.ui.teltarel.ListCallback;
import app.ui.teltarel.TeltaRelListHost;
import app.ui.teltarel.TeltaRelListView;
import app.teltarel.TeltaRelGenreModel;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import profile.genre.GenreItem;

public class GenresPresenter extends BasePresenter<TeltaRelListView> implements TeltaRelListHost<TeltaRelGenreModel>{
    public final Lazy<MetadataRepository> genreService = DependencyResolver.inject(MetadataRepository.class, null, null, 6);
    public ListCallback<TeltaRelGenreModel> view2;
    public ArrayList<GenreItem> genres;
    public final Map<String, TeltaRelGenreModel> genresById = new LinkedHashMap<>();

    @Override
    public void setCallback(final ListCallback<TeltaRelGenreModel> callback) {
        view2 = callback;
    }

    @Override
    public void onLoad() {
        genreService.getValue().getPinnedList().start(new GenresLoadCallback(GenresPresenter.this));
    }

    @Override
    public void showProfiles(final List<GenreItem> models) {
        final ArrayList<TeltaRelGenreModel> fullModels = new ArrayList<>();
        for (GenreItem model : models) {
            // Unknown names are skipped. After saveState shows saved items without a fresh load,
            // the map is empty, so nothing is reported.
            if (genresById.containsKey(model.name)) {
                fullModels.add(genresById.get(model.name));
            }
        }
        view2.onListLoaded(fullModels);
    }

    @Override
    public void restoreState(final Bundle state) {
        // genres stays null until the first load completes, and in that case null is stored under
        // the key.
        state.putParcelableArrayList("GENRES_SAVE_STATE_KEY", genres);
    }

    @Override
    public void saveState(final Bundle state) {
        List<GenreItem> savedModels = state.getParcelableArrayList("GENRES_SAVE_STATE_KEY");
        // A missing or empty saved list falls back to a fresh load.
        if (savedModels==null || savedModels.isEmpty()) {
            genreService.getValue().getPinnedList().start(new GenresLoadCallback(GenresPresenter.this));
        } else {
            view.showItems(savedModels);
        }
    }
}
