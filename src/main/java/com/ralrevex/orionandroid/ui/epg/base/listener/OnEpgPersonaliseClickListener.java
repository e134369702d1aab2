/*
 * Single-method callback invoked when a personalise action is clicked.
 */
package com.ralrevex.orionandroid.ui.epg.base.listener;

public interface OnEpgPersonaliseClickListener {
    void onPersonaliseClick();
}
