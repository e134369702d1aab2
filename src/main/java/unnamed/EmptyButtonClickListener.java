package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.epg.list.ListEpgPageView;

/** The button on an empty page without a genre filter loads the page again (guess: nothing names its label). */
public final class EmptyButtonClickListener implements View.OnClickListener {
    private final ListEpgPageView view;

    public EmptyButtonClickListener(ListEpgPageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View button) {
        view.forceUpdate();
    }
}
