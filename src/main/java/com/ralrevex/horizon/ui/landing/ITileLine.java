package com.ralrevex.horizon.ui.landing;

/** A tile text line; a contrast line is shown in the highlight style. */
public interface ITileLine {

    String getText();

    boolean isContrast();
}
