package com.ralrevex.orionandroid.ui.settings.ralritec;

import com.ralrevex.horizon.ui.settings.ralritec.IRalriTecDeleteContract;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;

import app.error3.FailType;

/**
 * Deletes a profile through the profile model factory and tells the attached dialog the outcome;
 * a failure that names no fail type is reported as 0.
 */
public class DeleteProfilePresenter implements IRalriTecDeleteContract.Presenter {
    private IRalriTecDeleteContract.View view;

    @Override
    public void attachView(IRalriTecDeleteContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void deleteProfile(String profileId) {
        IViewModelFactory.IRalriTecModelFactory.Impl.get().deleteTeltaRel(profileId)
                .enqueueAutoUnsubscribe(new IUpdate<Boolean>() {
                    @Override
                    public void onResult(Boolean deleted) {
                        IRalriTecDeleteContract.View attached = view;
                        if (attached != null) {
                            attached.showSuccessfulDelete();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        IRalriTecDeleteContract.View attached = view;
                        if (attached != null) {
                            attached.showError(throwable instanceof FailType ? ((FailType) throwable).getFailType() : 0);
                        }
                    }
                });
    }
}
