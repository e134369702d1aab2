package com.ralrevex.horizon.ui.tiles.tonightOnTv;

import com.ralrevex.horizon.ui.tiles.IPosterViewDelegate;

/** A tonight-on-TV tile as the tile binder fills it: title, subtitle, channel logo and poster. */
public interface ITonightOnTvView {

    void setTitle(String title);

    void setSubTitle(String subTitle);

    void setPosterContentDescription(String description);

    void viewLogo(String logoUrl, IPosterViewDelegate delegate);

    void viewImagePoster(String posterUrl, IPosterViewDelegate delegate);
}
