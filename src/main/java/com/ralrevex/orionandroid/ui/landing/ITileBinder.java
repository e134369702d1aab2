/*
 * Contract for filling tile views from item data, with one method per tile kind, grouped into
 * general, collection and content sections. Each method pairs an item data interface with the view
 * interface that shows it. Content tiles also receive an IEditMode, so the binding can follow the
 * tile's edit mode and report removal or selection back through it.
 */
package com.ralrevex.orionandroid.ui.landing;

import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;
import com.ralrevex.horizon.ui.tiles.castandcrew.IActorTileView;
import com.ralrevex.horizon.ui.tiles.editorial.IEditorialTileView;
import com.ralrevex.horizon.ui.tiles.genre.IGenreTileView;
import com.ralrevex.horizon.ui.tiles.promotional.IPromotionalTileView;
import com.ralrevex.horizon.ui.tiles.recording.ICloudRecordingTileView;
import com.ralrevex.horizon.ui.tiles.tonightOnTv.ITonightOnTvView;
import com.ralrevex.orionandroid.viewmodel.genres.IGenresModel;

public interface ITileBinder {
    /*
     * GENERAL SECTION
     */
    void bindTonightOnTv(TonightOnTvItem item, ITonightOnTvView view);

    /**
     * Editorial and promotional tiles read the same PromotionalItem shape and differ only in the
     * view type they fill.
     */
    void bindEditorial(PromotionalItem item, IEditorialTileView view);

    void bindPromotional(PromotionalItem item, IPromotionalTileView view);

    /*
     * COLLECTION SECTION
     */
    void bindGenre(IGenresModel.IGenreItem item, IGenreTileView view);

    void bindActor(ActorTileItem item, IActorTileView view);

    void bindProvider(ProviderTileItem item, IBasicTileView view);

    /*
     * CONTENT SECTION
     */
    void bindOnDemand(VodTileItem item, IBasicTileView view, IEditMode editMode);

    void bindWatch(WatchTileItem item, IBasicTileView view, IEditMode editMode);

    void bindReplay(ReplayTileItem item, IBasicTileView view, IEditMode editMode);

    void bindContinue(ContinueTileItem item, IBasicTileView view, IEditMode editMode);

    void bindRecommendations(RecommendationTileItem item, IBasicTileView view, IEditMode editMode);

    void bindRecordings(RecordingTileItem item, IBasicTileView view, IEditMode editMode);

    void bindCloudRecording(CloudRecordingTileItem item, ICloudRecordingTileView view, IEditMode editMode);

    /**
     * Download tiles take no IEditMode, unlike the other content bindings.
     */
    void bindDownload(IDownloadItem item, IBasicTileView view);
}
