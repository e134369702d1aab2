package com.ralrevex.orionandroid.ui.settings.ralritec;

import com.ralrevex.horizon.ui.settings.ralritec.IRalriTecUserGenresPageContract;
import com.ralrevex.horizon.ui.settings.ralritec.ITeltaRelUserGenresController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.repository.MetadataRepository;
import app.task.ActiveSubscriber;
import app.teltarel.TeltaRelGenreModel;
import kotlin.Lazy;
import profile.genre.GenreItem;

import org.koin.java.KoinJavaComponent;

/**
 * The genres page's presenter: shows the genres the service offers and hands the picked ones to
 * the profile dialog. With no genres to offer (or a failed load) it hands over none, so the page
 * is skipped.
 */
public class GenresPresenter implements IRalriTecUserGenresPageContract.Presenter<TeltaRelGenreModel> {
    private final Lazy<MetadataRepository> repository = KoinJavaComponent.inject(MetadataRepository.class);
    /** The offered genres by name, the key the picked items come back with. */
    private final Map<String, TeltaRelGenreModel> genresByName = new HashMap<>();
    private IRalriTecUserGenresPageContract.View view;
    private ITeltaRelUserGenresController<TeltaRelGenreModel> controller;

    @Override
    public void attachView(IRalriTecUserGenresPageContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void setController(ITeltaRelUserGenresController<TeltaRelGenreModel> controller) {
        this.controller = controller;
    }

    @Override
    public void prepareAvailableGenres() {
        repository.getValue().getPinnedList().start(new ActiveSubscriber<List<TeltaRelGenreModel>>() {
            @Override
            public boolean isActive() {
                return view != null;
            }

            @Override
            public void onResult(List<TeltaRelGenreModel> models) {
                genresByName.clear();
                List<GenreItem> items = new ArrayList<>();
                for (TeltaRelGenreModel model : models) {
                    genresByName.put(model.name, model);
                    items.add(new GenreItem(model.name, model.image));
                }
                if (items.isEmpty()) {
                    selectGenres(items);
                }
                view.showAvailableGenres(items);
            }

            @Override
            public void onError(Throwable throwable) {
                selectGenres(new ArrayList<>());
            }
        });
    }

    @Override
    public void selectGenres(List<GenreItem> pickedGenres) {
        List<TeltaRelGenreModel> favoriteGenres = new ArrayList<>();
        for (GenreItem item : pickedGenres) {
            if (genresByName.containsKey(item.name)) {
                favoriteGenres.add(genresByName.get(item.name));
            }
        }
        if (controller != null) {
            controller.setUserFavoriteGenres(favoriteGenres);
        }
    }
}
