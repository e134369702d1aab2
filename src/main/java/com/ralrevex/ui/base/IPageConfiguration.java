package com.ralrevex.ui.base;

/**
 * How a page wants the shell's toolbar: its title, colour and scroll behaviour and where the
 * toolbar container stands.
 */
public interface IPageConfiguration {

    String getToolbarTitle();

    int getToolbarColorBehaviour();

    int getToolbarScrollBehaviour();

    int getToolbarContainerPosition();
}
