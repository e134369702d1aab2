package com.ralrevex.orionandroid.viewmodel.watchtv;

/** The channels the player zaps through, each with its programmes. */
public interface IZappingModel {

    int size();

    ILazyProgrammeTiles getProgramTiles(int position);

    String getChannelLogo(int position);

    String getChannelName(int position);

    boolean isThirdPartyChannel(int position);
}
