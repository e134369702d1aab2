package com.ralrevex.orionandroid.ui.settings.ralritec;

import com.ralrevex.horizon.ui.epg.OnChannelsPersonaliseClickListener;
import com.ralrevex.horizon.ui.settings.ralritec.IRalriTecManageContract;
import com.ralrevex.orionandroid.extensions.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import app.data.repository.MetadataRepository;
import app.error3.FailType;
import app.task.ActiveSubscriber;
import app.task.DefaultActiveSubscriber;
import app.teltarel.TeltaRelGenreModel;
import app.ui.teltarel.TeltaRelUserModel;
import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * The profile dialog's presenter. With a preselected profile the dialog edits it; otherwise the
 * create pages collect a name, colour and genres, and the profile is saved when the next page is
 * the last (the success page), which is then shown.
 */
public class ManageProfilesPresenter implements IRalriTecManageContract.Presenter {
    private final Lazy<MetadataRepository> repository = KoinJavaComponent.inject(MetadataRepository.class);
    private IRalriTecManageContract.View view;
    private OnChannelsPersonaliseClickListener personaliseClickListener;
    /** The edited profile, or the created one once saved. */
    private String profileId;
    private int genresPagePosition;
    private TeltaRelUserModel userModel;
    private List<TeltaRelGenreModel> genres = new ArrayList<>();

    @Override
    public void attachView(IRalriTecManageContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void setPersonaliseClickListener(OnChannelsPersonaliseClickListener listener) {
        personaliseClickListener = listener;
    }

    @Override
    public void preselectProfile(String profileId) {
        this.profileId = profileId;
    }

    @Override
    public void preparePages() {
        if (StringUtil.isNotEmpty(profileId)) {
            view.showEditPages(profileId);
        } else {
            view.showCreatePages();
        }
    }

    @Override
    public void setGenresPagePosition(int position) {
        genresPagePosition = position;
    }

    @Override
    public void setTeltaRelForCreation(TeltaRelUserModel userModel) {
        this.userModel = userModel;
        if (view.isNextPageLast()) {
            saveProfile();
        } else {
            view.showNextPage();
        }
    }

    /** An empty list before the genres page is reached skips that page. */
    @Override
    public void setUserFavoriteGenres(List<TeltaRelGenreModel> favoriteGenres) {
        genres = new ArrayList<>(favoriteGenres);
        if (view.isNextPageLast()) {
            saveProfile();
        } else if (genres.isEmpty()) {
            view.skipPage(genresPagePosition);
        }
    }

    /** The genres picked go to the new profile; the success page follows. */
    private void saveProfile() {
        repository.getValue().getLabel(userModel.name, userModel.color).start(new FailureSubscriber<String>(0) {
            @Override
            public void onResult(String createdProfileId) {
                profileId = createdProfileId;
                if (!genres.isEmpty()) {
                    repository.getValue().isInCategory(createdProfileId, genres).start(new DefaultActiveSubscriber<Boolean>());
                }
                view.showNextPage();
            }
        });
    }

    @Override
    public void updateProfile(TeltaRelUserModel userModel) {
        repository.getValue().isPurchasable(profileId, userModel.name, userModel.color).start(new FailureSubscriber<Boolean>(1) {
            @Override
            public void onResult(Boolean updated) {
                view.closeManageView();
            }
        });
    }

    @Override
    public void handlePersonalizeAction(int personalizeActionType) {
        if (personalizeActionType == 1 && personaliseClickListener != null) {
            personaliseClickListener.onPersonaliseClick();
        }
        view.closeManageView();
    }

    /** Delivers while the dialog is attached; a failure shows the error dialog of its request type. */
    private abstract class FailureSubscriber<T> implements ActiveSubscriber<T> {
        private final int dialogType;

        FailureSubscriber(int dialogType) {
            this.dialogType = dialogType;
        }

        @Override
        public boolean isActive() {
            return view != null;
        }

        @Override
        public void onError(Throwable throwable) {
            view.showError(dialogType, throwable instanceof FailType ? ((FailType) throwable).getFailType() : 0);
        }
    }
}
