/*
 * Fills a view of type V from a model of type M.
 */
package com.ralrevex.orionandroid.ui.recycler.abstraction;

import android.view.View;

public interface IViewFiller<M, V extends View> {
	void fill(M data, V view);
}
