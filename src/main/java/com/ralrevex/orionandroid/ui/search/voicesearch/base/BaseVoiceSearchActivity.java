/*
 * Base activity that ties the activity lifecycle to a voice search presenter. Subclasses supply
 * createPresenter. The presenter is created before super.onCreate, the view attaches to it after
 * onCreate and again in onPostCreate, and it detaches in onDestroy.
 */
package com.ralrevex.orionandroid.ui.search.voicesearch.base;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.ui.arch.mvp.BaseContract;

public abstract class BaseVoiceSearchActivity extends AppCompatActivity implements BaseContract.View {

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // The configured orientation is applied only when UiUtil.hasO() is false.
        if (!UiUtil.hasO()) {
            HorizonConfig.getInstance().setupOrientation(this);
        }
        // Creating the presenter first means attachToPresenter in this method and in onPostCreate
        // has a presenter to attach to.
        createPresenter();
        super.onCreate(savedInstanceState);
        attachToPresenter();
    }

    @Override
    public void onPostCreate(@Nullable final Bundle savedInstanceState, @Nullable final PersistableBundle persistentState) {
        attachToPresenter();
        super.onPostCreate(savedInstanceState, persistentState);
    }

    public abstract void createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching runs after the framework's own teardown.
        detachFromPresenter();
    }
}
