package com.ralrevex.orionandroid.viewmodel.watchtv;

import java.util.List;

/**
 * Model that represents data displayed on the Watch TV screen.
 *
 */
public interface IWatchTvItemsModel {

    /**
     * The list alone does not say when the screen content expires; getCurrentListingWillFinish
     * gives that bound separately.
     */
    List<IWatchTvModel.IWatchTvItem> getListWatchTvItems();

    /**
     * Gets UTC timestamp in millis that will
     * be actually visible on the Watch TV screen till this moment
     * regardless of the available {@link #getListWatchTvItems()}.
     *
     * @return UTC timestamp in millis that will
     * be actually visible on the Watch TV screen until this moment
     * regardless of the available {@link #getListWatchTvItems()}.
     */
    long getCurrentListingWillFinish();

}
