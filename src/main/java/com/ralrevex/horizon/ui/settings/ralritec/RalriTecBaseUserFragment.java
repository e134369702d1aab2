/*
 * Base for the username and avatar-colour page. onCreate builds and attaches a presenter.
 * onViewCreated wires the edit view so that colour clicks and username typing reach both the
 * presenter and the subclass hooks. The presenter's results come back through showAvailableColors
 * and showPreselectedName, which post their view updates to a handler on the looper of the thread
 * that constructed the fragment. The progress bar and edit view are looked up in the full page
 * view once it has been created.
 */
package com.ralrevex.horizon.ui.settings.ralritec;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.orionandroid.utils.UiUtil;

import java.util.ArrayList;

public abstract class RalriTecBaseUserFragment<Y extends IRalriTecUserPageContract.Presenter> extends
        RalriTecBasePageFragment implements IRalriTecUserPageContract.View {

    private final       Handler                 handler = new Handler(Looper.myLooper());
    private             ProgressBar             progressBar;
    private Y                                   presenter;
    private             TeltaRelUserEditPageView editPageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This also creates the presenter, so it exists before onViewCreated installs the
        // behaviour that calls it.
        attachToPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detachFromPresenter();
    }

    @Override
    protected View getContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(getContentLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.vp_progress_bar);
        editPageView = view.findViewById(R.id.virtual_profile_user_edit_view);
        editPageView.setBehaviour(new TeltaRelUserEditPageView.IBehaviour() {
            @Override
            public void onColorClicked(String type) {
                presenter.selectColor(type);
                // The presenter is updated first, then the subclass hook runs.
                onColorSelected(type);
            }

            @Override
            public void onUsernameInput(String username) {
                presenter.selectUsername(username);
                // Any non-empty name, even a single space, makes the next step available; an empty
                // string withdraws it.
                if (username.length() > 0) {
                    onNextStepAvailable();
                } else {
                    onNextStepUnavailable();
                }
            }
        });
    }

    public abstract Y initPresenter();

    public abstract void onColorSelected(String type);

    protected abstract
    @LayoutRes
    int getContentLayoutId();

    public abstract void onNextStepAvailable();

    public abstract void onNextStepUnavailable();

    @Override
    public void attachToPresenter() {
        // A new presenter from initPresenter is created on each call.
        presenter = initPresenter();
        presenter.attachView(this);
    }

    @Override
    public void detachFromPresenter() {
        presenter.detachView();
    }

    @Override
    public void showAvailableColors(String username, ArrayList<String> colors) {
        handler.post(() -> {
            editPageView.updateAvatars(username, colors);
            hideProgress();
        });
    }

    protected void hideProgress() {
        UiUtil.setVisibilityWithNPECheck(View.GONE, progressBar);
    }

    public void showProgress() {
        UiUtil.setVisibilityWithNPECheck(View.VISIBLE, progressBar);
    }

    @Override
    public void showPreselectedName(String defaultUsername) {
        handler.post(() -> editPageView.updateUsername(defaultUsername));
    }

    @Override
    public void showError(String errorMessage) {
        // Runs directly on the calling thread, unlike the posted updates, and the message itself
        // is not shown here.
        hideProgress();
    }

    public Y getPresenter() {
        return presenter;
    }
}
