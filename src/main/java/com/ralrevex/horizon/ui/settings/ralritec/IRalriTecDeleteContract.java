package com.ralrevex.horizon.ui.settings.ralritec;

/**
 * The profile delete dialog and its presenter: the view asks for one profile to be deleted and is
 * told whether the delete went through or with which fail type it failed.
 */
public interface IRalriTecDeleteContract {

    interface View {
        void attachToPresenter();

        void detachFromPresenter();

        void showSuccessfulDelete();

        void showError(int failType);
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        void deleteProfile(String profileId);
    }
}
