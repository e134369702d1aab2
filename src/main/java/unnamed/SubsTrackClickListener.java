package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;
import com.ralrevex.orionandroid.ui.view.LanguageOptionsView;

/**
 * A row of LanguageOptionsView's subtitle list: selects the row's track (its tag) in the subtitle
 * provider, marks the subtitles changed, for hideView to report, and moves the highlight to the row.
 */
public final class SubsTrackClickListener implements View.OnClickListener {

    public final LanguageOptionsView view;
    public final LinearLayout list;

    public SubsTrackClickListener(LanguageOptionsView view, LinearLayout list) {
        this.view = view;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        view.langProvider.getSubsProvider().select((IPlayerLanguage) v.getTag());
        view.subsTrackChanged = true;
        AudioTrackClickListener.highlight(list, v);
    }
}
