package app.companion4;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.titlecard.ShowPageAvailability;
import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.companion.playback.AvailabilityState;
import app.details.viewmodel.TitleCardParams;
import app.recording2.RecordingUtils;
import app.titlecard2.TitleCardPresenter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles a new availability state for the title card. When its item description differs from the
 * presenter's, it stores the new description, rebuilds the title card params around it and reloads
 * the title card. An equal description leaves the presenter untouched, and nothing reloads.
 */
public final class TitleCardSourceHandler implements Function1 {
    public final TitleCardActivity activity;

    @Override
    public final Object invoke(Object obj) {
        TitleCardActivity titleCardActivity = activity;
        AvailabilityState.DefaultState state = (AvailabilityState.DefaultState) obj;
        TitleCardPresenter presenter = titleCardActivity.titleCardPresenter;
        ItemDescription description = state.itemDescription;
        if (!rf0.Intrinsics.areEqual(presenter.itemDescription, description)) {
            // The description is stored before the params check, so it stays updated even if that
            // check throws.
            presenter.itemDescription = description;
            // The state's item type is mapped to an index, which goes into the rebuilt params
            // along with the new description and a restricted show page availability.
            int sourceIndex = RecordingUtils.mapStatusToCode(state.actionParamsItemType);
            ShowPageParams params = new ShowPageParams(ShowPageAvailability.RESTRICTED);
            TitleCardParams titleCardParams = presenter.titleCardParams;
            // titleCardParams must already be set; otherwise an uninitialized-property error is
            // raised and loading does not happen.
            if (titleCardParams == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("titleCardParams");
                throw null;
            }
            presenter.titleCardParams = TitleCardParams.copy(titleCardParams, description, sourceIndex, null, null, null,
                    null, null, null, null, false, null, null, params, 764);
            // Loading runs only after the params are replaced, so it uses the new description.
            presenter.loadTitleCard();
        }
        return Unit.INSTANCE;
    }

    public TitleCardSourceHandler(TitleCardActivity titleCardActivity) {
        this.activity = titleCardActivity;
    }
}
