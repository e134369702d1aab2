/*
 * Posted by the genres fragment's showItems to apply a loaded genre list on the handler's thread.
 * It hides the progress bar and then gives the list to the picker.
 */
package app.ui.teltarel;

import java.util.List;
import android.view.View;

public final class GenresUpdateRunnable implements Runnable {
    public final TeltaRelGenresFragment fragment;
    public final List genres;

    public final void run() {
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.genresPicker.setGenresData(this.genres);
    }

    public GenresUpdateRunnable(TeltaRelGenresFragment fragment, List genres) {
        this.fragment = fragment;
        this.genres = genres;
    }
}
