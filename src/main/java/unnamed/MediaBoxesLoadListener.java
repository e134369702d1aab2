package unnamed;

import android.content.ContentValues;
import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.MediaBoxFragment;
import com.ralrevex.orionandroid.ui.helper.MediaBoxesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's media boxes for the box list: one or several boxes are shown for naming; with no
 * box, or when loading failed (a guess: the failure shows nothing else), the start flow goes on to
 * the onboarding.
 */
public final class MediaBoxesLoadListener implements MediaBoxesHelper.IMediaBoxesResult {

    private final MediaBoxFragment fragment;

    public MediaBoxesLoadListener(MediaBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBoxError() {
        MediaBoxFragment.updateProgressVisibility(fragment, View.GONE);
        MediaBoxFragment.requestOnboarding(fragment);
    }

    @Override
    public void onSingleBox(ContentValues box) {
        List<ContentValues> boxes = new ArrayList<>();
        boxes.add(box);
        onSeveralBoxes(boxes);
    }

    @Override
    public void onEmptyBox() {
        MediaBoxFragment.updateProgressVisibility(fragment, View.GONE);
        MediaBoxFragment.requestOnboarding(fragment);
    }

    @Override
    public void onSeveralBoxes(List<ContentValues> boxes) {
        MediaBoxFragment.setMediaBoxes(fragment, boxes);
        MediaBoxFragment.showBoxes(fragment);
    }
}
