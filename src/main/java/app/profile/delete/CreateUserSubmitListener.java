/*
 * Click handler for the choose-genre step. It shows progress on the fragment it holds, disables
 * that fragment's choose-genre button and resets the fragment's presenter. The Callback enter and
 * exit tracking calls wrap this work.
 */
package app.profile.delete;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.ui.teltarel.TeltaRelResultHost;

public final class CreateUserSubmitListener implements View.OnClickListener {
    public final ChooseGenreFragment fragment;

    @Override
    public final void onClick(View view) {
        ChooseGenreFragment chooseGenreFragment = this.fragment;
        int i = ChooseGenreFragment.DEFAULT_INDEX;
        Callback.onClick_ENTER(view);
        // onClick_EXIT runs on the normal return and also before any Throwable is rethrown, so
        // each onClick_ENTER is matched by exactly one exit.
        try {
            chooseGenreFragment.showProgress();
            chooseGenreFragment.chooseGenreButton.setEnabled(false);
            chooseGenreFragment.presenter.reset();
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }

    public CreateUserSubmitListener(ChooseGenreFragment fragment) {
        this.fragment = fragment;
    }
}
