/*
 * Activity that hosts the remote-control screen for one box. onCreate binds the activity to an
 * ActivityAccess obtained through Koin, then, if the launching intent carries a RemoteDeviceModel
 * under BOX_PARAMS_KEY, puts a RemoteControlFragment that receives the box as SELECTED_BOX into
 * the content container. Each onStateChanged call finishes the activity, and each lifecycle
 * override reports to Callback before calling the superclass.
 */
package com.ralrevex.orionandroid.remotecontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;

import app.activity.ActivityAccess;
import app.fragment.ViewFragmentKt;
import app.remote4.RemoteControlFragment;
import app.remote4.StateListener;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import widget.listeners.MediaItem2;
import org.koin.core.qualifier.Qualifier;

public final class RemoteActivity extends MediaItem2 implements StateListener {
    public final Lazy remoteManager;

    /**
     * Opens the remote for the given box, which the activity reads back under BOX_PARAMS_KEY.
     */
    public static void start(Context context, RemoteDeviceModel box) {
        Intent intent = new Intent(context, RemoteActivity.class);
        intent.putExtra("BOX_PARAMS_KEY", box);
        context.startActivity(intent);
    }

    /**
     * Any state change reported to this listener closes the screen; the state itself is not
     * examined.
     */
    @Override
    public void onStateChanged() {
        this.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The ActivityAccess is resolved and bound before super.onCreate, so the binding is in
        // place before any superclass setup runs.
        Callback.onCreate(this);
        ((ActivityAccess) this.remoteManager.getValue()).bindActivity(this);
        super.onCreate(savedInstanceState);
        Bundle extras;
        // With no extras or no box, no fragment is added and the activity shows only its layout.
        if ((extras = this.getIntent().getExtras()) != null) {
            RemoteDeviceModel parcelable = extras.getParcelable("BOX_PARAMS_KEY");
            if (parcelable != null) {
                FragmentManager fragmentManager = this.K3();
                android.content.res.Resources resources = this.getResources();
                RemoteDeviceModel box = parcelable;
                Bundle arguments = new Bundle();
                arguments.putParcelable("SELECTED_BOX", box);
                Fragment remoteFragment = (Fragment)(new RemoteControlFragment());
                remoteFragment.setArguments(arguments);
                // The fragment replaces whatever occupies R.id.content and is tagged with the
                // REMOTE_REMOTE string.
                ViewFragmentKt.replaceFragmentWithTagOptional(fragmentManager, R.id.content, remoteFragment, resources.getString(R.string.REMOTE_REMOTE), false, 8);
            }
        }

    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        Callback.onPostCreate(this);
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

    public RemoteActivity() {
        // The layout id goes to the superclass; remoteManager is built from this activity as its
        // ComponentCallbacks, and onCreate's getValue call is where ActivityAccess is first
        // obtained.
        super(R.layout.activity_remote);
        android.content.ComponentCallbacks component = (android.content.ComponentCallbacks)this;
        Qualifier qualifier = null;
        Function0 parameters = null;
        this.remoteManager = nc0.a.k1(new RemoteManagerProvider(component, qualifier, parameters));
    }
}
