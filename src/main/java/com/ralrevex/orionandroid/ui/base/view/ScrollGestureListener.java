package com.ralrevex.orionandroid.ui.base.view;

import android.view.View;

/** This CustomScrollView's name for unnamed.ScrollGestureListener (the ui.view twin's). */
final class ScrollGestureListener extends unnamed.ScrollGestureListener {
	ScrollGestureListener(View view) {
		super(view);
	}
}
