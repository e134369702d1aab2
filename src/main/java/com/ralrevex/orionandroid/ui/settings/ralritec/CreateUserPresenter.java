package com.ralrevex.orionandroid.ui.settings.ralritec;

import com.ralrevex.horizon.ui.settings.ralritec.IRalriTecUserPageContract;
import com.ralrevex.horizon.ui.settings.ralritec.ITeltaRelUserCreateController;

import java.util.List;

import app.ui.teltarel.TeltaRelUserModel;
import profile.color.ProfileColorModel;

/**
 * The create page's presenter: loads the colours a new profile may take and hands the picked name
 * and colour to the profile dialog, which saves the profile once its last page is reached.
 */
public class CreateUserPresenter extends UserPagePresenter
        implements IRalriTecUserPageContract.CreatePresenter<TeltaRelUserModel> {
    private ITeltaRelUserCreateController<TeltaRelUserModel> controller;

    @Override
    public void setController(ITeltaRelUserCreateController<TeltaRelUserModel> controller) {
        this.controller = controller;
    }

    @Override
    public void prepareAvailableColors() {
        repository.getValue().getFeaturedItems().start(new PageSubscriber<List<ProfileColorModel>>() {
            @Override
            public void onResult(List<ProfileColorModel> models) {
                showColors(models);
            }
        });
    }

    @Override
    public void createProfile() {
        if (controller != null) {
            controller.setUserDataForCreation(new TeltaRelUserModel(username, getColorName()));
        }
    }
}
