/*
 * Callback that receives the new item count after a size change.
 */
package com.ralrevex.orionandroid.ui.recycler.abstraction;

public interface ISizeChangedListener {
    void onSizeChanged(int newSize);
}
