package com.ralrevex.m4w.ui.adapter.aggregator.representation;

import android.view.View;

import androidx.annotation.NonNull;

import com.ralrevex.m4w.core.models.Channel;

/**
 * Taps on the items of the content page's lanes (the content fragment answers them).
 */
public interface OnItemClickListener {
    void onClickChannelItem(boolean isLoadWithUser, @NonNull Channel channel, @NonNull View view);
}
