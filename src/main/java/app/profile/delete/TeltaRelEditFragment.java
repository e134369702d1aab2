/*
 * Edit page of the profile flow. It reads the edited profile id, links its presenter to a parent
 * ActionCallback, and wires the save and delete buttons. On a fresh start it begins loading the
 * profile with progress shown. The delete button opens TeltaRelDeleteDialog in the child fragment
 * manager with the id and current username. As a Callback2, the fragment restarts its presenter on
 * a dismiss request or a reported deletion.
 */
package app.profile.delete;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.settings.ralritec.TeltaRelUserEditPageView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryProgressButton;

import app.query.util.StringUtils;
import ui.dialog.DialogController;
import app.ui.teltarel.ActionCallback;
import app.ui.teltarel.TeltaRelActionHost;
import app.ui.teltarel.TeltaRelBaseView;

public class TeltaRelEditFragment extends app.ui.teltarel.TeltaRelEditFragment implements TeltaRelDeleteDialog.Callback2 {
    public static final int NO_ERROR = 0;
    /**
     * Read from PRESELECTED_PROFILE_ID_KEY in onCreate. When it is empty, onViewCreated stops
     * right after wiring the buttons.
     */
    public String editedProfileId;
    public ViewGroup buttonContainer;
    public PrimaryProgressButton saveButton2;
    public TeltaRelUserEditPageView userEditView;
    public final ff0.c_2<DialogController> dialogController = lh0.b_2.B(DialogController.class, null, null, 6);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            editedProfileId = args.getString("PRESELECTED_PROFILE_ID_KEY");
        }
        Fragment parentFragment = getParentFragment();
        // The presenter is cast to TeltaRelActionHost here and in the later methods, so
        // createPresenter must return a type that implements it. No link is made when the parent
        // is not an ActionCallback.
        if (parentFragment instanceof ActionCallback) {
            ((TeltaRelActionHost) presenter).attachPresenter((ActionCallback) parentFragment);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ((TeltaRelActionHost) presenter).saveState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userEditView = view.findViewById(R.id.virtual_profile_user_edit_view);
        buttonContainer = view.findViewById(R.id.view_profile_edit_buttons);
        saveButton2 = view.findViewById(R.id.view_profile_edit_save_button);
        saveButton2.setOnClickListener(new EditProfileSaveClickListener(this));
        view.findViewById(R.id.view_profile_edit_delete_button)
                .setOnClickListener((v) -> {
                    // As in the other click listeners, onClick_EXIT runs on both the normal and
                    // the throwing path.
                    Callback.onClick_ENTER(v);
                    try {
                        openDeleteDialog();
                        Callback.onClick_EXIT();
                        return;
                    } catch (Throwable e) {
                        Callback.onClick_EXIT();
                        throw e;
                    }
                });
        // Without a profile id there is nothing to load or restore, so the buttons are wired but
        // the presenter is not called.
        if (StringUtils.isEmpty(editedProfileId)) {
            return;
        }
        // On recreation the presenter restores its saved state instead of reloading. Only a fresh
        // start sets the subtitle to the id and shows progress.
        if (savedInstanceState != null) {
            ((TeltaRelActionHost) presenter).restoreState(savedInstanceState);
        } else {
            ((TeltaRelActionHost) presenter).setSubtitle(editedProfileId);
            showProgress();
        }
    }

    @Override
    public TeltaRelBaseView createPresenter() {
        return new EditUserPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_virtual_profile_edit_user_page;
    }

    /**
     * The id and the typed username are read when the button is tapped, so edits made afterwards
     * are not passed to the dialog.
     */
    private void openDeleteDialog() {
        DialogController controller = dialogController.getValue();
        androidx.fragment.app.FragmentManager childFragmentManager = getChildFragmentManager();
        String profileId = this.editedProfileId;
        String usernameInputText = userEditView.getUsernameInputText();
        TeltaRelDeleteDialog deleteDialog = new TeltaRelDeleteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("DELETE_PROFILE_ID_PARAM", profileId);
        bundle.putString("PROFILE_USER_NAME", usernameInputText);
        deleteDialog.setArguments(bundle);
        controller.showDialog("VIRTUAL_PROFILES_DELETE_DIALOG", childFragmentManager, deleteDialog, false);
    }

    @Override
    public void onNameSubmitted(String name) {
        // onNameSubmitted only reveals the button row, while onSaveClicked and onDeleteClicked
        // only enable or disable the save button.
        buttonContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveClicked() {
        saveButton2.setEnabled(true);
    }

    @Override
    public void onDeleteClicked() {
        saveButton2.setEnabled(false);
    }

    /**
     * A dismiss request and a finished deletion are handled the same way: both call onStart on the
     * presenter.
     */
    @Override
    public void onDismissRequested() {
        ((TeltaRelActionHost) presenter).onStart();
    }

    @Override
    public void onProfileDeleted() {
        ((TeltaRelActionHost) presenter).onStart();
    }
}
