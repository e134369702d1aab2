/*
 * Presenter for the delete dialog's failure view. It holds only a MetadataRepository handle from
 * lh0.b_2.B, which ProfileSaveClickListener uses to run the hidden-profile check.
 */
package app.profile.delete;

import app.data.repository.MetadataRepository;
import app.presenter.BasePresenter;
import app.ui.teltarel.TeltaRelFailHost;
import app.ui.teltarel.TeltaRelFailView;

public class ProfileCheckPresenter extends BasePresenter<TeltaRelFailView> implements TeltaRelFailHost {
    public final ff0.c_2<MetadataRepository> profileService = lh0.b_2.B(MetadataRepository.class, null, null, 6);
}
