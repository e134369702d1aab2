/*
 * Holds the state of the create-profile page: the entered name, the chosen color code with its
 * matching id, and the color options loaded from the metadata repository. refresh starts a load
 * whose callback calls applyColors, which stores the options and shows their codes with the
 * current selection. restoreState writes options, color and name into a bundle under one key.
 * saveState reads them back and reuses the saved options, or loads again when none were saved.
 * reset sends the name and color id to the parent set through attachPresenter.
 */
package app.profile.delete;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.data.repository.MetadataRepository;
import app.presenter.BasePresenter;
import app.query.util.StringUtils;
import app.ui.teltarel.ResultCallback;
import app.ui.teltarel.TeltaRelEditPageView;
import app.ui.teltarel.TeltaRelResultHost;
import app.ui.teltarel.TeltaRelUserModel;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import profile.color.ProfileColorModel;
import profile.state.CreateUserSaveState;

public class CreateUserPresenter extends BasePresenter<TeltaRelEditPageView> implements TeltaRelResultHost<TeltaRelUserModel> {
    public final Lazy<MetadataRepository> profileService = DependencyResolver.inject(MetadataRepository.class, null, null, 6);
    /**
     * Set by attachPresenter; reset calls it without a null check.
     */
    public ResultCallback<TeltaRelUserModel> parent;
    public String profileName;
    public String colorName;
    public String colorId;
    public List<ProfileColorModel> colorOptions = new ArrayList<>();

    @Override
    public void attachPresenter(ResultCallback<TeltaRelUserModel> view) {
        parent = view;
    }

    @Override
    public void reset() {
        TeltaRelUserModel result = new TeltaRelUserModel(profileName, colorId);
        parent.onResult(result);
    }

    @Override
    public void restoreState(final Bundle state) {
        // colorId is not written; saveState recovers it by matching the saved color code against
        // the saved options.
        final CreateUserSaveState savedState = new CreateUserSaveState(colorOptions, colorName, profileName);
        state.putParcelable("CREATE_USER_STATE_KEY", savedState);
    }

    @Override
    public void saveState(final Bundle state) {
        final CreateUserSaveState savedState = state.getParcelable("CREATE_USER_STATE_KEY");
        if (savedState == null) {
            return;
        }
        final List<ProfileColorModel> models = savedState.profileColorModels;
        final String displayTitle =  savedState.name;
        // Options are restored before showMessage so that it can look up colorId among them.
        colorOptions = new ArrayList<>(models);
        showMessage(savedState.selectedColorCode);
        profileName = displayTitle;

        if (!models.isEmpty()) {
            applyColors(models);
        } else {
            refresh();
        }
    }

    @Override
    public void showTitle(String profileName) {
        this.profileName = profileName;
    }

    @Override
    public void showMessage(String colorName) {
        this.colorName = colorName;
        // The loop has no break, so when several options share a code the last match sets colorId.
        // With no match, colorId keeps its previous value.
        for (ProfileColorModel model : colorOptions) {
            if (StringUtils.equalsNullSafe(model.colorCode, colorName)) {
                this.colorId = model.colorName;
            }
        }
    }

    @Override
    public void refresh() {
        profileService.getValue().getFeaturedItems().start(new CreateUserLoadCallback(this));
    }

    public final void applyColors(final List<ProfileColorModel> profileColorModels) {
        // Copying means later changes to the caller's list do not alter the stored options.
        colorOptions = new ArrayList<>(profileColorModels);
        final ArrayList<String> profileNames = new ArrayList<>();
        for (ProfileColorModel profileColorModel : profileColorModels) {
            profileNames.add(profileColorModel.colorCode);
        }
        // colorName is null until a color is chosen or restored, so the first display can have no
        // selection; the codes follow list order.
        view.showAvatars(colorName, profileNames);
    }
}
