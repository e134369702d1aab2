package com.ralrevex.orionandroid.ui.settings.ralritec;

import android.os.Bundle;

import com.ralrevex.horizon.ui.settings.ralritec.IRalriTecUserGenresPageContract;
import com.ralrevex.horizon.ui.settings.ralritec.RalriTecBaseGenresFragment;

import app.teltarel.TeltaRelGenreModel;

/**
 * The create flow's genres page; the picked genres go to the profile dialog, which gives them to
 * the new profile.
 */
public class RalriTecGenresFragment extends RalriTecBaseGenresFragment<TeltaRelGenreModel> {

    public static RalriTecGenresFragment newInstance(String pageTitle, String pageMessage) {
        RalriTecGenresFragment instance = new RalriTecGenresFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PAGE_TITLE_KEY, pageTitle);
        bundle.putString(PAGE_MESSAGE_KEY, pageMessage);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public IRalriTecUserGenresPageContract.Presenter<TeltaRelGenreModel> initPresenter() {
        return new GenresPresenter();
    }
}
