package com.ralrevex.horizon.ui.swim.base;

import android.view.View;

/**
 * An overscroll effect attached to a list; detach hands the list's touches back.
 */
public interface IOverScrollDecor {

    View getView();

    void detach();
}
