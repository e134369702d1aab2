/*
 * Shows the first page of profile creation, whose button stays disabled until the presenter
 * reports that the input allows the next step, and which then asks the presenter to create the
 * profile. newInstance puts the title and message in the arguments bundle. onCreate gives the
 * presenter the parent fragment as its creation controller when the parent implements
 * ITeltaRelUserCreateController; with any other parent no controller is set.
 */
package com.ralrevex.orionandroid.ui.settings.ralritec;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrevex.horizon.ui.settings.ralritec.ITeltaRelUserCreateController;
import com.ralrevex.horizon.ui.settings.ralritec.ITeltaRelUserEditController;
import app.ui.teltarel.TeltaRelUserModel;
import com.ralrevex.horizon.ui.settings.ralritec.IRalriTecUserPageContract;
import com.ralrevex.horizon.ui.settings.ralritec.RalriTecBaseUserFragment;
import com.ralrevex.orionandroid.R;

public class RalriTecCreateUserFragment extends
        RalriTecBaseUserFragment<IRalriTecUserPageContract.CreatePresenter<TeltaRelUserModel>> {
    /**
     * Assigned in onViewCreated, so the presenter callbacks below assume the view already exists;
     * they and the click handler are the only code that enables or disables it.
     */
    private Button chooseGenreButton;

    public static RalriTecCreateUserFragment newInstance(String pageTitle,
                                                                String pageMessage) {
        RalriTecCreateUserFragment instance = new RalriTecCreateUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PAGE_TITLE_KEY", pageTitle);
        bundle.putString("PAGE_MESSAGE_KEY", pageMessage);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment parentFragment = getParentFragment();
        // instanceof is false for a null parent, so a fragment that is not hosted as a child
        // simply gets no controller.
        if(parentFragment instanceof ITeltaRelUserCreateController) {
            ITeltaRelUserCreateController<TeltaRelUserModel> controller =
                    (ITeltaRelUserCreateController<TeltaRelUserModel>) parentFragment;
            getPresenter().setController(controller);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so each return to this page asks the presenter
        // again for the colors and shows progress.
        getPresenter().prepareAvailableColors();
        showProgress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chooseGenreButton = view.findViewById(R.id.view_profile_create_choose_genre_button);
        // Starts disabled so nothing can be created before the presenter calls
        // onNextStepAvailable.
        chooseGenreButton.setEnabled(false);
        chooseGenreButton.setOnClickListener(v -> {
            showProgress();
            // Disabling before createProfile keeps a second tap from starting another creation
            // while the first is still running.
            chooseGenreButton.setEnabled(false);
            getPresenter().createProfile();
        });
    }

    @Override
    public IRalriTecUserPageContract.CreatePresenter<TeltaRelUserModel> initPresenter() {
        return new CreateUserPresenter();
    }

    @Override
    public void onNextStepAvailable() {
        chooseGenreButton.setEnabled(true);
    }

    @Override
    public void onNextStepUnavailable() {
        chooseGenreButton.setEnabled(false);
    }

    @Override
    public void onColorSelected(String color) {
        // Choosing a color only reveals the button; whether it can be tapped still depends on
        // onNextStepAvailable.
        chooseGenreButton.setVisibility(View.VISIBLE);
    }

    @LayoutRes
    @Override
    public int getContentLayoutId() {
        return R.layout.layout_virtual_profile_create_user_page;
    }
}
