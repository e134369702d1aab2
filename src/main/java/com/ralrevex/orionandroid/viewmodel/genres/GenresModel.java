package com.ralrevex.orionandroid.viewmodel.genres;

import java.util.ArrayList;
import java.util.List;

/**
 * The genres lane: its place among the lanes (the genre id GenresExecutable is given) and its
 * genres.
 */
public final class GenresModel implements IGenresModel {

    private int orderPosition;
    private final List<IGenresModel.IGenreItem> genreItems = new ArrayList<>();

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getOrderPosition() {
        return orderPosition;
    }

    @Override
    public List<IGenresModel.IGenreItem> getGenreItems() {
        return genreItems;
    }

    public static final class Builder {

        private final GenresModel model = new GenresModel();

        public Builder setGenreId(int genreId) {
            model.orderPosition = genreId;
            return this;
        }

        public Builder setGenreItems(List<? extends IGenresModel.IGenreItem> genreItems) {
            model.genreItems.clear();
            model.genreItems.addAll(genreItems);
            return this;
        }

        public GenresModel build() {
            return model;
        }
    }
}
