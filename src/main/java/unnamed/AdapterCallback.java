package unnamed;

import android.content.ContentValues;
import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.MediaBoxFragment;
import com.ralrevex.orionandroid.ui.helper.PushToTVHelper;
import com.ralrevex.orionandroid.ui.settings.dvr.DvrListAdapter;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

/**
 * The media box rows' events: a renamed box shows the save button, a picked box becomes the
 * current one, and the error help of an offline box opens the connectivity help. Guess: no file
 * shows the pick's work; the current box is stored as the list screen stores it.
 */
public final class AdapterCallback implements DvrListAdapter.MediaBoxListener, View.OnClickListener {

    private final MediaBoxFragment fragment;

    public AdapterCallback(MediaBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDvrSelected(ContentValues mediaBox) {
        PreferenceUtils.saveCurrentBox(mediaBox.getAsLong("_id"), true);
    }

    @Override
    public void onErrorHelpClick() {
        if (fragment.getActivity() != null) {
            PushToTVHelper.showConnectivityHelper(fragment.getActivity());
        }
    }

    @Override
    public void onDvrRenamed(ContentValues mediaBox, View view) {
        MediaBoxFragment.showFooterButton(fragment);
    }

    @Override
    public void onClick(View view) {
        onErrorHelpClick();
    }
}
