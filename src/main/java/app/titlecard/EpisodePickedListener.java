package app.titlecard;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.details.viewmodel.ItemDescriptionMapper;
import app.functional2.Function1;
import functional.Unit;

/**
 * An episode picked in the provider's episode picker opens its title card over this one.
 */
public final class EpisodePickedListener implements Function1<ItemDescription, Unit> {
    public final TitleCardActivity activity;

    public EpisodePickedListener(TitleCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(ItemDescription itemDescription) {
        TitleCardActivity.start(activity, new ItemDescriptionMapper().invoke(itemDescription));
        return Unit.INSTANCE;
    }
}
