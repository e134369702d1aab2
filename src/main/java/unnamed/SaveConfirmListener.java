package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.MediaBoxFragment;

/**
 * OK on the "media boxes saved" dialog: outside settings the start flow goes on to the onboarding,
 * as a save without changes does; in settings the list stays.
 */
public final class SaveConfirmListener implements View.OnClickListener {

    private final MediaBoxFragment fragment;

    public SaveConfirmListener(MediaBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!MediaBoxFragment.isOpenedFromSettings(fragment)) {
            MediaBoxFragment.requestOnboarding(fragment);
        }
    }
}
