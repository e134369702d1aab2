/*
 * Lets an implementer hand out the BitmapRendererView it uses for an episode still.
 */
package app.episode;

import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;

public interface EpisodeStillProvider {
    BitmapRendererView getEpisodeStill();
}
