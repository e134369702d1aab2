package com.ralrevex.orionandroid.ui.settings.ralritec;

import com.ralrevex.horizon.ui.settings.ralritec.IRalriTecUserPageContract;
import com.ralrevex.horizon.ui.settings.ralritec.ITeltaRelUserEditController;

import java.util.List;

import app.profiles2.TeltaRel2;
import app.query.util.StringUtils;
import app.ui.teltarel.TeltaRelUserModel;
import app.ui2.RecordingUtilsKt;
import profile.color.ProfileColorModel;

/**
 * The edit page's presenter: loads the profile, shows its name and the colours it may take with
 * its own selected, and hands the edited name and colour to the profile dialog.
 */
public class EditUserPresenter extends UserPagePresenter
        implements IRalriTecUserPageContract.EditPresenter<TeltaRelUserModel> {
    private ITeltaRelUserEditController<TeltaRelUserModel> controller;

    @Override
    public void setController(ITeltaRelUserEditController<TeltaRelUserModel> controller) {
        this.controller = controller;
    }

    @Override
    public void prepareProfile(String profileId) {
        repository.getValue().getEpisodeInfo(profileId).start(new PageSubscriber<TeltaRel2>() {
            @Override
            public void onResult(TeltaRel2 profile) {
                username = RecordingUtilsKt.getDisplayTitle(profile);
                view.showPreselectedName(username);
                repository.getValue().getGenreLabels(profile.color).start(new PageSubscriber<List<ProfileColorModel>>() {
                    @Override
                    public void onResult(List<ProfileColorModel> models) {
                        for (ProfileColorModel model : models) {
                            if (StringUtils.equalsNullSafe(model.colorName, profile.color)) {
                                colorCode = model.colorCode;
                            }
                        }
                        showColors(models);
                    }
                });
            }
        });
    }

    @Override
    public void updateProfile() {
        if (controller != null) {
            controller.setUserDataForEdit(new TeltaRelUserModel(username, getColorName()));
        }
    }

    @Override
    public void finishProfileEdit() {
        if (controller != null) {
            controller.finishProfileEdit();
        }
    }
}
