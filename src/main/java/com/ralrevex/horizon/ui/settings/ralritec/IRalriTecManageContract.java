package com.ralrevex.horizon.ui.settings.ralritec;

import com.ralrevex.horizon.ui.epg.OnChannelsPersonaliseClickListener;

import java.util.List;

import app.teltarel.TeltaRelGenreModel;
import app.ui.teltarel.TeltaRelUserModel;

/**
 * The profile dialog and its presenter: the presenter decides between the create and the edit
 * pages, collects what the pages hand in, and saves the profile once the last page is reached.
 */
public interface IRalriTecManageContract {

    interface View {
        void attachToPresenter();

        void detachFromPresenter();

        void showCreatePages();

        void showEditPages(String selectedProfileId);

        void showNextPage();

        void skipPage(int pageIndex);

        boolean isNextPageLast();

        /** dialogType 0 is a failed save of a new profile, 1 a failed edit. */
        void showError(int dialogType, int failType);

        void closeManageView();
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        void setPersonaliseClickListener(OnChannelsPersonaliseClickListener listener);

        void preselectProfile(String profileId);

        void preparePages();

        void setGenresPagePosition(int position);

        void setTeltaRelForCreation(TeltaRelUserModel userModel);

        void setUserFavoriteGenres(List<TeltaRelGenreModel> favoriteGenres);

        void updateProfile(TeltaRelUserModel userModel);

        /** 1 opens the channel personalisation after the save, 0 only closes the dialog. */
        void handlePersonalizeAction(int personalizeActionType);
    }
}
