package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.view.LanguageOptionsView;

/**
 * The exit button and the empty area of LanguageOptionsView: both hide the overlay.
 */
public final class HideClickListener implements View.OnClickListener {

    public final LanguageOptionsView view;

    public HideClickListener(LanguageOptionsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.hideView();
    }
}
