/*
 * Edits an existing profile on a single page: it loads the profile whose id comes in the
 * arguments, lets the user save once the presenter approves the changes, and offers deletion
 * through a confirmation dialog. The parent fragment is given to the EditUserPresenter as
 * controller when it implements ITeltaRelUserEditController. Deletion returns through
 * onProfileDeleted, because this fragment shows the delete dialog as its child, and it ends
 * editing through the presenter.
 */
package com.ralrevex.orionandroid.ui.settings.ralritec;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ralrevex.horizon.ui.action.TitleCardSecondaryAction;
import com.ralrevex.horizon.ui.settings.ralritec.ITeltaRelUserEditController;
import app.ui.teltarel.TeltaRelUserModel;
import com.ralrevex.horizon.ui.settings.ralritec.IRalriTecUserPageContract;
import com.ralrevex.horizon.ui.settings.ralritec.RalriTecBaseUserFragment;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.IMakeNewDialogFragment;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.extensions.util.StringUtil;

public class RalriTecEditUserFragment extends
        RalriTecBaseUserFragment<IRalriTecUserPageContract.EditPresenter<TeltaRelUserModel>>
                implements RalriTecDeleteDialogFragment.ITeltaRelDeleteListener {
    protected static final String PRESELECTED_PROFILE_ID_KEY = "PRESELECTED_PROFILE_ID_KEY";
    private TitleCardSecondaryAction saveButton;
    private ViewGroup buttonsLayout;
    /**
     * Read once in onCreate; when it is null or empty, onResume loads nothing.
     */
    private String profileId;

    public static RalriTecEditUserFragment newInstance(String pageTitle,
                                                              String presetProfileId) {
        RalriTecEditUserFragment instance = new RalriTecEditUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PAGE_TITLE_KEY", pageTitle);
        bundle.putString(PRESELECTED_PROFILE_ID_KEY, presetProfileId);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null) {
            profileId = arguments.getString(PRESELECTED_PROFILE_ID_KEY);
        }
        Fragment parentFragment = getParentFragment();
        if(parentFragment instanceof ITeltaRelUserEditController) {
            ITeltaRelUserEditController<TeltaRelUserModel> controller =
                    (ITeltaRelUserEditController<TeltaRelUserModel>) parentFragment;
            getPresenter().setController(controller);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buttonsLayout = view.findViewById(R.id.view_profile_edit_buttons);
        saveButton = view.findViewById(R.id.view_profile_edit_save_button);
        saveButton.changeActionState(1, getString(R.string.VP_SAVE_BUTTON));
        saveButton.hideIcon();
        saveButton.hideProgress();
        saveButton.setOnClickListener(v -> {
            // Disabled with progress shown before updateProfile, so repeated taps cannot start
            // overlapping saves; only onNextStepAvailable enables it again.
            saveButton.setEnabled(false);
            saveButton.showProgress();
            getPresenter().updateProfile();
        });
        View deleteButton = view.findViewById(R.id.view_profile_edit_delete_button);
        // The delete dialog goes into this fragment's child manager, which makes this fragment its
        // parent and so the ITeltaRelDeleteListener it notifies.
        deleteButton.setOnClickListener(v ->
                IDialogManager.Impl.get().showDialog(0, getChildFragmentManager(), new Bundle(),
                        new IMakeNewDialogFragment() {
                            @Override
                            public DialogFragment makeNewInstance(@Nullable Bundle bundle) {
                                // profileId is read when the dialog manager builds the dialog,
                                // after onCreate has already set it.
                                return RalriTecDeleteDialogFragment.newInstance(profileId);
                            }
                        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no id there is nothing to load, so progress is not shown either.
        if(StringUtil.isEmpty(profileId)) {
            return;
        }
        // Runs on each resume, so the profile is requested from the presenter again every time the
        // page comes back.
        getPresenter().prepareProfile(profileId);
        showProgress();
    }

    @Override
    public IRalriTecUserPageContract.EditPresenter<TeltaRelUserModel> initPresenter() {
        return new EditUserPresenter();
    }

    @Override
    public void onNextStepAvailable() {
        saveButton.setEnabled(true);
    }

    @Override
    public void onNextStepUnavailable() {
        saveButton.setEnabled(false);
    }

    @Override
    public void onColorSelected(String color) {
        // Selecting a color reveals the save and delete buttons together; save still stays
        // disabled until onNextStepAvailable.
        buttonsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProfileDeleted() {
        getPresenter().finishProfileEdit();
    }

    @LayoutRes
    @Override
    public int getContentLayoutId() {
        return R.layout.layout_virtual_profile_edit_user_page;
    }
}
