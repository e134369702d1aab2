package com.ralrevex.horizon.ui.landing.lines;

/** Told when a tile of a line is tapped, before the line opens it. */
public interface IClickedCallback {

    void clicked();
}
