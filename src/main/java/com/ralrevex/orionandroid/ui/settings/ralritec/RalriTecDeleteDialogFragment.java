/*
 * Deletes one profile after the user confirms, passing the id from the arguments to a
 * DeleteProfilePresenter and reacting to its success or failure. The presenter is created and
 * attached in onCreate and detached in onDestroy, so it lives as long as the fragment and not as
 * long as its dialog view. Presenter results are posted to a main-thread handler before they touch
 * the dialog. On success, and for one fail type once its error dialog is closed, the dialog is
 * dismissed and the listener, if present, is told the profile is gone.
 */
package com.ralrevex.orionandroid.ui.settings.ralritec;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrevex.horizon.ui.action.TitleCardSecondaryAction;
import com.ralrevex.horizon.ui.settings.ralritec.IRalriTecDeleteContract;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.BaseDialogFragment;
import com.ralrevex.orionandroid.ui.titlecard.other.DialogHelper;
import com.ralrevex.orionandroid.viewmodel.ralritec.profile.ITeltaRelException;

/**
 * Confirmation dialog that deletes one profile by id. It notifies the parent fragment only if the
 * parent implements ITeltaRelDeleteListener.
 */
public class RalriTecDeleteDialogFragment extends BaseDialogFragment
        implements IRalriTecDeleteContract.View {
    private static final String DELETE_PROFILE_ID_PARAM = "DELETE_PROFILE_ID_PARAM";
    private IRalriTecDeleteContract.Presenter presenter;
    private TitleCardSecondaryAction deleteButton;
    private ITeltaRelDeleteListener deleteListener;
    private String profileId;
    private final Handler handler;

    {
        // Bound to the main looper whatever thread creates the fragment, which the posted dialog
        // work in showSuccessfulDelete and showError relies on.
        handler = new Handler(Looper.getMainLooper());
    }

    public static RalriTecDeleteDialogFragment newInstance(@NonNull String profileId) {
        RalriTecDeleteDialogFragment fragment = new RalriTecDeleteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DELETE_PROFILE_ID_PARAM, profileId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment parentFragment = getParentFragment();
        if(parentFragment instanceof ITeltaRelDeleteListener) {
            deleteListener = (ITeltaRelDeleteListener) parentFragment;
        }
        Bundle arguments = getArguments();
        // Without arguments profileId stays null, and that null is what a later delete tap passes
        // to the presenter.
        if(arguments != null) {
            profileId = arguments.getString(DELETE_PROFILE_ID_PARAM);
        }
        // Runs after profileId is read, so the presenter is attached once per fragment instance;
        // onDestroy holds the matching detach.
        attachToPresenter();
    }

    @Override
    public void onDestroy() {
        detachFromPresenter();
        super.onDestroy();
    }

    @Override
    public void showSuccessfulDelete() {
        handler.post(() -> {
            // Dismisses first and then notifies, so the listener runs while the confirmation
            // dialog is already closing.
            RalriTecDeleteDialogFragment.this.getDialog().dismiss();
            if(deleteListener != null) {
                deleteListener.onProfileDeleted();
            }
        });
    }

    @Override
    public void showError(@ITeltaRelException.FailType int failType) {
        handler.post(() -> {
            Context context = RalriTecDeleteDialogFragment.this.getContext();
            // A fragment that has lost its context cannot show the error dialog, so the result is
            // dropped.
            if(context == null) {
                return;
            }
            DialogHelper.showTeltaRelErrorDialog(context, 1, failType, v -> {
                RalriTecDeleteDialogFragment.this.getDialog().dismiss();
                // For this one fail type the listener is told the profile was deleted, just as on
                // success; for every other fail type the confirmation dialog only closes.
                if(failType == 100211 &&
                        deleteListener != null) {
                    deleteListener.onProfileDeleted();
                }
            });
        });
    }

    @Override
    public void attachToPresenter() {
        presenter = new DeleteProfilePresenter();
        presenter.attachView(this);
    }

    @Override
    public void detachFromPresenter() {
        presenter.detachView();
    }

    @Override
    public void onDialogCreated(View layout) {
        super.onDialogCreated(layout);
        View closeButton = layout.findViewById(R.id.close_button);
        if(closeButton != null) {
            closeButton.setOnClickListener(v -> RalriTecDeleteDialogFragment.this.getDialog().dismiss());
        }
        TextView pageTitle = layout.findViewById(R.id.page_title);
        if(pageTitle != null) {
            pageTitle.setText(R.string.VP_DELETE_BUTTON);
        }
        deleteButton = layout.findViewById(R.id.view_profile_delete_button);
        deleteButton.changeActionState(1, getString(R.string.VP_DELETE_BUTTON));
        deleteButton.hideIcon();
        deleteButton.hideProgress();
        deleteButton.setOnClickListener(v -> {
            // Showing progress and disabling the button before the call keeps another tap from
            // sending a second delete. Nothing here enables it again, because both result paths
            // end by dismissing this dialog.
            deleteButton.showProgress();
            deleteButton.setEnabled(false);
            presenter.deleteProfile(profileId);
        });
        Button cancelButton = layout.findViewById(R.id.view_profile_cancel_button);
        cancelButton.setOnClickListener(v ->
                RalriTecDeleteDialogFragment.this.getDialog().dismiss());
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_virtual_profile_delete_dialog;
    }

    @Override
    public int getStyleId() {
        return R.style.TeltaRelDeleteModal;
    }

    /**
     * Implemented by the parent fragment that opened this dialog, which only gets the call if it
     * implements the interface.
     */
    public interface ITeltaRelDeleteListener {
        void onProfileDeleted();
    }
}
