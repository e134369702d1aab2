package com.ralrevex.horizon.ui.tiles.promotional;

import com.ralrevex.horizon.ui.tiles.IPosterViewDelegate;

/** A promotional tile as the tile binder fills it: title, subtitle, poster and its description. */
public interface IPromotionalTileView {

    void setTitle(String title);

    void setSubTitle(String subTitle);

    void setPosterContentDescription(String description);

    void viewImagePoster(String posterUrl, IPosterViewDelegate delegate);
}
