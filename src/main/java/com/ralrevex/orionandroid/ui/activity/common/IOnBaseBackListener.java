/*
 * Callback with one no-argument method for a back action.
 */
package com.ralrevex.orionandroid.ui.activity.common;

public interface IOnBaseBackListener {

    void onBack();
}
