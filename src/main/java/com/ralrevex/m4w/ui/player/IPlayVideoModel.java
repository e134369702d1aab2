package com.ralrevex.m4w.ui.player;

/**
 * The played video as the player screens name it; the members are those of
 * core.models.IPlayVideoModel.
 */
public interface IPlayVideoModel extends com.ralrevex.m4w.core.models.IPlayVideoModel {
}
