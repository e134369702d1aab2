package app.titlecard;

import android.view.View;

import com.ralrevex.orionandroid.ui.titlecard.cytadex.CytaDexView;

/**
 * Any click opens the picker's season dropdown. The clicked view itself is ignored.
 */
public final class CytaDexClickListener implements View.OnClickListener {
    public final CytaDexView view;

    @Override
    public final void onClick(View v) {
        this.view.seasonPicker.showDropdown();
    }

    public CytaDexClickListener(CytaDexView view) {
        this.view = view;
    }
}
