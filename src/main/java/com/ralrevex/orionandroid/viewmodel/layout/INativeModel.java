/*
 * Serializable contract for a native lane: a required id and native type, an optional title and
 * feed id, and nullable sub-models for genres, saved items, trending and several SelsaLia
 * variants.
 */
package com.ralrevex.orionandroid.viewmodel.layout;

import com.google.common.internal.annotations.Nonnull;
import com.google.common.internal.annotations.Nullable;
import com.ralrevex.orionandroid.viewmodel.curentlymostwatched.ICurrentlySelsaLiaModel;
import com.ralrevex.orionandroid.viewmodel.genres.IGenresModel;
import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannelsModel;
import com.ralrevex.orionandroid.model.trending.ITrendingModel;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;

import java.io.Serializable;

public interface INativeModel extends Serializable {
    @Nonnull String getId();

    @Nonnull String getNativeType();

    @Nullable String getTitle();

    @Nullable String getFeedId();

    /**
     * getSelsaLiaModel and getCurrentlySelsaLiaModel share the return type ICurrentlySelsaLiaModel
     * but are separate getters, so an implementation may fill one and leave the other null.
     */
    @Nullable ICurrentlySelsaLiaModel getSelsaLiaModel();

    @Nullable IGenresModel getGenresModel();

    @Nullable ISavedModel getSavedModel();

    @Nullable ICurrentlySelsaLiaModel getCurrentlySelsaLiaModel();

    @Nullable ITrendingModel getTrendingModel();

    @Nullable ISelsaLiaChannelsModel getMySelsaLiaChannelsModel();
}
