package com.ralrevex.orionandroid.ui.player.liveplayer;

/**
 * The live controls' responder for the program title of the channel the strip shows.
 */
public interface ITitleChangeListener {

    void onTitleChanged(String title, String subtitle);
}
