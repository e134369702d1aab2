package com.ralrevex.orionandroid.ui.startup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * The older login dialog's form: its buttons and links, progress and error views, and the results
 * that come back to it. The dialog (an ILoginView) hands its lifecycle and views to it.
 */
public interface ILoginViewControl {

    void onResumeAction(boolean updateRequested);

    void onPauseAction();

    void onActivityResultAction(int requestCode, int resultCode, Intent data);

    void onActivityCreatedTabletAction(View rootView, Bundle arguments);

    void setProgressAction(View rootView, int visibility);

    void initButtonAndContainer(View rootView);

    void initNavigationLinksClickListener(View rootView);

    void initChangeCountryList(View rootView);

    void initInAppFlowControl(View rootView);

    void setIsSettings(boolean isSettings);

    void showErrorViewAction(String errorMessage);

    void hideErrorViewAction();

    void blockAccountAction(View rootView);

    final class Impl {
        private Impl() {
        }

        public static ILoginViewControl newInstance(FragmentActivity activity, ILogin login, ILoginView loginView) {
            return new LoginViewControl(activity, login, loginView);
        }
    }
}
