package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;
import com.ralrevex.orionandroid.ui.view.LanguageOptionsView;

/**
 * A row of LanguageOptionsView's audio list: selects the row's track (its tag) in the audio
 * provider, marks the audio changed, for hideView to report, and moves the highlight to the row.
 */
public final class AudioTrackClickListener implements View.OnClickListener {

    public final LanguageOptionsView view;
    public final LinearLayout list;

    public AudioTrackClickListener(LanguageOptionsView view, LinearLayout list) {
        this.view = view;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        view.langProvider.getAudioProvider().select((IPlayerLanguage) v.getTag());
        view.audioTrackChanged = true;
        highlight(list, v);
    }

    /**
     * The colours populateTracks gives the rows' titles: gray_26 for the selected row, gray_18 for the rest.
     */
    static void highlight(LinearLayout list, View selected) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            row.findViewById(R.id.tvTitle).setBackgroundColor(list.getResources().getColor(row == selected ? R.color.gray_26 : R.color.gray_18));
        }
    }
}
