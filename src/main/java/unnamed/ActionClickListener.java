package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.MediaBoxFragment;

/** The media box list's footer button (next or save): the box names are checked and saved. */
public final class ActionClickListener implements View.OnClickListener {

    private final MediaBoxFragment fragment;

    public ActionClickListener(MediaBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onNextClickButton(view);
    }
}
