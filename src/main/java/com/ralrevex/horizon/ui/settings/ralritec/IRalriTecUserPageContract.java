package com.ralrevex.horizon.ui.settings.ralritec;

import java.util.ArrayList;

/**
 * A profile page (create or edit) and its presenter: the page shows the colours and the name the
 * presenter hands it, and tells the presenter which colour and name the user picks.
 */
public interface IRalriTecUserPageContract {

    interface View {
        void attachToPresenter();

        void detachFromPresenter();

        void showAvailableColors(String username, ArrayList<String> colors);

        void showPreselectedName(String defaultUsername);

        void showError(String errorMessage);
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        void selectColor(String color);

        void selectUsername(String username);
    }

    /** The create page's presenter; the picked name and colour go to the controller. */
    interface CreatePresenter<T> extends Presenter {
        void setController(ITeltaRelUserCreateController<T> controller);

        void prepareAvailableColors();

        void createProfile();
    }

    /** The edit page's presenter for one profile; the edited name and colour go to the controller. */
    interface EditPresenter<T> extends Presenter {
        void setController(ITeltaRelUserEditController<T> controller);

        void prepareProfile(String profileId);

        void updateProfile();

        void finishProfileEdit();
    }
}
