package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.MediaBoxFragment;

/** OK on the media box saving error: the progress goes and the list stays for another try. */
public final class ErrorDismissListener implements View.OnClickListener {

    private final MediaBoxFragment fragment;

    public ErrorDismissListener(MediaBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MediaBoxFragment.updateProgressVisibility(fragment, View.GONE);
    }
}
