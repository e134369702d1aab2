/*
 * Click handler for the genres page's create button. It shows the progress bar and passes the
 * picked genres to the presenter's showProfiles, inside Dynatrace enter and exit callbacks.
 */
package app.ui.teltarel;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class GenresContinueClickListener implements View.OnClickListener {

    public final TeltaRelGenresFragment fragment;

    @Override
    public final void onClick(View v) {
        Callback.onClick_ENTER(v);
        try {
            this.fragment.progressBar.setVisibility(View.VISIBLE);
            this.fragment.presenter.showProfiles(this.fragment.genresPicker.getPickedGenres());
        } finally {
            // Being in finally, onClick_EXIT pairs with onClick_ENTER even when the presenter
            // throws.
            Callback.onClick_EXIT();
        }
    }

    public GenresContinueClickListener(TeltaRelGenresFragment fragment) {
        this.fragment = fragment;
    }
}
