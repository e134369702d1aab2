package app.titlecard;

import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.companion.playback.AvailabilityState;
import app.details.viewmodel.ItemDescriptionMapper;

/**
 * A source tile with nothing to play here and no box store action: its own title card is opened.
 */
public final class AlternativeSourceAction {
    public final TitleCardActivity activity;

    public AlternativeSourceAction(TitleCardActivity activity) {
        this.activity = activity;
    }

    public final void invoke(AvailabilityState.DefaultState source) {
        TitleCardActivity.start(activity, new ItemDescriptionMapper().invoke(source.itemDescription));
    }
}
