/*
 * Serializable contract for showing and hiding a progress indicator.
 */
package com.ralrevex.orionandroid.ui.base.view;

import java.io.Serializable;

public interface IProgressBar extends Serializable {
    void showProgress();

    void hideProgress();
}
