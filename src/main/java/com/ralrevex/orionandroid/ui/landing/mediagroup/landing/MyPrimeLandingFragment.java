/*
 * Media-group landing screen that listens to drawer state. Each time the drawer closes, it sends a
 * local broadcast asking for the My Prime coachmark to be shown; slide and open events are
 * ignored.
 */
package com.ralrevex.orionandroid.ui.landing.mediagroup.landing;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrevex.horizon.ui.drawer.IDrawer;
import com.ralrevex.orionandroid.ui.landing.mediagroup.MediaGroupLandingFragment;

public class MyPrimeLandingFragment extends MediaGroupLandingFragment implements IDrawer.IDrawerStateListener {

    @Override
    public void onDrawerSlide(float slideOffset) {
        //Do nothing
    }

    @Override
    public void onDrawerOpened() {
        //Do nothing
    }

    @Override
    public void onDrawerClosed() {
        // The fragment may be detached when the drawer closes, leaving no activity to get the
        // LocalBroadcastManager from, so nothing is sent then.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.ralrevex.orionandroid.Action.ACTION_SHOW_MY_PRIME_COACHMARK"));
        }
    }
}
