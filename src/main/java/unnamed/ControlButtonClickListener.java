package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.TabletStandaloneControlFragment;

/** The standalone player's close button: the listing info panel closes. */
public final class ControlButtonClickListener implements View.OnClickListener {

    private final TabletStandaloneControlFragment fragment;

    public ControlButtonClickListener(TabletStandaloneControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onClose();
    }
}
