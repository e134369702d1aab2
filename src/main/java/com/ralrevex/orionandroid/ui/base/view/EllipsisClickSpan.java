package com.ralrevex.orionandroid.ui.base.view;

import android.text.style.ClickableSpan;
import android.view.View;

/** The "more" suffix: a click shows the view's full text. */
final class EllipsisClickSpan extends ClickableSpan {
	private final EllipsizingTextView view;

	EllipsisClickSpan(EllipsizingTextView view) {
		this.view = view;
	}

	@Override
	public void onClick(View widget) {
		view.showText();
	}
}
