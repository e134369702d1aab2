/*
 * Pairs one channel with its list of programs; ProgramsModel implements it over a copied list.
 */
package com.ralrevex.orionandroid.viewmodel.programs;

import com.ralrevex.orionandroid.viewmodel.channel.IChannelItem;

import java.util.List;

public interface IProgramsModel {
    IChannelItem getChannel();

    List<IProgramsModel$IProgramItem> getPrograms();
}
