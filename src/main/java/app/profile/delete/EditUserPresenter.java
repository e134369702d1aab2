/*
 * Holds the state of the edit-profile page and fills it in two loads. setSubtitle fetches the
 * profile by id and shows its display title, then fetches color options for the profile's color.
 * The list callback passes those options to applyColors, which marks the option whose name matches
 * and shows all codes. Field roles differ from their names: colorId holds the display title,
 * colorName the profile's color value and profileName the selected color code. restoreState and
 * saveState write and read these with the options under one bundle key; reset hands them to the
 * parent through onItem.
 */
package app.profile.delete;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.data.repository.MetadataRepository;
import app.presenter.BasePresenter;
import app.profiles2.TeltaRel2;
import app.query.util.StringUtils;
import app.task.ActiveSubscriber;
import app.ui.teltarel.ActionCallback;
import app.ui.teltarel.TeltaRelActionHost;
import app.ui.teltarel.TeltaRelEditPageView;
import app.ui.teltarel.TeltaRelUserModel;
import app.ui2.RecordingUtilsKt;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import profile.color.ProfileColorModel;
import profile.state.EditUserSaveState;

public class EditUserPresenter extends BasePresenter<TeltaRelEditPageView> implements TeltaRelActionHost<TeltaRelUserModel> {
    public final Lazy<MetadataRepository> profileService = DependencyResolver.inject(MetadataRepository.class, null, null, 6);
    /**
     * Set by attachPresenter; reset and onStart call it without a null check.
     */
    public ActionCallback<TeltaRelUserModel> parent;
    public String profileName;
    public String colorName;
    public String colorId;
    public List<ProfileColorModel> colorOptions = new ArrayList<>();

    @Override
    public void attachPresenter(ActionCallback<TeltaRelUserModel> view) {
        parent = view;
    }

    @Override
    public void restoreState(final Bundle state) {
        final EditUserSaveState saveState = new EditUserSaveState(colorOptions, profileName, colorName, colorId);
        state.putParcelable("EDIT_USER_STATE_KEY", saveState);
    }

    @Override
    public void setSubtitle(final String profileId) {
            this.profileService.getValue().getEpisodeInfo(profileId).start(new ActiveSubscriber<TeltaRel2>() {
                @Override
                public boolean isActive() {
                    return EditUserPresenter.this.isViewAttached();
                }

                @Override
                public void onResult(TeltaRel2 profile) {
                    // A null profile leaves the fields and the view unchanged and starts no color
                    // load.
                    if (profile != null) {
                        String profileName = RecordingUtilsKt.getDisplayTitle(profile);
                        String genreName = profile.color;
                        EditUserPresenter.this.colorName = genreName;
                        // The display title goes into colorId and is sent as the model's first
                        // value by reset.
                        EditUserPresenter.this.colorId = profileName;
                        EditUserPresenter.this.view.setNameText(colorId);
                        EditUserPresenter.this.view.setSaveHint(profileName);
                        EditUserPresenter.this.view.setDeleteHint(profileName);
                        // The color load starts only once the profile has arrived, because it
                        // needs the profile's color.
                        EditUserPresenter.this.profileService.getValue().getGenreLabels(genreName)
                                .start(new EditUserListCallback(EditUserPresenter.this, genreName));
                    }
                }

                @Override
                public void onError(Throwable failure) {
                    EditUserPresenter.this.view.clearNameError(failure.getMessage());
                }
            });

    }

    @Override
    public void reset() {
        parent.onItem(new TeltaRelUserModel(colorId, colorName));
    }

    @Override
    public void saveState(final Bundle state) {
        final EditUserSaveState saveState = state.getParcelable("EDIT_USER_STATE_KEY");
        if (saveState == null) {
            return;
        }
        final String genre = saveState.updateColor;
        final String color = saveState.selectedColorCode;
        final List<ProfileColorModel> models = saveState.profileColorModels;
        final String displayTitle = saveState.updatedName;
        // The restored name is pushed to the view right away; the selected code is replaced only
        // when a saved one exists.
        colorId = displayTitle;
        colorName = genre;

        view.setNameText(displayTitle);
        if (color!=null) {
            profileName = color;
        }
        // With no saved options nothing is reloaded and showAvatars is not called.
        if (!models.isEmpty()) {
            applyColors(models, genre);
        }
    }

    @Override
    public void onStart() {
        parent.onCloseRequested();
    }

    @Override
    public void showTitle(String name) {
        this.colorId = name;
    }

    @Override
    public void showMessage(String message) {
        this.profileName = message;
        // The last matching option wins; with no match, colorName keeps its value.
        for (ProfileColorModel model : colorOptions) {
            if (StringUtils.equalsNullSafe(model.colorCode, message)) {
                this.colorName = model.colorName;
            }
        }
    }

    public final void applyColors(final List<ProfileColorModel> profileColorModels, final String genre) {
        colorOptions = new ArrayList<>(profileColorModels);
        final ArrayList<String> profileNames = new ArrayList<>();
        for (ProfileColorModel profileColorModel : profileColorModels) {
            profileNames.add(profileColorModel.colorCode);

            // For example, with genre "red" and options (code a, name red) and (code b, name
            // blue), profileName becomes a and the view gets selection a with [a, b]. With no
            // match, profileName keeps its earlier value.
            if (StringUtils.equalsNullSafe(profileColorModel.colorName, genre)) {
                profileName = profileColorModel.colorCode;
            }
        }
        view.showAvatars(profileName, profileNames);
    }
}
