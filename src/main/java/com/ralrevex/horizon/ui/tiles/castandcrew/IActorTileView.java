package com.ralrevex.horizon.ui.tiles.castandcrew;

import android.widget.ImageView;

/** A cast and crew tile as the lines fill it: the person's photo view and name line. */
public interface IActorTileView {

    ImageView getPoster();

    void setNameLine(String name);
}
