package com.ralrevex.orionandroid.viewmodel.watchtv;

import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;

/** A channel's programmes for zapping, with the one in focus. */
public interface ILazyProgrammeTiles {

    IProgrammeTile getByIndex(int index);

    int getFocusedIndex();

    int getCount();

    int getIndexByTime(long time);

    ITitleCardDetailsModel getDetailsForTile(IProgrammeTile tile);
}
