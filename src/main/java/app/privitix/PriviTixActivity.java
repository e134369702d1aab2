/*
 * An activity that hands the activity_web_registration layout to its MediaItem2 base and reports
 * each lifecycle step to the Callback class. Every override calls the matching Callback method
 * with this activity before the superclass method, so the report always comes before the base
 * behavior.
 */
package app.privitix;

import android.os.Bundle;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;

import widget.listeners.MediaItem2;

public final class PriviTixActivity extends MediaItem2 {
    public PriviTixActivity() {
        super(R.layout.activity_web_registration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Callback comes first and super second; the same order holds in every lifecycle override
        // below.
        Callback.onCreate(this);
        super.onCreate(bundle);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        Callback.onPostCreate(this);
        super.onPostCreate(bundle);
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
}
