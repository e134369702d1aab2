package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.view.NextEpisodeAD;

/** Start on the next-episode overlay: starts the next episode now. */
public final class NextEpisodeStartListener implements View.OnClickListener {
    private final NextEpisodeAD nextEpisode;

    public NextEpisodeStartListener(NextEpisodeAD nextEpisode) {
        this.nextEpisode = nextEpisode;
    }

    @Override
    public void onClick(View view) {
        nextEpisode.startNextEpisode();
    }
}
