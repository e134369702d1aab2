/*
 * Callback that receives one flag saying whether the text is now ellipsized.
 */
package com.ralrevex.orionandroid.ui.view;

public interface EllipsizingTextView$EllipsizeListener {
    void ellipsizeStateChanged(boolean ellipsized);
}
