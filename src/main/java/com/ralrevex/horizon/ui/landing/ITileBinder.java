package com.ralrevex.horizon.ui.landing;

import androidx.annotation.DrawableRes;

import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;
import com.ralrevex.horizon.ui.tiles.editorial.IEditorialTileView;
import com.ralrevex.horizon.ui.tiles.genre.IGenreTileView;
import com.ralrevex.horizon.ui.tiles.promotional.IPromotionalTileView;
import com.ralrevex.horizon.ui.tiles.recording.INdvrRecordingTileView;
import com.ralrevex.horizon.ui.tiles.saved.ISavedTileView;
import com.ralrevex.horizon.ui.tiles.tonightOnTv.ITonightOnTvView;
import com.ralrevex.orionandroid.ui.landing.IEditMode;
import com.ralrevex.orionandroid.ui.landing.PromotionalItem;
import com.ralrevex.orionandroid.ui.landing.TonightOnTvItem;
import com.ralrevex.orionandroid.viewmodel.genres.IGenresModel;

/**
 * Fills landing tile views from their items, one method for each kind of tile.
 */
public interface ITileBinder {

    void bindOnDemand(VodTileItem vodTileItem, IBasicTileView basicTileView, IEditMode editMode);

    void bindReplay(ReplayTileItem replayTileItem, IBasicTileView basicTileView, IEditMode editMode);

    void bindRecommendations(IRecommendationTileItem recommendationTileItem, IBasicTileView basicTileView, IEditMode editMode);

    void bindContinue(IContinueTileItem continueTileItem, IBasicTileView basicTileView, IEditMode editMode);

    void bindWatch(IWatchTileItem watchTileItem, IBasicTileView basicTileView, IEditMode editMode);

    void bindProvider(ProviderTileItem providerTileItem, IBasicTileView basicTileView);

    void bindNdvrRecording(INdvrRecordingTileItem ndvrRecording, IEditMode editMode, INdvrRecordingTileView ndvrRecordingTileView);

    void bindSavedLineNdvrRecording(INdvrRecordingTileItem ndvrRecording, IEditMode editMode, ISavedTileView savedTileView);

    void bindDownload(IDownloadItem downloadItem, IBasicTileView basicTileView);

    void bindRented(IRentedTileItem rentedTileItem, IBasicTileView basicTileView, IEditMode editMode);

    void bindPromotional(PromotionalItem promotionalItem, IPromotionalTileView promotionalTileView);

    void bindEditorial(PromotionalItem promotionalItem, IEditorialTileView tileView);

    void bindEditorialGridItem(IEditorialGridTileItem gridTileItem, IBasicTileView view);

    void bindTonightOnTv(TonightOnTvItem tonightOnTvItem, ITonightOnTvView tonightOnTvView);

    void bindGenre(IGenresModel.IGenreItem genreItem, IGenreTileView tileView);

    void bindEditTile(IBasicTileView basicTileView, IEditMode editMode);

    void bindTile(ITileItem tileItem, IBasicTileView basicTileView, IEditMode editMode, @DrawableRes int placeholderRes);

    void bindWatchedLabel(IItem item, IBasicTileView basicTileView);
}
