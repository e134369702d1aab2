package com.ralrevex.horizon.ui.player.channelstrip;

/** The programme details tile that floats over the zapping strip. */
public interface IFloatProgramTile {

    boolean hideDetails();

    boolean isShowDetails();

    boolean isSynopsisViewCollapsed();

    void addSynopsisListener(ZappingProgramTileView.ProgramSynopsisListener listener);
}
