package com.ralrevex.horizon.ui.titlecard.action;

import android.view.View;

import com.ralrevex.horizon.ui.accessibility.SimpleContentDescriptionRefresh;

/**
 * Drives one action button view: its click and its spoken description.
 */
public interface IButtonController<T> {
    void setActionButton(T actionButton);

    View.OnClickListener getOnClickListener();

    void setContentDescriptionRefresh(SimpleContentDescriptionRefresh refresh);
}
