/*
 * Holds the create/edit state that RalriTecDialogFragment writes, and performs the save. The save
 * requests a label for the entered name and color. On success it stores the returned id, assigns
 * genres when there are any, hides progress, refreshes the config and reports the source. A
 * failure goes to the view's showFailure with request type 0.
 */
package app.profile.delete;

import java.util.ArrayList;
import java.util.List;

import app.cq.CqConfigRepository;
import app.data.repository.MetadataRepository;
import app.error3.FailType;
import app.feature.load.Loader;
import app.teltarel.TeltaRelGenreModel;
import app.presenter.BasePresenter;
import app.task.ActiveSubscriber;
import app.task.DefaultActiveSubscriber;
import app.tracking.TrackingReporter;
import app.ui.teltarel.TeltaRelEditHost;
import app.ui.teltarel.TeltaRelEditView;
import app.ui.teltarel.TeltaRelUserModel;
import app.ui2.VisibilityListener;

/**
 * Presenter for the create and edit flow. RalriTecDialogFragment writes its fields
 * directly.
 */
public class RalriTecPresenter extends BasePresenter<TeltaRelEditView> implements TeltaRelEditHost {
    /**
     * Index of the genre page, set by setSaveEnabled when that page is added. onListLoaded passes
     * it to showStep when no genres arrive.
     */
    public int currentPage;
    public boolean openChannelFragment;
    public String profileId;
    public VisibilityListener dialogListener;
    /**
     * Starts as an empty list, so saveProfile works even if onListLoaded never replaces it.
     */
    public List<TeltaRelGenreModel> genres;
    /**
     * Null until onResult or a restored save state sets it. saveProfile reads its name and color,
     * so it must be set before a save.
     */
    public TeltaRelUserModel profileData;
    public final ff0.c_2<CqConfigRepository> cqConfigRepository;
    public final ff0.c_2<MetadataRepository> metadataRepository;
    public final ff0.c_2<TrackingReporter> trackingReporter;
    public final ff0.c_2<Loader> loader;

    public RalriTecPresenter() {
        ff0.c_2<CqConfigRepository> inject = lh0.b_2.B(CqConfigRepository.class, null, null, 6);
        this.cqConfigRepository = inject;
        this.metadataRepository = lh0.b_2.B(MetadataRepository.class, null, null, 6);
        this.trackingReporter = lh0.b_2.B(TrackingReporter.class, null, null, 6);
        this.loader = lh0.b_2.B(Loader.class, null, null, 6);
        this.genres = new ArrayList<>();
    }

    public final void saveProfile() {
        this.metadataRepository.getValue().getLabel(this.profileData.name, this.profileData.color)
                .start(new ActiveSubscriber() {

                    @Override
                    public void onResult(Object obj) {
                        final String str = (String) obj;
                        // The returned string becomes profileId before the category request below,
                        // which sends that id.
                        RalriTecPresenter.this.profileId = str;
                        // An empty genre list, as when no genres were loaded, sends no category
                        // request.
                        if (!RalriTecPresenter.this.genres.isEmpty()) {
                            RalriTecPresenter.this.metadataRepository.getValue().isInCategory(RalriTecPresenter.this.profileId, RalriTecPresenter.this.genres).start(new DefaultActiveSubscriber<Boolean>());
                        }
                        RalriTecPresenter.this.view.hideProgress();
                        // When the fetch returns, ProfileRefreshSubscriber calls load() on this
                        // presenter's loader.
                        RalriTecPresenter.this.cqConfigRepository.getValue().fetchCqItems().start(new ProfileRefreshSubscriber(RalriTecPresenter.this));
                        RalriTecPresenter.this.trackingReporter.getValue().reportSource(str);
                    }

                    @Override
                    public boolean isActive() {
                        // Like the other subscribers in this flow, delivery is tied to
                        // isViewAttached.
                        return RalriTecPresenter.this.isViewAttached();
                    }

                    @Override
                    public void onError(Throwable th) {
                        if (th instanceof FailType) {
                            RalriTecPresenter.this.view.showFailure(0, ((FailType) th).getFailType());
                        } else {
                            // Errors without a FailType use code 0. Request type 0 marks a
                            // saveProfile failure, as opposed to type 1 from ProfileSaveCallback.
                            RalriTecPresenter.this.view.showFailure(0, 0);
                        }
                    }
                });
    }
}
