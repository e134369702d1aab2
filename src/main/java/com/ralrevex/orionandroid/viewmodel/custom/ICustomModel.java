package com.ralrevex.orionandroid.viewmodel.custom;

import android.view.View;

/**
 * Custom tiles that lines show before their content tiles, such as the title card's trailer.
 */
public interface ICustomModel {

    /**
     * A tile that brings its own view, with the size it is laid out at.
     */
    interface ICustomItem {
        String getTitle();

        int getWidth();

        int getHeight();

        View getView();

        /**
         * Called once, when the view is first attached to its tile.
         */
        void onViewShowed(View view);
    }
}
