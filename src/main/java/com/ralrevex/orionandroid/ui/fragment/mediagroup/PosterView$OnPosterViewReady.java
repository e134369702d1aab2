/*
 * Callback that receives the URL of a strip that has finished loading.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup;

public interface PosterView$OnPosterViewReady {

    public void onViewReady(String url);

}
