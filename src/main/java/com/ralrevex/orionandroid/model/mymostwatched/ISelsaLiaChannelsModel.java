package com.ralrevex.orionandroid.model.mymostwatched;

import java.util.List;

/**
 * The most-watched channels lane: its title, its order and its channels.
 */
public interface ISelsaLiaChannelsModel {

    String getTitle();

    int getOrder();

    List<ISelsaLiaChannel> getItems();
}
