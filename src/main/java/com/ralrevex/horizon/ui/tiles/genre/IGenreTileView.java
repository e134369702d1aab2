package com.ralrevex.horizon.ui.tiles.genre;

import com.ralrevex.horizon.ui.tiles.IPosterViewDelegate;

/** A genre tile as the tile binder fills it: image and title. */
public interface IGenreTileView {

    void setTitle(String title);

    void viewImagePoster(String imageUrl, IPosterViewDelegate delegate);
}
