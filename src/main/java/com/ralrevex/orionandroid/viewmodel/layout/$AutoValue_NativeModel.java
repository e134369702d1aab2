package com.ralrevex.orionandroid.viewmodel.layout;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannelsModel;
import com.ralrevex.orionandroid.model.trending.ITrendingModel;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import com.ralrevex.orionandroid.viewmodel.curentlymostwatched.ICurrentlySelsaLiaModel;
import com.ralrevex.orionandroid.viewmodel.genres.IGenresModel;

import java.util.Objects;

/**
 * The value part of AutoValue_NativeModel: fields, getters, equals and hashCode (AutoValue's generated base).
 */
abstract class $AutoValue_NativeModel extends NativeModel {

    private final String nativeType;
    private final ISavedModel savedModel;
    private final ITrendingModel trendingModel;
    private final ISelsaLiaChannelsModel mySelsaLiaChannelsModel;
    private final ICurrentlySelsaLiaModel currentlySelsaLiaModel;
    private final IGenresModel genresModel;
    private final String id;
    private final String title;
    private final String feedId;

    $AutoValue_NativeModel(String nativeType, @Nullable ISavedModel savedModel, @Nullable ITrendingModel trendingModel,
                           @Nullable ISelsaLiaChannelsModel mySelsaLiaChannelsModel,
                           @Nullable ICurrentlySelsaLiaModel currentlySelsaLiaModel, @Nullable IGenresModel genresModel,
                           String id, @Nullable String title, @Nullable String feedId) {
        if (nativeType == null) {
            throw new NullPointerException("Null nativeType");
        }
        this.nativeType = nativeType;
        this.savedModel = savedModel;
        this.trendingModel = trendingModel;
        this.mySelsaLiaChannelsModel = mySelsaLiaChannelsModel;
        this.currentlySelsaLiaModel = currentlySelsaLiaModel;
        this.genresModel = genresModel;
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        this.title = title;
        this.feedId = feedId;
    }

    @Override
    public String getNativeType() {
        return nativeType;
    }

    @Override
    @Nullable
    public ISavedModel getSavedModel() {
        return savedModel;
    }

    @Override
    @Nullable
    public ITrendingModel getTrendingModel() {
        return trendingModel;
    }

    @Override
    @Nullable
    public ISelsaLiaChannelsModel getMySelsaLiaChannelsModel() {
        return mySelsaLiaChannelsModel;
    }

    @Override
    @Nullable
    public ICurrentlySelsaLiaModel getCurrentlySelsaLiaModel() {
        return currentlySelsaLiaModel;
    }

    @Override
    @Nullable
    public IGenresModel getGenresModel() {
        return genresModel;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    @Nullable
    public String getTitle() {
        return title;
    }

    @Override
    @Nullable
    public String getFeedId() {
        return feedId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NativeModel)) {
            return false;
        }
        NativeModel that = (NativeModel) o;
        return nativeType.equals(that.getNativeType())
                && Objects.equals(savedModel, that.getSavedModel())
                && Objects.equals(trendingModel, that.getTrendingModel())
                && Objects.equals(mySelsaLiaChannelsModel, that.getMySelsaLiaChannelsModel())
                && Objects.equals(currentlySelsaLiaModel, that.getCurrentlySelsaLiaModel())
                && Objects.equals(genresModel, that.getGenresModel())
                && id.equals(that.getId())
                && Objects.equals(title, that.getTitle())
                && Objects.equals(feedId, that.getFeedId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(nativeType, savedModel, trendingModel, mySelsaLiaChannelsModel, currentlySelsaLiaModel,
                genresModel, id, title, feedId);
    }
}
