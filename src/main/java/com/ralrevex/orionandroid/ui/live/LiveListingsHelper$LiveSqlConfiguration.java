package com.ralrevex.orionandroid.ui.live;

/**
 * Supplies the SQL template and filters for getSql, plus a reload guard flag.
 */
public interface LiveListingsHelper$LiveSqlConfiguration {

    public String getAdditionalFilter();

    public String getChannelsOrderString();

    public String getGenreFilter();

    public String getSQL();

    public boolean isUpdating();

    public void setUpdating(boolean updating);

}
