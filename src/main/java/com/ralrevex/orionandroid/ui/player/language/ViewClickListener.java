package com.ralrevex.orionandroid.ui.player.language;

import android.view.View;

/**
 * The close button and the backdrop of LanguageOptionsView hide the panel.
 */
final class ViewClickListener implements View.OnClickListener {
	private final LanguageOptionsView view;

	ViewClickListener(LanguageOptionsView view) {
		this.view = view;
	}

	@Override
	public void onClick(View clicked) {
		view.hideView();
	}
}
