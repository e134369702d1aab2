package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.view.NextEpisodeAD;

/** Cancel on the next-episode overlay: stops the countdown and hides the overlay. */
public final class NextEpisodeCancelListener implements View.OnClickListener {
    private final NextEpisodeAD nextEpisode;

    public NextEpisodeCancelListener(NextEpisodeAD nextEpisode) {
        this.nextEpisode = nextEpisode;
    }

    @Override
    public void onClick(View view) {
        nextEpisode.setCanceled(true);
        nextEpisode.hide();
    }
}
