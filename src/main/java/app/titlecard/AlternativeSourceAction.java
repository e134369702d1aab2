package app.titlecard;

import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.companion.playback.AvailabilityState;
import app.details.viewmodel.ItemDescriptionMapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A source tile with nothing to play here and no set-top box store action: the source's own item
 * opens in a title card.
 */
public final class AlternativeSourceAction implements Function1<AvailabilityState.DefaultState, Unit> {
    public final TitleCardActivity activity;

    public AlternativeSourceAction(TitleCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(AvailabilityState.DefaultState source) {
        TitleCardActivity.start(activity, new ItemDescriptionMapper().invoke(source.itemDescription));
        return Unit.INSTANCE;
    }
}
