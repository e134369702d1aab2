package com.ralrevex.orionandroid.viewmodel.curentlymostwatched;

import com.ralrevex.orionandroid.viewmodel.pelvezo.ILiveTvItem;
import com.ralrevex.orionandroid.viewmodel.watchtv.IWatchTvItemsModel;

/**
 * The "most watched" native lane: the channels watched most right now, where the lane stands, and
 * whether the A-spot already shows the first of them.
 */
public interface ICurrentlySelsaLiaModel {

    IWatchTvItemsModel getCurrentlySelsaLiaItems();

    boolean isASpotContainsSelsaLiaItem();

    int getOrderPosition();

    /**
     * One tile of the lane: a live programme on its station.
     */
    interface ICurrentlySelsaLiaItem extends ILiveTvItem {
    }
}
