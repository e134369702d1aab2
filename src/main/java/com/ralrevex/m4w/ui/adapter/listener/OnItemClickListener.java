package com.ralrevex.m4w.ui.adapter.listener;

import android.view.View;

/**
 * Hears a tap on a Best of Web list row: the tapped view and the row's adapter position. The
 * adapters implement it and hand themselves to their holders.
 */
public interface OnItemClickListener {
    void onClick(View view, int position);
}
