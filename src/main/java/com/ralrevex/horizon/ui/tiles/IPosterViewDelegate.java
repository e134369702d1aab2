package com.ralrevex.horizon.ui.tiles;

import android.widget.ImageView;

/** Decides how a tile's image at url is loaded into its view. */
public interface IPosterViewDelegate {
    void display(String url, ImageView imageView);
}
