/*
 * Notifies a listener when the language overlay is shown or hidden.
 */
package com.ralrevex.orionandroid.ui.view;

public interface LanguageOptionsView$VisibilityCallback {
	void showView();
	void hideView();
}
