/*
 * Callback that receives a strip's loaded row count.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup;

public interface PosterView$OnCountItemsLoaded {

    public void onCountLoaded(int count);

}
