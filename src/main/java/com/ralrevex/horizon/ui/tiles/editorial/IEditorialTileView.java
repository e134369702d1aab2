package com.ralrevex.horizon.ui.tiles.editorial;

import com.ralrevex.horizon.ui.tiles.IPosterViewDelegate;

/** An editorial tile as the tile binder fills it: title, poster and its description. */
public interface IEditorialTileView {

    void setTitle(String title);

    void setPosterContentDescription(String description);

    void viewImagePoster(String posterUrl, IPosterViewDelegate delegate);
}
