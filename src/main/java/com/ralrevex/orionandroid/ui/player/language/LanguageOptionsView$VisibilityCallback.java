/*
 * Notified by LanguageOptionsView each time it fades itself in or out.
 */
package com.ralrevex.orionandroid.ui.player.language;

public interface LanguageOptionsView$VisibilityCallback {
    void showView();

    void hideView();
}
