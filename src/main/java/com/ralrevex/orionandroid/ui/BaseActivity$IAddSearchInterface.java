/*
 * Contract for adding a search action that is tied to a view and a channel id.
 */
package com.ralrevex.orionandroid.ui;

import android.view.View;

public interface BaseActivity$IAddSearchInterface {
    void addSearch(View aView, int aChannelId);
}
